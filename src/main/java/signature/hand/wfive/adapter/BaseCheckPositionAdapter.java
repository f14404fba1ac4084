package signature.hand.wfive.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A list adapter that remembers one checked position; subclasses compare it in convert.
 */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Starts at 0, the first row. Subclasses set RecyclerView.NO_POSITION (-1) for none; negative
     * values are never redrawn.
     */
    public int checkPosition;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns true when the checked position changed; the old and the new rows are redrawn.
     */
    public boolean updateCheckPosition(int position) {
        if (position == checkPosition) {
            return false;
        }
        int oldPosition = checkPosition;
        checkPosition = position;
        // A negative old position means nothing was checked, so there is no old row to redraw.
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(position);
        return true;
    }
}
