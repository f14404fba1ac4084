/*
 * Custom doodle canvas that places bitmap and text items centred on the visible area, tracks the
 * selected item and reports undo/redo availability. Touches go through mTouchGestureListener,
 * whose selection callback stores the item and forwards it to the Listener. Each override that
 * changes the item list calls the library method first, then refreshUndoAnRedo, so the listener
 * sees the state after the change. Undo, redo, remove, clear and pen changes also drop the current
 * selection.
 */
package signature.hand.wfive.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;

import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodleText;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * 涂鸦view类
 *      1. 监听item选中，记录当前选中的item
 *      2. 撤销/恢复状态变化时回调监听
 *      3. 提供添加涂鸦图片和涂鸦文本的方法
 */
@SuppressLint("ViewConstructor")
public class CustomDoodleView extends DoodleView {

    private static final String TAG = CustomDoodleView.class.getSimpleName();

    /**
     * Holds the item from the most recent selection callback, whether it was selected or
     * deselected; removeSelectableItem acts on it.
     */
    private IDoodleSelectableItem mSelectableItem = null;

    private Listener mListener;

    /**
     * Built while fields are initialized, which is before the constructor body runs, so it exists
     * when the constructor installs it as the touch detector's gesture listener.
     */
    private final DoodleOnTouchGestureListener mTouchGestureListener = new DoodleOnTouchGestureListener(this, new DoodleOnTouchGestureListener.ISelectionListener() {
        @Override
        public void onCreateSelectableItem(IDoodle shape, float x, float y) {
            Log.d(TAG, "onCreateSelectableItem: ");
        }
        @Override
        public void onSelectedItem(IDoodle shape, IDoodleSelectableItem selectableItem, boolean selected) {
            Log.d(TAG, "onSelectedItem: ");
            mSelectableItem = selectableItem;
            if (mListener != null) {
                mListener.selectItem(selectableItem, selected);
            }
        }
    });

    public CustomDoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context, bitmap, listener);
        // Routes touch gestures through mTouchGestureListener so that item selection reaches the
        // callback above.
        setDefaultTouchDetector(new DoodleTouchDetector(context, mTouchGestureListener));
    }

    /**
     * Converts the middle of the view into doodle coordinates by removing the translation and then
     * dividing by the scale; e.g. half-width 500, translation 100 and scale 2 give x = (500 - 100)
     * / 2 = 200.
     */
    private PointF getCenterPoint() {
        PointF centerPoint = new PointF();
        centerPoint.x = (getCenterWidth() / 2f - getDoodleTranslationX()) / getAllScale();
        centerPoint.y = (getCenterHeight() / 2f - getDoodleTranslationY()) / getAllScale();
        Log.d(TAG, "getCenterPoint: " + centerPoint.x + ", " + centerPoint.y);
        return centerPoint;
    }

    /**
     * Reports redo first, then undo; redo is available while redo items remain and undo while any
     * item exists. Nothing is reported until a listener is set.
     */
    private void refreshUndoAnRedo() {
        if (mListener != null) {
            mListener.redo(getRedoItemCount() > 0);
            mListener.undo(getItemCount() > 0);
        }
    }

    @Override
    public void addItem(cn.hzw.doodle.core.IDoodleItem item) {
        Log.d(TAG, "addItem: ");
        super.addItem(item);
        refreshUndoAnRedo();
    }

    @Override
    public void bottomItem(cn.hzw.doodle.core.IDoodleItem item) {
        Log.d(TAG, "bottomItem: ");
        super.bottomItem(item);
        refreshUndoAnRedo();
    }

    @Override
    public void clear() {
        Log.d(TAG, "clear: ");
        super.clear();
        // Clears the selection because the selected item no longer exists after clearing.
        mTouchGestureListener.setSelectedItem(null);
        refreshUndoAnRedo();
    }

    /**
     * 创建涂鸦图片，位置在View正中间
     */
    public void createDoodleBitmap(Bitmap bitmap) {
        // A null or recycled bitmap is ignored and no item is added.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        PointF centerPoint = getCenterPoint();
        createDoodleBitmap(bitmap, centerPoint.x, centerPoint.y);
    }

    /**
     * 创建涂鸦图片
     */
    public void createDoodleBitmap(Bitmap bitmap, float x, float y) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        try {
            // Uses the bitmap's native size when it fits the visible area, otherwise half the
            // area's shorter side; e.g. a 2000x1500 bitmap with a 1000x800 area gets size 400,
            // while a 300x200 bitmap keeps 200.
            float originSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float centerSize = Math.min(getCenterWidth(), getCenterHeight());
            float size = centerSize > originSize ? originSize : centerSize / 2;
            // Size is treated as the item's width and the height is scaled to match, so for
            // 2000x1500 at size 400 the item spans 400x300 and its top-left corner is (x - 200, y
            // - 150).
            float positionX = x - size / 2;
            float positionY = y - (bitmap.getHeight() * size / bitmap.getWidth()) / 2;
            cn.hzw.doodle.DoodleBitmap bitmapItem = new cn.hzw.doodle.DoodleBitmap(this, bitmap, size, positionX, positionY);
            addItem(bitmapItem);
            // Selects the new item so that a later setSize call resizes it.
            mTouchGestureListener.setSelectedItem(bitmapItem);
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建涂鸦文本，位置在View正中间
     */
    public void createDoodleText(String text, float size, int color) {
        if (TextUtils.isEmpty(text)) return;
        // Empty text or a non-positive size returns without adding anything.
        if (size <= 0f) return;
        PointF centerPoint = getCenterPoint();
        createDoodleText(text, size, color, centerPoint.x, centerPoint.y);
    }

    /**
     * 创建涂鸦文本
     */
    public void createDoodleText(String text, float size, int color, float x, float y) {
        if (TextUtils.isEmpty(text)) return;
        if (size <= 0f) return;
        try {
            Paint paint = new Paint();
            paint.setTextSize(size);
            // 计算文本起始位置，使其在正中间
            float positionX = x - paint.measureText(text) / 2;
            float positionY = y - size / 2;
            DoodleText textItem = new DoodleText(this, text, size, new cn.hzw.doodle.DoodleColor(color), positionX, positionY);
            addItem(textItem);
            mTouchGestureListener.setSelectedItem(textItem);
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean redo(int step) {
        Log.d(TAG, "redo: ");
        boolean result = super.redo(step);
        // Undo and redo can remove the selected item from the canvas, so the selection is dropped
        // after either.
        mTouchGestureListener.setSelectedItem(null);
        refreshUndoAnRedo();
        return result;
    }

    @Override
    public void removeItem(cn.hzw.doodle.core.IDoodleItem item) {
        Log.d(TAG, "removeItem: ");
        super.removeItem(item);
        mTouchGestureListener.setSelectedItem(null);
        refreshUndoAnRedo();
    }

    /**
     * Does nothing until a selection callback has supplied an item.
     */
    public void removeSelectableItem() {
        if (mSelectableItem != null) {
            removeItem(mSelectableItem);
        }
    }

    /**
     * Only changes made after this call are reported; the current undo and redo state is not
     * pushed at once.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void setPen(cn.hzw.doodle.core.IDoodlePen pen) {
        super.setPen(pen);

        // 切换画笔时，取消item选中状态
        mTouchGestureListener.setSelectedItem(null);
    }

    @Override
    public void setSize(float size) {
        super.setSize(size);

        // 改变size时，如涂鸦view有选中的item，改变其大小
        if (mTouchGestureListener.getSelectedItem() != null) {
            IDoodleSelectableItem selectableItem = mTouchGestureListener.getSelectedItem();
            selectableItem.setSize(getSize());
        }
    }

    @Override
    public void topItem(cn.hzw.doodle.core.IDoodleItem item) {
        Log.d(TAG, "topItem: ");
        super.topItem(item);
        refreshUndoAnRedo();
    }

    @Override
    public boolean undo() {
        Log.d(TAG, "undo: ");
        boolean result = super.undo();
        mTouchGestureListener.setSelectedItem(null);
        refreshUndoAnRedo();
        return result;
    }

    /**
     * Receives undo and redo availability together after every tracked change, and each selection
     * change from the touch listener.
     */
    public interface Listener {

        /**
         * 是否可以恢复
         */
        void redo(boolean can);

        /**
         * Called with the affected item and a flag telling whether it became selected or
         * deselected.
         */
        void selectItem(IDoodleSelectableItem anchorSelectedItem, boolean isSelected);

        /**
         * 是否可以撤销
         */
        void undo(boolean can);
    }
}
