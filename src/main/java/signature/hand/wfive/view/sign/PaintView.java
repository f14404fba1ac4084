/*
 * Each Stroke records one gesture's path together with the colour, width and pen type in force at
 * touch-down. Segments are drawn live into the bitmap while the finger moves, and redraw replays
 * every kept stroke from scratch after a resize, undo or redo. strokes and undoneStrokes work as
 * two stacks, and finishing a new stroke empties the redo stack. StepCallback fires after each
 * finished stroke, undo or redo, so the host can refresh its buttons.
 */
package signature.hand.wfive.view.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名画板: finger strokes are drawn onto a transparent bitmap the size of the view. Pen type 0
 * draws in the paint colour, 1 erases. Undo and redo work one stroke at a time.
 */
public class PaintView extends View {

    /**
     * Called after every change to the stroke stacks, so callers can re-query canUndo and canRedo.
     */
    public interface StepCallback {
        void onStepChanged();
    }

    /**
     * The settings are copied at touch-down, so later setter calls don't alter strokes already
     * drawn.
     */
    private static class Stroke {
        final Path path = new Path();
        int color;
        int width;
        int penType;
    }

    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Redo stack; the most recently undone stroke is at the end.
     */
    private final List<Stroke> undoneStrokes = new ArrayList<>();
    /**
     * A single Paint is shared by every stroke, so applyPaint must reconfigure it before each
     * draw.
     */
    private final Paint paint = new Paint();
    /**
     * Null until the view first gets a non-zero size, so drawing is skipped before then.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Stroke currentStroke;
    /**
     * The previous touch point, which becomes the start of the next live segment.
     */
    private float lastX;
    private float lastY;
    private int paintColor = Color.BLACK;
    private int paintWidth = 10;
    private int penType;
    private StepCallback stepCallback;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap throws on a zero width or height, so the old bitmap is kept in that case.
        if (w > 0 && h > 0) {
            // A new bitmap loses the old pixels, so redraw replays the strokes. Stroke coordinates
            // are not scaled, so they keep their old positions after a resize.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            redraw();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new Stroke();
                currentStroke.color = paintColor;
                currentStroke.width = paintWidth;
                currentStroke.penType = penType;
                // Moving to the point and drawing a line to the same point gives the path a
                // zero-length segment, so a replayed tap lands where drawSegment just drew it.
                currentStroke.path.moveTo(x, y);
                currentStroke.path.lineTo(x, y);
                drawSegment(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Skips MOVE events that arrive without a DOWN this view has seen.
                if (currentStroke != null) {
                    currentStroke.path.lineTo(x, y);
                    drawSegment(lastX, lastY, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is kept as a finished stroke rather than dropped.
            case MotionEvent.ACTION_CANCEL:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(x, y);
                    drawSegment(lastX, lastY, x, y);
                    strokes.add(currentStroke);
                    undoneStrokes.clear();
                    currentStroke = null;
                    notifyStep();
                }
                break;
        }
        // Stored after every event so the next MOVE segment starts from this point.
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true claims the gesture, so the following MOVE and UP events keep coming to
        // this view.
        return true;
    }

    private void drawSegment(float fromX, float fromY, float toX, float toY) {
        if (bitmapCanvas != null) {
            // currentStroke is non-null on every path that reaches this call: DOWN sets it, and
            // MOVE and UP check it first.
            applyPaint(currentStroke);
            bitmapCanvas.drawLine(fromX, fromY, toX, toY, paint);
        }
    }

    private void applyPaint(Stroke stroke) {
        paint.setColor(stroke.color);
        paint.setStrokeWidth(stroke.width);
        // CLEAR mode makes eraser lines wipe pixels to transparent instead of painting. Resetting
        // to null matters because the Paint is shared, and otherwise a pen stroke after an eraser
        // stroke would erase too.
        paint.setXfermode(stroke.penType == 1 ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    private void redraw() {
        if (bitmap == null) {
            return;
        }
        // Starting from a fully transparent bitmap removes undone strokes, and eraser strokes in
        // the list then wipe only what was drawn before them, as they did live.
        bitmap.eraseColor(Color.TRANSPARENT);
        for (Stroke stroke : strokes) {
            applyPaint(stroke);
            bitmapCanvas.drawPath(stroke.path, paint);
        }
        invalidate();
    }

    private void notifyStep() {
        if (stepCallback != null) {
            stepCallback.onStepChanged();
        }
    }

    public void undo() {
        if (canUndo()) {
            // Moves the last stroke onto the redo stack, e.g. strokes [A,B] with nothing undone
            // becomes strokes [A] and undone [B].
            undoneStrokes.add(strokes.remove(strokes.size() - 1));
            redraw();
            notifyStep();
        }
    }

    public void redo() {
        if (canRedo()) {
            // Takes back the most recently undone stroke, so undo followed by redo restores the
            // same order.
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
            redraw();
            notifyStep();
        }
    }

    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    public boolean canRedo() {
        return !undoneStrokes.isEmpty();
    }

    /**
     * Counts kept strokes, not pixels, so a canvas whose only strokes are eraser marks still
     * counts as not empty.
     */
    public boolean isEmpty() {
        return strokes.isEmpty();
    }

    /**
     * Returns the live bitmap itself. It is null before the view has a size, and a later resize
     * replaces it.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setStepCallback(StepCallback stepCallback) {
        this.stepCallback = stepCallback;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public void setPaintColor(int paintColor) {
        // Affects only strokes started after this call.
        this.paintColor = paintColor;
    }

    public void setPaintWidth(int paintWidth) {
        this.paintWidth = paintWidth;
    }

    public void setPenType(int penType) {
        this.penType = penType;
    }
}
