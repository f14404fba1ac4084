/*
 * Gives a plain grid equal-width cells: horizontal gaps between columns equal totalSpacing, the
 * outer edges get no space, and every row after the first gets spacing on top.
 */
package signature.hand.wfive.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;//间隙
    private int totalSpacing;

    public GridSpaceItemDecoration(int spanCount, int spacing, int totalSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.totalSpacing = totalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);//获取当前 item位置

        int column = position % spanCount;

        outRect.left = totalSpacing * column / spanCount;
        // Example with totalSpacing 30 and spanCount 3: column 0 gets left 0 and right 20, column
        // 1 gets 10 and 10, and column 2 gets 20 and 0, so each inner gap is 30 and each cell
        // gives up 20.
        outRect.right = totalSpacing - (column + 1) * totalSpacing / spanCount;

        if (position >= spanCount) {//第一行以外才设置顶部间隔
            outRect.top = spacing;
        }
    }
}
