package signature.hand.wfive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list shown as a cover flow: the item nearest the centre is full size, the others
 * shrink with their distance from it, and a fling stops with an item in the centre.
 */
public class RecyclerCoverFlow extends RecyclerView {

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // When scrolling stops, the item nearest the centre snaps to the centre.
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Scaling also runs on layout, so the first frame is scaled before any scroll.
        scaleChildren();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scaleChildren();
    }

    private void scaleChildren() {
        float center = getWidth() / 2f;
        // Width is 0 before the first layout; returning early avoids a division by zero.
        if (center <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // Scale falls from 1 at the centre to 0.7 at half the width away or more, e.g. centre
            // 540 and child centre 270 give 1 - 0.3 * 0.5 = 0.85.
            float scale = 1f - 0.3f * Math.min(1f, Math.abs(childCenter - center) / center);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
