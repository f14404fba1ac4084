// Part of the Doodle stand-in (cn.hzw.doodle): a free-hand brush stroke in one colour and width.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;

class DoodlePath implements IDoodleItem {

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    DoodlePath(IDoodleColor color, float size, float x, float y) {
        color.config(mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(size);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPath.moveTo(x, y);
        // A stroke without movement still shows as a dot.
        mPath.lineTo(x, y);
    }

    void lineTo(float x, float y) {
        mPath.lineTo(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }
}
