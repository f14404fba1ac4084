/*
 * Shows each signature model's icon as a cover item, typically in a cover-flow list.
 */
package signature.hand.wfive.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hand.wfive.R;

import java.util.ArrayList;
import java.util.List;

import signature.hand.wfive.entity.ArtSignModel;

public class CFAdapter extends BaseQuickAdapter<ArtSignModel, BaseViewHolder> {

    /**
     * Keeps its own copy, so setList never writes into the shared catalogue lists.
     */
    public CFAdapter(List<ArtSignModel> data) {
        super(R.layout.item_cover, new ArrayList<>(data));
    }

    @Override
    protected void convert(BaseViewHolder holder, ArtSignModel item) {
        // getIcon must return a drawable resource id, because setImageResource takes an id rather
        // than a path.
        holder.setImageResource(R.id.img, item.getIcon());
    }
}
