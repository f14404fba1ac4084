// Stands in for Doodle's cn.hzw.doodle.DoodleOnTouchGestureListener: turns gestures on a DoodleView
// into drawing and editing. With the BRUSH pen outside edit mode a drag draws a stroke in the
// current colour and size. In edit mode, or with the TEXT or BITMAP pen, a tap selects the item
// under it (a tap on empty page deselects, or asks for a new item when nothing is selected) and a
// drag moves the item under the finger.
package cn.hzw.doodle;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleSelectableItem;

public class DoodleOnTouchGestureListener extends GestureDetector.SimpleOnGestureListener {

    public interface ISelectionListener {

        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }

    private final DoodleView mDoodle;
    private final ISelectionListener mSelectionListener;
    private IDoodleSelectableItem mSelectedItem;
    private IDoodleSelectableItem mDraggedItem;
    private DoodlePath mPath;
    private float mLastX;
    private float mLastY;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        mDoodle = doodle;
        mSelectionListener = listener;
    }

    private boolean isSelecting() {
        return mDoodle.isEditMode() || mDoodle.getPen() != DoodlePen.BRUSH;
    }

    /** The top selectable item at the page point, or null. */
    private IDoodleSelectableItem findItem(float x, float y) {
        List<IDoodleItem> items = mDoodle.getAllItem();
        for (int i = items.size() - 1; i >= 0; i--) {
            IDoodleItem item = items.get(i);
            if (item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).contains(x, y)) {
                return (IDoodleSelectableItem) item;
            }
        }
        return null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mLastX = mDoodle.toX(e.getX());
        mLastY = mDoodle.toY(e.getY());
        if (isSelecting()) {
            mDraggedItem = mSelectedItem != null && mSelectedItem.contains(mLastX, mLastY)
                    ? mSelectedItem : findItem(mLastX, mLastY);
        } else if (mDoodle.getPen() == DoodlePen.BRUSH) {
            mPath = new DoodlePath(mDoodle.getColor(), mDoodle.getSize(), mLastX, mLastY);
            mDoodle.setDrawingItem(mPath);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float x = mDoodle.toX(e2.getX());
        float y = mDoodle.toY(e2.getY());
        if (mDraggedItem != null) {
            setSelectedItem(mDraggedItem);
            mDraggedItem.setLocation(mDraggedItem.getLocation().x + x - mLastX,
                    mDraggedItem.getLocation().y + y - mLastY);
        } else if (mPath != null) {
            mPath.lineTo(x, y);
            mDoodle.refresh();
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (isSelecting()) {
            float x = mDoodle.toX(e.getX());
            float y = mDoodle.toY(e.getY());
            IDoodleSelectableItem item = findItem(x, y);
            if (item != null) {
                setSelectedItem(item);
            } else if (mSelectedItem != null) {
                setSelectedItem(null);
            } else {
                mSelectionListener.onCreateSelectableItem(mDoodle, x, y);
            }
        }
        return true;
    }

    /** End of a gesture: a finished stroke becomes an item. */
    public void onUpOrCancel(MotionEvent e) {
        if (mPath != null) {
            mDoodle.setDrawingItem(null);
            mDoodle.addItem(mPath);
            mPath = null;
        }
        mDraggedItem = null;
    }

    /** Selects the item (null deselects); the listener hears of the old item first, then the new. */
    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = mSelectedItem;
        if (old == item) {
            return;
        }
        mSelectedItem = item;
        if (old != null) {
            old.setSelected(false);
            mSelectionListener.onSelectedItem(mDoodle, old, false);
        }
        if (item != null) {
            item.setSelected(true);
            mSelectionListener.onSelectedItem(mDoodle, item, true);
        }
        mDoodle.refresh();
    }

    public IDoodleSelectableItem getSelectedItem() {
        return mSelectedItem;
    }
}
