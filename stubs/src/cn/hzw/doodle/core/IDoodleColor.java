// Stands in for Doodle's cn.hzw.doodle.core.IDoodleColor: the colour an item is drawn with.
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface IDoodleColor {

    /** Sets this colour on the paint. */
    void config(Paint paint);
}
