// Stands in for Doodle's cn.hzw.doodle.DoodleSelectableItemBase: location, size and selection shared
// by the text and bitmap items.
package cn.hzw.doodle;

import android.graphics.PointF;
import android.graphics.RectF;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleSelectableItem;

public abstract class DoodleSelectableItemBase implements IDoodleSelectableItem {

    protected final IDoodle mDoodle;
    protected float mSize;
    private final PointF mLocation = new PointF();
    private boolean mSelected;

    public DoodleSelectableItemBase(IDoodle doodle, float size, float x, float y) {
        mDoodle = doodle;
        mSize = size;
        mLocation.set(x, y);
    }

    protected abstract float getWidth();

    protected abstract float getHeight();

    @Override
    public void setSize(float size) {
        mSize = size;
        mDoodle.refresh();
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public PointF getLocation() {
        return mLocation;
    }

    @Override
    public void setLocation(float x, float y) {
        mLocation.set(x, y);
        mDoodle.refresh();
    }

    @Override
    public void getBounds(RectF rect) {
        rect.set(mLocation.x, mLocation.y, mLocation.x + getWidth(), mLocation.y + getHeight());
    }

    @Override
    public boolean contains(float x, float y) {
        // Tests an unrotated box, as this stub has no rotation or scale, which the library's
        // selectable items support.
        RectF rect = new RectF();
        getBounds(rect);
        return rect.contains(x, y);
    }
}
