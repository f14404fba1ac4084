/*
 * Spaces a grid while skipping its first headerCount adapter positions, which get zero offsets;
 * the remaining items take their column from position % spanCount. In normal mode, inner column
 * gaps equal spacing, the outer edges get nothing, and rows after the first get topSpacing. In
 * reverse mode, the outer edges also get spacing, the first row gets topSpacing, and every item
 * gets spacing below.
 */
package signature.hand.wfive.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int topSpacing;
    private boolean reverse;
    private int headerCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing, boolean reverse, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.reverse = reverse;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position >= 0) {
            int column = position % spanCount; // item column
            if (reverse) {
                // Example with spacing 12 and spanCount 3: the columns get left/right 12/4, 8/8
                // and 4/12, so the edges and the inner gaps all come to 12.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) { // top edge
                    outRect.top = topSpacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) { // item top
                    outRect.top = topSpacing;
                }
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
