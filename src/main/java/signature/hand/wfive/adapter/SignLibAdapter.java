/*
 * Shows media picked with the pick-media library: Glide loads each model's file path into the item
 * image. The adapter starts empty, and its list is set later.
 */
package signature.hand.wfive.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hand.wfive.R;
import com.quexin.pickmedialib.model.MediaModel;

public class SignLibAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public SignLibAdapter() {
        super(R.layout.item_sign_lib);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        Glide.with(getContext()).load(item.getPath()).into((ImageView) holder.getView(R.id.iv_item));
    }
}
