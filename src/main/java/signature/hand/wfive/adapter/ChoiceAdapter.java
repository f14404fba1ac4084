/*
 * Lists documents found on the device with their icon, name, size and folder. Each row has a
 * checkbox that is ticked only on the row at checkPosition, and the parent's updateCheckPosition
 * moves the tick.
 */
package signature.hand.wfive.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hand.wfive.R;

import java.util.ArrayList;

import signature.hand.wfive.entity.FileBean;

public class ChoiceAdapter extends BaseCheckPositionAdapter<FileBean, BaseViewHolder> {

    public ChoiceAdapter(ArrayList<FileBean> data) {
        super(R.layout.item_choice, data);
        // No file is chosen until the user taps one.
        checkPosition = RecyclerView.NO_POSITION;
    }

    @Override
    protected void convert(BaseViewHolder holder, FileBean item) {
        // The tick compares the item's position in the data with checkPosition. While
        // checkPosition is NO_POSITION, no row matches, so every box shows unticked.
        holder.setImageResource(R.id.icon, item.getIconRes())
                .setText(R.id.name, item.getName())
                .setText(R.id.size, item.getSize())
                .setText(R.id.dir, item.getDir())
                .setImageResource(R.id.check, getItemPosition(item) == checkPosition
                        ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }
}
