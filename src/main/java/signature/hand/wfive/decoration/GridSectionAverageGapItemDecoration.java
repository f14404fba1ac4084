/*
 * Spaces the cells of a sectioned grid so that every column has the same width. getItemOffsets
 * acts only when the RecyclerView has a GridLayoutManager and a BaseSectionQuickAdapter, and it
 * binds to that adapter the first time it sees it. It reads the per-section item ranges kept in
 * sections, which rebuildSections regenerates whenever the adapter's observer reports a change.
 * Each cell's left and right offsets add up to averageGapPx, and header rows get no offsets. The
 * first and last rows of each section get the section spacing.
 */
package signature.hand.wfive.decoration;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 带 Section 的 Grid Decoration
 * 配合 {@link BaseSectionQuickAdapter} {@link GridLayoutManager} 使用
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private float spacingDp;

    private float headerSpacingDp;

    private float sideSpacingDp;

    private float sectionSpacingDp;

    /**
     * -1 means the pixel values are not computed yet. All four spacings are converted on the first
     * item that needs them, using the span count at that moment, and are not converted again
     * afterwards.
     */
    private int spacingPx = -1;

    private int headerSpacingPx = -1;

    private int sideSpacingPx;

    private int sectionSpacingPx;

    private int averageGapPx;

    private RecyclerView.AdapterDataObserver dataObserver = new SectionDataObserver();

    private BaseSectionQuickAdapter adapter ;

    /**
     * One item range per section, in data order. Positions exclude the adapter's header layouts,
     * so they match layoutPos in getItemOffsets.
     */
    private List<Section> sections = new ArrayList<>();

    public GridSectionAverageGapItemDecoration(float spacingDp, float headerSpacingDp, float sideSpacingDp, float sectionSpacingDp) {
        this.spacingDp = spacingDp;
        this.headerSpacingDp = headerSpacingDp;
        this.sideSpacingDp = sideSpacingDp;
        this.sectionSpacingDp = sectionSpacingDp;
    }

    /**
     * Inclusive range of data positions between two section headers. Equality is by identity
     * because equals is not overridden.
     */
    private class Section {
        public int startPos = 0;
        public int endPos = 0;

        public boolean contains(int pos) {
            return pos >= startPos && pos <= endPos;
        }

        public int size() {
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }

    /**
     * 根据 pos 找出所属 Section
     *
     * @param pos layout position
     */
    private Section findSection(int pos) {
        // Linear scan that returns the first section whose range holds pos, or null when none
        // does.
        for (Section section : sections) {
            if (section.contains(pos)) {
                return section;
            }
        }
        return null;
    }

    /**
     * 判断是否处于 Section 的最后一行
     *
     * @param layoutPos 在 Section 中的位置，从 1 开始
     * @param spanCount 每一行的 item数目
     * @param size        Section 的 item 总数
     */
    private boolean isInLastRow(int layoutPos, int spanCount, int size) {
        // Example with spanCount 3: a size of 7 leaves remainder 1, so only position 7 is in the
        // last row; a size of 6 gives lastSize 3, so positions 4 to 6 are.
        int remainder = size % spanCount;
        int lastSize = spanCount;
        if (remainder != 0) {
            lastSize = remainder;
        }
        return layoutPos > size - lastSize;
    }

    /**
     * 重新生成 Sections
     */
    private void rebuildSections() {
        if (adapter == null) {
            return;
        }

        // 重置 sections
        sections.clear();

        // Each header closes the running section at the item before it, except when the header is
        // the first item, and opens a new section starting right after it. Non-header items extend
        // endPos. With no items, one Section with startPos 0 and endPos 0 is still added.
        Section section = new Section();
        for (int i = 0, num = adapter.getItemCount(); i < num; i++) {
            SectionEntity item = (SectionEntity) adapter.getItem(i);
            if (item != null && item.isHeader()) {
                if (i != 0) {
                    section.endPos = i - 1;
                    sections.add(section);
                }

                section = new Section();
                section.startPos = i + 1;
            } else {
                section.endPos = i;
            }
        }

        // The running section is never in the list at this point, so this identity check always
        // appends the final section.
        if (!sections.contains(section)) {
            sections.add(section);
        }

    }

    // 如果有新数据添加，可能需要重新切分 section

    /**
     * new Adapter 对象并对 observer 进行注册
     */
    private void setAdapter(BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter) {
        // Detaches from the previous adapter first, so only the current adapter's changes trigger
        // rebuilds; then rebuilds the sections for the new data.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(dataObserver);
        rebuildSections();
    }

    /**
     * dp2px spacing value
     */
    private void computeSpacingPx(RecyclerView recyclerView, int spanCount) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            recyclerView.getDisplay().getMetrics(displayMetrics);
        }
        spacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, displayMetrics);
        headerSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, headerSpacingDp, displayMetrics);
        sideSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sideSpacingDp, displayMetrics);
        sectionSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionSpacingDp, displayMetrics);
        // Example: sideSpacingPx 16, spacingPx 8 and spanCount 3 give (32 + 16) / 3 = 16. Integer
        // division drops any remainder.
        averageGapPx = (sideSpacingPx * 2 + spacingPx * (spanCount - 1)) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)
                || !(parent.getAdapter() instanceof BaseSectionQuickAdapter)) {
            // 只做对 Section GridLayout 处理
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        BaseSectionQuickAdapter adapter = (BaseSectionQuickAdapter) parent.getAdapter();
        // The adapter is picked up lazily here; setAdapter also registers the data observer.
        if (this.adapter != adapter) {
            setAdapter(adapter);
        }

        int gridSpanCount = layoutManager.getSpanCount();
        int layoutPos = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();
        SectionEntity item = (SectionEntity) adapter.getItem(layoutPos);
        if (item == null || item.isHeader()) {
            // Section 头项不设置偏移量
            outRect.set(0, 0, 0, 0);
            return;
        }

        // 找出当前 item 所属 Section
        Section section = findSection(layoutPos);


        if (spacingPx < 0 || headerSpacingPx < 0) {
            computeSpacingPx(parent, gridSpanCount);
        }

        outRect.top = headerSpacingPx;
        // 1-based index within the section: the first item after a header has currentSpanPos 1.
        int currentSpanPos = layoutPos + 1 - section.startPos;

        // 其他项的偏移量
        // outRect.left 为当前 item 的左边框离 RecyclerView 左边框的距离
        // 为了使子项等宽(cellWidth)，做下列调整
        if (currentSpanPos % gridSpanCount == 1) {
            // 每行第一项 最左偏移量为 sideSpacingPx
            outRect.left = sideSpacingPx;
            // With the 16/8/3 example, the first column gets left 16 and right 0, a middle column
            // gets left 16 + (8 - 16) = 8 and right 8, and the last column gets left 0 and right
            // 16. Each inner gap is then 8, and every cell gives up 16 px.
            outRect.right = averageGapPx - outRect.left;
        } else if (currentSpanPos % gridSpanCount == 0) {
            // 每行最后一项
            outRect.left = averageGapPx - sideSpacingPx;
            // With spanCount 1, currentSpanPos % 1 is always 0, so every item lands here:
            // averageGapPx is twice sideSpacingPx, and both offsets equal sideSpacingPx.
            outRect.right = averageGapPx - outRect.left;
        } else {
            // 中间项的左边框离 RecyclerView 左边框的距离略小于平均间距
            // (column n takes the spacing less column n - 1's right offset, so every inner gap is spacingPx)
            outRect.left = sideSpacingPx + (currentSpanPos % gridSpanCount - 1) * (spacingPx - averageGapPx);
            // 为了使该位置Item的 cellWidth == 列平均长度
            outRect.right = averageGapPx - outRect.left;
        }

        // 中间项的底部将 bottom 置空，以便横向排布多个 Item
        outRect.bottom = 0;
        // 每个 Section 第一行项目与头项的距离
        // The first row of each section, meaning positions 1 to spanCount, replaces the header
        // spacing with the section spacing at the top.
        if (currentSpanPos - gridSpanCount <= 0) {
            outRect.top = sectionSpacingPx;
        }
        // 每个 Section 最后一行项目的底部间距
        if (isInLastRow(currentSpanPos, gridSpanCount, section.size())) {
            // A section with a single row gets sectionSpacingPx both above and below.
            outRect.bottom = sectionSpacingPx;
        }
    }

    // 数据变化时重新切分 section
    private class SectionDataObserver extends RecyclerView.AdapterDataObserver {

        /**
         * Every kind of change, including one that only updates content, triggers a full rebuild
         * of the header-based ranges.
         */
        @Override
        public void onChanged() {
            rebuildSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            rebuildSections();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rebuildSections();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuildSections();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuildSections();
        }
    }
}
