/*
 * Lists signature models and shows only each model's title text.
 */
package signature.hand.wfive.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hand.wfive.R;

import java.util.List;

import signature.hand.wfive.entity.ArtSignModel;

public class Tab3Adapter extends BaseQuickAdapter<ArtSignModel, BaseViewHolder> {

    public Tab3Adapter(List<ArtSignModel> data) {
        super(R.layout.item_tab3, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArtSignModel item) {
        holder.setText(R.id.title, item.getTitle());
    }
}
