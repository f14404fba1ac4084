/*
 * Colour picker for the signature pen, built from a copy of the default colours. The item at
 * checkPosition gets a grey row background, and the other rows stay transparent.
 */
package signature.hand.wfive.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hand.wfive.R;

import java.util.ArrayList;

import signature.hand.wfive.pdf.ColorDefaults;

public class SignColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public SignColorAdapter() {
        super(R.layout.item_color, new ArrayList<>(ColorDefaults.getColors()));
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setBackgroundColor(R.id.v_item, item);
        // checkPosition starts at 0, so the first colour shows as chosen until another is picked.
        holder.itemView.setBackgroundColor(getItemPosition(item) == checkPosition
                ? Color.parseColor("#CCCCCC") : Color.TRANSPARENT);
    }
}
