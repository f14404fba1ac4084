// Stands in for Doodle's cn.hzw.doodle.core.IDoodleSelectableItem: an item that can be selected,
// moved and resized (text and bitmap items).
package cn.hzw.doodle.core;

import android.graphics.PointF;
import android.graphics.RectF;

public interface IDoodleSelectableItem extends IDoodleItem {

    void setSize(float size);

    float getSize();

    void setSelected(boolean selected);

    boolean isSelected();

    /** Top-left corner in page coordinates. */
    PointF getLocation();

    void setLocation(float x, float y);

    /** Writes the item's page-coordinate bounds into rect. */
    void getBounds(RectF rect);

    boolean contains(float x, float y);
}
