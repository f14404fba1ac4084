// Stands in for Doodle's cn.hzw.doodle.DoodleView: the page bitmap fitted into the view, with brush
// strokes, text and bitmap items drawn over it; undo/redo of added items; save() composes the page
// at its own size. Touches go to the touch detector set with setDefaultTouchDetector.
package cn.hzw.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.core.IDoodleShape;
import cn.hzw.doodle.core.IDoodleTouchDetector;

@SuppressLint("ViewConstructor")
public class DoodleView extends View implements IDoodle {

    private final Bitmap mBitmap;
    private final IDoodleListener mListener;
    private final List<IDoodleItem> mItems = new ArrayList<>();
    // Undone items, the last undone at the end.
    private final List<IDoodleItem> mRedoItems = new ArrayList<>();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private IDoodlePen mPen = DoodlePen.BRUSH;
    private IDoodleShape mShape = DoodleShape.HAND_WRITE;
    private float mSize = 10f;
    private IDoodleColor mColor = new DoodleColor(Color.RED);
    private boolean mEditMode;
    private IDoodleTouchDetector mTouchDetector;
    private IDoodleItem mDrawingItem;
    private boolean mReady;

    // The page fitted into the view: its scale, its size on screen and its offset.
    private float mCenterScale = 1f;
    private float mCenterWidth;
    private float mCenterHeight;
    private float mCentreTranslationX;
    private float mCentreTranslationY;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        mBitmap = bitmap;
        mListener = listener;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(0xFF3D8BFF);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        mCenterScale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
        mCenterWidth = mBitmap.getWidth() * mCenterScale;
        mCenterHeight = mBitmap.getHeight() * mCenterScale;
        mCentreTranslationX = (w - mCenterWidth) / 2;
        mCentreTranslationY = (h - mCenterHeight) / 2;
        if (!mReady) {
            mReady = true;
            mListener.onReady(this);
        }
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(mCentreTranslationX, mCentreTranslationY);
        canvas.scale(mCenterScale, mCenterScale);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        RectF rect = new RectF();
        mFramePaint.setStrokeWidth(2 / mCenterScale);
        for (IDoodleItem item : mItems) {
            item.draw(canvas);
            if (item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).isSelected()) {
                ((IDoodleSelectableItem) item).getBounds(rect);
                canvas.drawRect(rect, mFramePaint);
            }
        }
        if (mDrawingItem != null) {
            mDrawingItem.draw(canvas);
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchDetector != null) {
            return mTouchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector touchDetector) {
        mTouchDetector = touchDetector;
    }

    /** View x to page x. */
    public float toX(float touchX) {
        return (touchX - mCentreTranslationX) / getAllScale();
    }

    /** View y to page y. */
    public float toY(float touchY) {
        return (touchY - mCentreTranslationY) / getAllScale();
    }

    /** The stroke being drawn, shown until it is added as an item. */
    void setDrawingItem(IDoodleItem item) {
        mDrawingItem = item;
        refresh();
    }

    /** The items, bottom first. */
    public List<IDoodleItem> getAllItem() {
        return mItems;
    }

    @Override
    public void refresh() {
        invalidate();
    }

    public float getCenterWidth() {
        return mCenterWidth;
    }

    public float getCenterHeight() {
        return mCenterHeight;
    }

    /** The user's pan of the page; this board does not pan, so it is 0. */
    public float getDoodleTranslationX() {
        // Always 0 here. In Doodle's own DoodleView this is the page's current pan.
        return 0f;
    }

    public float getDoodleTranslationY() {
        return 0f;
    }

    /** Screen pixels per page pixel. */
    public float getAllScale() {
        // This is only the fit scale. Doodle's own DoodleView multiplies it by the user's zoom,
        // which this stub does not have.
        return mCenterScale;
    }

    public void addItem(IDoodleItem item) {
        mItems.add(item);
        mRedoItems.clear();
        refresh();
    }

    public void removeItem(IDoodleItem item) {
        mItems.remove(item);
        refresh();
    }

    public void topItem(IDoodleItem item) {
        if (mItems.remove(item)) {
            mItems.add(item);
        }
        refresh();
    }

    public void bottomItem(IDoodleItem item) {
        if (mItems.remove(item)) {
            mItems.add(0, item);
        }
        refresh();
    }

    public void clear() {
        mItems.clear();
        mRedoItems.clear();
        refresh();
    }

    /** Takes back the last added item. */
    public boolean undo() {
        if (mItems.isEmpty()) {
            return false;
        }
        mRedoItems.add(mItems.remove(mItems.size() - 1));
        refresh();
        return true;
    }

    /** Puts back up to step undone items. */
    public boolean redo(int step) {
        int count = 0;
        while (count < step && !mRedoItems.isEmpty()) {
            mItems.add(mRedoItems.remove(mRedoItems.size() - 1));
            count++;
        }
        refresh();
        return count > 0;
    }

    public int getItemCount() {
        return mItems.size();
    }

    public int getRedoItemCount() {
        return mRedoItems.size();
    }

    /** Draws the page and its items at the page's own size and hands the result to the listener. */
    public void save() {
        Bitmap result = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        for (IDoodleItem item : mItems) {
            item.draw(canvas);
        }
        mListener.onSaved(this, result, new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public IDoodlePen getPen() {
        return mPen;
    }

    public void setPen(IDoodlePen pen) {
        mPen = pen;
    }

    public IDoodleShape getShape() {
        return mShape;
    }

    public void setShape(IDoodleShape shape) {
        mShape = shape;
    }

    public float getSize() {
        return mSize;
    }

    public void setSize(float size) {
        mSize = size;
    }

    public IDoodleColor getColor() {
        return mColor;
    }

    public void setColor(IDoodleColor color) {
        mColor = color;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    /** In edit mode touches select and move items instead of drawing. */
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }
}
