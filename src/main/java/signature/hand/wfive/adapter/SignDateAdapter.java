/*
 * Lists strings and shows the one at checkPosition in an accent colour, with the rest in dark
 * text. The adapter starts empty, so its data is supplied later.
 */
package signature.hand.wfive.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hand.wfive.R;

public class SignDateAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public SignDateAdapter() {
        super(R.layout.item_sign_date);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // checkPosition starts at 0, so the first string is highlighted until another is picked.
        holder.setText(R.id.tv_item, item)
                .setTextColor(R.id.tv_item, Color.parseColor(getItemPosition(item) == checkPosition ? "#FF775C" : "#1A1A1A"));
    }
}
