/*
 * Shows a list of colours; each Integer is an ARGB value painted as the background of the item's
 * view.
 */
package signature.hand.wfive.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hand.wfive.R;

import java.util.ArrayList;

public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ColorAdapter(ArrayList<Integer> data) {
        super(R.layout.item_color, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setBackgroundColor(R.id.v_item, item);
    }
}
