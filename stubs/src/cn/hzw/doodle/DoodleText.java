// Stands in for Doodle's cn.hzw.doodle.DoodleText: a line of text on the page; its size is the text
// size and its location the top-left corner.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;

public class DoodleText extends DoodleSelectableItemBase {

    private final String mText;
    private final IDoodleColor mColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DoodleText(IDoodle doodle, String text, float size, IDoodleColor color, float x, float y) {
        super(doodle, size, x, y);
        mText = text;
        mColor = color;
    }

    private Paint paint() {
        mColor.config(mPaint);
        mPaint.setTextSize(mSize);
        return mPaint;
    }

    @Override
    protected float getWidth() {
        return paint().measureText(mText);
    }

    @Override
    protected float getHeight() {
        Paint.FontMetrics fm = paint().getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = paint();
        canvas.drawText(mText, getLocation().x, getLocation().y - paint.getFontMetrics().ascent, paint);
    }
}
