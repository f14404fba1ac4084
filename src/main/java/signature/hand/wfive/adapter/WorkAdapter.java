/*
 * Shows the user's saved signatures: Glide loads the image path stored in each WorkModel into the
 * item's picture.
 */
package signature.hand.wfive.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hand.wfive.R;

import java.util.List;

import signature.hand.wfive.entity.WorkModel;

public class WorkAdapter extends BaseQuickAdapter<WorkModel, BaseViewHolder> {

    public WorkAdapter(List<WorkModel> data) {
        super(R.layout.item_work, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkModel item) {
        // Glide treats a null path as a failed load, so that row shows no signature image.
        Glide.with(getContext()).load(item.getImg()).into((ImageView) holder.getView(R.id.img));
    }
}
