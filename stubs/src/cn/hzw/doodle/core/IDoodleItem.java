// Stands in for Doodle's cn.hzw.doodle.core.IDoodleItem: one thing drawn on the page.
package cn.hzw.doodle.core;

import android.graphics.Canvas;

public interface IDoodleItem {

    /** Draws the item in page coordinates. */
    void draw(Canvas canvas);
}
