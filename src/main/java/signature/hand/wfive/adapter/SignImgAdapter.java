/*
 * Shows signature images loaded by Glide from path strings, and gives the item at checkPosition an
 * accent background across its whole row.
 */
package signature.hand.wfive.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hand.wfive.R;

import java.util.ArrayList;

public class SignImgAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public SignImgAdapter(ArrayList<String> data) {
        super(R.layout.item_sign_img, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        Glide.with(getContext()).load(item).into((ImageView) holder.getView(R.id.iv_item));
        // The position lookup matches String items by value, so if the same path appears twice,
        // only its first occurrence can be highlighted.
        holder.itemView.setBackgroundColor(getItemPosition(item) == checkPosition
                ? Color.parseColor("#FF775C") : Color.TRANSPARENT);
    }
}
