// Stands in for Doodle's cn.hzw.doodle.DoodleColor: a plain colour.
package cn.hzw.doodle;

import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodleColor;

public class DoodleColor implements IDoodleColor {

    private final int mColor;

    /**
     * Solid colour only; library also allows bitmaps.
     */
    public DoodleColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public void config(Paint paint) {
        paint.setColor(mColor);
    }
}
