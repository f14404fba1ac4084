/*
 * Pins down, with values worked out by hand, several rules other screens depend on. These are the
 * size formatting and type rules of FileNames, the filtering of FileRepository, the order of
 * ColorDefaults, and the offsets four RecyclerView item decorations give. The decoration checks
 * follow one pattern: build a RecyclerView with the cells adapter, add the decoration, and lay the
 * list out at 330 by 1000 px. Each child's offset rectangle is then read back from the layout
 * manager. The section decoration uses the chad BaseSectionQuickAdapter over Cell entries, and its
 * list is set as an activity's content first.
 */
package signature.hand.wfive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import signature.hand.wfive.decoration.GridItemDecoration;
import signature.hand.wfive.decoration.GridSectionAverageGapItemDecoration;
import signature.hand.wfive.decoration.GridSpaceItemDecoration;
import signature.hand.wfive.decoration.GridSpacingItemDecoration;
import signature.hand.wfive.entity.FileBean;
import signature.hand.wfive.pdf.ColorDefaults;
import signature.hand.wfive.pdf.FileNames;
import signature.hand.wfive.pdf.FileRepository;

/** Rules the PDF signing and the sign/grid screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void fileNamesSizesKindsAndTimestampNames() {
        // unit limits are 1024, 1024^2, 1024^3, two decimals
        assertEquals("0B", FileNames.formatFileSize(0));
        // 1023 is below the KB limit, so it stays in bytes but still gets two decimals. Only zero
        // prints as a bare "0B".
        assertEquals("1023.00B", FileNames.formatFileSize(1023));
        assertEquals("1.00KB", FileNames.formatFileSize(1024));
        // 1536 / 1024 = 1.5, printed with two decimals.
        assertEquals("1.50KB", FileNames.formatFileSize(1536));
        assertEquals("1.00MB", FileNames.formatFileSize(1048576));
        assertEquals("1.00GB", FileNames.formatFileSize(1073741824L));

        // 0 documents, 1 apk, 2 archives, -1 other; case does not matter
        String[] paths = {"/a/B.DOCX", "/a/b.xls", "/a/b.pptx", "/a/b.Pdf", "/a/b.txt", "/a/b.apk", "/a/b.tar.gz",
                "/a/b.rar", "/a/b.png", "/a/pdf"};
        // A double extension such as b.tar.gz still counts as an archive. "/a/pdf", whose last
        // part is "pdf" with no dot, is -1.
        int[] categories = {0, 0, 0, 0, 0, 1, 2, 2, -1, -1};
        // Document types run 3 for docx, 4 xls, 5 pptx, 6 pdf and 7 txt. The apk, the archives and
        // the others all give -1.
        int[] docTypes = {3, 4, 5, 6, 7, -1, -1, -1, -1, -1};
        for (int i = 0; i < paths.length; i++) {
            assertEquals(paths[i], categories[i], FileNames.getFileCategory(paths[i]));
            assertEquals(paths[i], docTypes[i], FileNames.getDocumentType(paths[i]));
        }

        // the export's file name: date_time_five-digit random, no separators a path would break on
        String name = FileNames.generateTimestampName();
        // Eight digits of date, six of time, then a five-digit number whose first digit is never
        // 0, so it lies between 10000 and 99999.
        assertTrue(name, name.matches("\\d{8}_\\d{6}_[1-9]\\d{4}"));
    }

    @Test
    public void repositoryListsOnlyFilesOfTheTypeThatStillExist() throws Exception {
        // The files are written under the app's files dir, so they really exist on disk.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "docs");
        File pdf = new File(dir, "a.pdf");
        File docx = new File(dir, "b.docx");
        dir.mkdirs();
        for (File f : new File[]{pdf, docx}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                // 2048 bytes, which the repository should report as "2.00KB".
                out.write(new byte[2048]);
            }
        }
        // The device listing gets four paths: a written PDF, a PDF that was never written, a
        // written DOCX and a PNG that was never written.
        WjActivityTest.listOnDevice(pdf.getPath(), new File(dir, "gone.pdf").getPath(), docx.getPath(),
                new File(dir, "c.png").getPath());
        FileRepository repository = FileRepository.getInstance(RuntimeEnvironment.getApplication());

        // Type 6 is PDF, as getDocumentType gives above. gone.pdf is left out because no such file
        // exists.
        List<FileBean> pdfs = repository.findDocFilesByType(6);
        assertEquals(1, pdfs.size());
        assertEquals(pdf.getPath(), pdfs.get(0).getPath());
        assertEquals("2.00KB", pdfs.get(0).getSize());
        // getDir holds the absolute path of the file's parent folder.
        assertEquals(dir.getAbsolutePath(), pdfs.get(0).getDir());

        // Category 0 covers every document type, so a.pdf and b.docx both come back, in listing
        // order with the DOCX second. The PNG is category -1.
        List<FileBean> documents = repository.findFilesByType(0);
        assertEquals(2, documents.size());
        assertEquals(docx.getPath(), documents.get(1).getPath());
    }

    @Test
    public void colorDefaultsKeepTheDefaultsFirstAndSizesAscending() {
        List<Integer> colors = ColorDefaults.getColors();
        // Eight colours with no duplicates.
        assertEquals(8, new HashSet<>(colors).size());
        // position 0 is the pen's and the date text's default ink: the near-black one
        assertEquals(Color.parseColor("#141718"), (int) colors.get(0));
        // position 0 is the pattern the sign date starts with
        assertEquals("yyyy年MM月dd日", ColorDefaults.getDateFormats().get(0));
        // the date text size is position + 12, so names must go up in size (Chinese type sizes in points)
        String[] ascending = {"小五号", "五号", "小四号", "四号", "小三号", "三号"};
        // The names run from 小五号 up to 三号, so position + 12 gives a larger size for each later
        // name.
        assertArrayEquals(ascending, ColorDefaults.getFontSizeNames().toArray());
    }

    @Test
    public void gridDecorationKeepsColumnsEqualAndGapsBetweenRowsOnly() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(cells(context, 6));
        // Three columns, with 8 px between rows and 30 px between columns.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, 8, 30));
        // An exact 330 px width split over 3 columns makes each cell 110 px.
        rv.measure(View.MeasureSpec.makeMeasureSpec(330, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 330, 1000);

        // Left, top, right per item. Each column gives up 20 px in all: 0+20, 10+10, 20+0.
        // Neighbours are therefore 20 + 10 = 30 px apart and the edges stay bare. The second row
        // also gets 8 px on top.
        int[][] expected = {{0, 0, 20}, {10, 0, 10}, {20, 0, 0}, {0, 8, 20}, {10, 8, 10}, {20, 8, 0}};
        for (int i = 0; i < 6; i++) {
            View child = rv.getLayoutManager().findViewByPosition(i);
            Rect out = new Rect();
            rv.getLayoutManager().calculateItemDecorationsForChild(child, out);
            assertArrayEquals("item " + i, expected[i], new int[]{out.left, out.top, out.right});
            // every cell 110 px wide, less the same 20 px of gaps
            assertEquals("item " + i, 90, child.getWidth());
        }
    }

    @Test
    public void otherDecorationsOffsetWithTheirValuesAndSectionGapsStayEqual() {
        Context context = RuntimeEnvironment.getApplication();
        // 30 px over 3 columns, edges bare; 8 px above every row but the first
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        grid.setAdapter(cells(context, 6));
        int[][] spacing = offsets(grid, new GridSpacingItemDecoration(3, 30, 8, false, 0), 6);
        // Item 0 sits in the left column of the first row, so it has no left or top offset. Item 5
        // sits in the right column of the second row, so it gets 20 left and 8 on top.
        assertArrayEquals(new int[]{0, 0, 20, 0}, spacing[0]);
        assertArrayEquals(new int[]{20, 8, 0, 0}, spacing[5]);

        // the divider's height above every item but the first
        ShapeDrawable divider = new ShapeDrawable();
        // Its 4 px intrinsic height is the offset expected above the second item.
        divider.setIntrinsicHeight(4);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(cells(context, 2));
        int[][] lines = offsets(list, new GridItemDecoration(LinearLayoutManager.VERTICAL, divider), 2);
        assertArrayEquals(new int[]{0, 0, 0, 0}, lines[0]);
        assertArrayEquals(new int[]{0, 4, 0, 0}, lines[1]);

        // a header and 8 items in 4 columns: side 10, inner gaps 8 (right + next left), section gap 6 at both ends
        List<Cell> data = new ArrayList<>();
        // Item 0 is the header, and items 1 to 8 fill two rows of four.
        for (int i = 0; i < 9; i++) {
            data.add(new Cell(i == 0));
        }
        RecyclerView sections = new RecyclerView(context);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(sections);
        sections.setLayoutManager(new GridLayoutManager(context, 4));
        // Both layouts are item_sign_date and both converts are empty, since only the offsets are
        // read.
        sections.setAdapter(new BaseSectionQuickAdapter<Cell, BaseViewHolder>(R.layout.item_sign_date, R.layout.item_sign_date, data) {
            @Override
            protected void convertHeader(@NonNull BaseViewHolder holder, Cell item) {
            }

            @Override
            protected void convert(@NonNull BaseViewHolder holder, Cell item) {
            }
        });
        // Worked example for a row of 4 with 10 px sides and 8 px inner gaps: 2*10 + 3*8 = 44 px,
        // or 11 px per cell. That gives 10+1, 7+4, 4+7 and 1+10, and each inner gap adds up to 1+7
        // = 4+4 = 7+1 = 8.
        int[][] gaps = offsets(sections, new GridSectionAverageGapItemDecoration(8, 0, 10, 6), 9);
        // The header gets no offsets at all.
        assertArrayEquals(new int[]{0, 0, 0, 0}, gaps[0]);
        // The first row of the section gets the 6 px gap on top, and the last row gets it at the
        // bottom.
        int[][] firstRow = {{10, 6, 1, 0}, {7, 6, 4, 0}, {4, 6, 7, 0}, {1, 6, 10, 0}};
        int[][] lastRow = {{10, 0, 1, 6}, {7, 0, 4, 6}, {4, 0, 7, 6}, {1, 0, 10, 6}};
        for (int i = 0; i < 4; i++) {
            assertArrayEquals("item " + (i + 1), firstRow[i], gaps[i + 1]);
            assertArrayEquals("item " + (i + 5), lastRow[i], gaps[i + 5]);
        }
    }

    /**
     * Section entry whose only state is whether it is a header. The section adapter reads isHeader
     * to pick the header or the item layout.
     */
    private static final class Cell implements SectionEntity {
        private final boolean header;

        Cell(boolean header) {
            this.header = header;
        }

        @Override
        public boolean isHeader() {
            return header;
        }
    }

    /** Items 50 px tall. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> cells(Context context, int count) {
        // Each cell is a bare FrameLayout, full width and 50 px tall. Binding does nothing.
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = new FrameLayout(context);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    /** Lays the list out at 330 x 1000 with the decoration; left, top, right, bottom of the first items. */
    private static int[][] offsets(RecyclerView rv, RecyclerView.ItemDecoration decoration, int items) {
        // The decoration is added before measuring, so its offsets apply in the layout pass. 1000
        // px is tall enough for every position asked for to be laid out and found.
        rv.addItemDecoration(decoration);
        rv.measure(View.MeasureSpec.makeMeasureSpec(330, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 330, 1000);
        // Row i holds left, top, right and bottom for adapter position i.
        int[][] out = new int[items][];
        for (int i = 0; i < items; i++) {
            Rect r = new Rect();
            rv.getLayoutManager().calculateItemDecorationsForChild(rv.getLayoutManager().findViewByPosition(i), r);
            out[i] = new int[]{r.left, r.top, r.right, r.bottom};
        }
        return out;
    }
}
