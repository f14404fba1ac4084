// Stands in for Doodle's cn.hzw.doodle.DoodleBitmap: a picture on the page; its size is the drawn
// width (the height keeps the aspect ratio) and its location the top-left corner.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.hzw.doodle.core.IDoodle;

public class DoodleBitmap extends DoodleSelectableItemBase {

    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public DoodleBitmap(IDoodle doodle, Bitmap bitmap, float size, float x, float y) {
        super(doodle, size, x, y);
        mBitmap = bitmap;
    }

    @Override
    protected float getWidth() {
        return mSize;
    }

    @Override
    protected float getHeight() {
        return mBitmap.getHeight() * mSize / mBitmap.getWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF();
        getBounds(rect);
        canvas.drawBitmap(mBitmap, null, rect, mPaint);
    }
}
