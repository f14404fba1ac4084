/*
 * Drives the hand-written signature flow under Robolectric with native graphics, so drawn pixels
 * can be read back from bitmaps and PNG files. The first test starts on the main screen's second
 * tab and checks its empty state. It then opens the writing screen through the tab's button,
 * refuses an empty save, draws one stroke and saves it. Finally it checks the PNG files written
 * and that the tab lists the new work ahead of an older one. The second test reads pixels of the
 * paint view's bitmap to check the chosen colour, stroke width, undo/redo visibility and the
 * eraser.
 */
package signature.hand.wfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hand.wfive.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import signature.hand.wfive.activity.SignatureWriteActivity;
import signature.hand.wfive.ad.AdConfig;
import signature.hand.wfive.adapter.ColorAdapter;
import signature.hand.wfive.adapter.WorkAdapter;
import signature.hand.wfive.entity.WorkModel;
import signature.hand.wfive.fragment.Tab2Frament;
import signature.hand.wfive.pdf.ColorDefaults;
import signature.hand.wfive.view.sign.PaintView;

/** Hand-written signature, from the 签名设计 tab to the saved work listed first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureWriteTest {

    @Test
    public void drawnSignatureIsSavedAndListedFirstInTab2() {
        // AdConfig.adDisabled is static, so it is set before any activity of this test is built.
        AdConfig.adDisabled = true;
        // Grants MANAGE_EXTERNAL_STORAGE to the application before any save path runs.
        TestSupport.grantStorage();
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((QMUITabSegment) main.get().findViewById(R.id.tabs)).selectTab(1);
        // Runs the posted tab switch and fragment transactions, so the fragment search below sees
        // the second tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // If no Tab2Frament is attached, tab2 stays null and the next lookup throws; with several,
        // the last one wins.
        Tab2Frament tab2 = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof Tab2Frament) tab2 = (Tab2Frament) f;
        }
        RecyclerView list = tab2.requireView().findViewById(R.id.list1);
        // the stand-in database outlives a test in this JVM, so rows other tests saved are cleared first
        for (WorkModel row : LitePal.order("id").find(WorkModel.class)) LitePal.delete(WorkModel.class, row.getId());
        // The test relies on this pause/resume cycle to make the tab re-read the emptied table
        // before the empty-state text is checked.
        main.pause().resume();
        // laidOut forces a full measure and layout, so the RecyclerView creates its child views;
        // texts then gathers every text in the tree, including the empty-state message.
        assertTrue(texts(laidOut(list)).contains("暂无作品"));

        // An older row is stored before the new signature, so the later check that it sits at
        // index 1 proves newest-first order; the list shows it only after the resume below.
        WorkModel older = new WorkModel();
        older.setImg("older.png");
        older.save();
        tab2.requireView().findViewById(R.id.qib_sign).performClick();
        // nextStarted polls up to 500 rounds of a 100 ms looper idle plus a 20 ms sleep until the
        // activity records a started intent.
        Intent intent = TestSupport.nextStarted(main.get());
        assertEquals(SignatureWriteActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing stands for the main screen going to the background; the resume further down is
        // what makes the tab reload.
        main.pause();

        // Builds the writing screen from the captured intent, as if the system had launched it.
        SignatureWriteActivity write = Robolectric.buildActivity(SignatureWriteActivity.class, intent).setup().get();
        write.findViewById(R.id.qib_save).performClick();
        // The dialog says the user has not signed yet; the screen must stay open.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还没有签名！"));
        assertFalse(write.isFinishing());

        PaintView paint = write.findViewById(R.id.paint_view);
        int y = paint.getHeight() / 2;
        // Draws a horizontal line across the middle, 20 px in from each edge.
        stroke(paint, 20, y, paint.getWidth() - 20, y);
        write.findViewById(R.id.qib_save).performClick();
        // waitUntil keeps idling the main looper, so work the save posts back to the main thread
        // can run before finishing is seen.
        TestSupport.waitUntil(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        File[] signs = new File(App.getInstance().getSignImagePath()).listFiles();
        assertEquals(1, signs.length);
        // No colour was picked, so the stroke is black. The pixel is read at the paint view's own
        // coordinates, which assumes the file keeps the view's scale.
        assertEquals(Color.BLACK, BitmapFactory.decodeFile(signs[0].getPath()).getPixel(paint.getWidth() / 2, y));
        main.resume();
        List<WorkModel> rows = ((WorkAdapter) list.getAdapter()).getData();
        assertEquals(2, rows.size());
        assertEquals("older.png", rows.get(1).getImg());
        File saved = new File(rows.get(0).getImg());
        // The listed work lives in the image folder, which is a different folder from the one the
        // sign PNG went to.
        assertEquals(new File(App.getInstance().getImgPath()), saved.getParentFile());
        assertEquals(Color.BLACK, BitmapFactory.decodeFile(saved.getPath()).getPixel(paint.getWidth() / 2, y));
        // Both rows are laid out as children, not only held by the adapter.
        assertEquals(2, laidOut(list).getChildCount());
    }

    @Test
    public void colourWidthUndoRedoAndEraserShapeTheDrawing() {
        AdConfig.adDisabled = true;
        // Built without an intent, so the screen gets no extras.
        SignatureWriteActivity write = Robolectric.buildActivity(SignatureWriteActivity.class).setup().get();
        PaintView paint = write.findViewById(R.id.paint_view);
        View undo = write.findViewById(R.id.qib_undo);
        View redo = write.findViewById(R.id.qib_redo);
        RecyclerView colours = write.findViewById(R.id.list1);
        ColorAdapter adapter = (ColorAdapter) colours.getAdapter();
        int red = ColorDefaults.getColors().get(3);
        // Calls the adapter's click listener directly for position 3 instead of tapping a laid-out
        // row.
        adapter.getOnItemClickListener().onItemClick(adapter, colours, 3);
        assertEquals(red, ((ColorDrawable) write.findViewById(R.id.qiv_color).getBackground()).getColor());
        SeekBar size = write.findViewById(R.id.sb_size);
        size.setProgress(30);
        // setProgress does not fire onStopTrackingTouch, so the listener is called by hand.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        // Choosing a colour and a width draws nothing, and undo stays hidden.
        assertTrue(paint.isEmpty());
        assertEquals(View.INVISIBLE, undo.getVisibility());

        int x = paint.getWidth() / 2;
        int y = paint.getHeight() / 2;
        stroke(paint, 20, y, paint.getWidth() - 20, y);
        assertEquals(red, paint.getBitmap().getPixel(x, y));
        assertEquals(red, paint.getBitmap().getPixel(x, y + 16)); // width 10 + 30
        // Half of the 40 px width is 20, so y+16 lies inside the stroke and y+24 outside it, where
        // the bitmap is fully transparent (0).
        assertEquals(0, paint.getBitmap().getPixel(x, y + 24));
        assertFalse(paint.isEmpty());
        assertEquals(View.INVISIBLE, write.findViewById(R.id.tv_sign_writ).getVisibility());
        assertEquals(View.VISIBLE, undo.getVisibility());
        assertEquals(View.INVISIBLE, redo.getVisibility());

        // Undoing the only stroke empties the view, hides undo and shows redo.
        undo.performClick();
        assertEquals(0, paint.getBitmap().getPixel(x, y));
        assertTrue(paint.isEmpty());
        assertEquals(View.INVISIBLE, undo.getVisibility());
        assertEquals(View.VISIBLE, redo.getVisibility());
        redo.performClick();
        assertEquals(red, paint.getBitmap().getPixel(x, y));
        assertEquals(View.INVISIBLE, redo.getVisibility());

        write.findViewById(R.id.qib_eraser).performClick();
        // Erases a vertical line through the centre from y=10 to height-10.
        stroke(paint, x, 10, x, paint.getHeight() - 10);
        assertEquals(0, paint.getBitmap().getPixel(x, y));
        // 40 px left of the centre lies outside the eraser's path, so the red line survives there.
        assertEquals(red, paint.getBitmap().getPixel(x - 40, y));
        undo.performClick();
        assertEquals(red, paint.getBitmap().getPixel(x, y));
        // A second eraser click switches back to the pen: the next vertical stroke paints red near
        // the top (y=12), where nothing was drawn before.
        write.findViewById(R.id.qib_eraser).performClick();
        stroke(paint, x, 10, x, paint.getHeight() - 10);
        assertEquals(red, paint.getBitmap().getPixel(x, 12));
        // After the undo above, redo was shown; a new stroke clears the redo history.
        assertEquals(View.INVISIBLE, redo.getVisibility());
    }

    /**
     * Sends one gesture to the view: a DOWN, ten MOVEs at even tenths of the way, then an UP. All
     * events share down time t and are 1 ms apart; for i=5 the MOVE sits at the midpoint.
     */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Measures and lays the view out at exactly 1080x1920 without a window, so a RecyclerView
     * creates its children; returns the same view for chaining.
     */
    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /**
     * Walks the tree depth first and appends each TextView's text, Buttons included, followed by a
     * newline.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
