/*
 * Draws one drawable as separators between RecyclerView children. getItemOffsets makes room for
 * it: one intrinsic height above each child in vertical orientation, or one intrinsic width to its
 * left in horizontal orientation, for every child except the first. onDrawOver then paints the
 * drawable after the children are drawn. Both methods return early when the drawable is null, so a
 * null drawable adds no space and draws nothing.
 */
package signature.hand.wfive.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared against LinearLayoutManager.VERTICAL and HORIZONTAL; any other value makes
     * getItemOffsets reserve no space.
     */
    private int orientation;
    private Drawable drawable;

    public GridItemDecoration(int orientation, Drawable drawable) {
        this.orientation = orientation;
        this.drawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        int position = parent.getChildLayoutPosition(view);
        // Position 0 gets no offset, so no separator space comes before the first item; a child
        // with no layout position (-1) gets none either.
        if (position < 1) {
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = drawable.getIntrinsicHeight();
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = drawable.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        int childCount = parent.getChildCount();
        int width = parent.getWidth();
        // The drawable is drawn twice for each attached child, whatever the orientation: once as a
        // bar just left of the child, spanning its height, and once as a strip that ends at the
        // child's top margin and runs to the parent's full width.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // 我们要画的底部线条从recyclerview的左边的padding开始直到宽度的结束
            int dividerLeft = parent.getPaddingLeft() + child.getPaddingLeft();
            int dividerBottom = child.getTop() - params.topMargin;
            int dividerTop = dividerBottom - drawable.getIntrinsicHeight();
            //分割线向上移动，top变小的原因

            int barTop = child.getTop() + params.topMargin;
            int barBottom = child.getBottom() + params.bottomMargin;
            int barRight = child.getLeft() - params.leftMargin;
            // The vertical bar sits just left of the child, one intrinsic width wide, so the left
            // edge is barRight minus that width.
            int barLeft = barRight - drawable.getIntrinsicWidth();

            drawable.setBounds(barLeft, barTop, barRight, barBottom);
            drawable.draw(canvas);

            drawable.setBounds(dividerLeft, dividerTop, width, dividerBottom);
            drawable.draw(canvas);
        }

    }
}
