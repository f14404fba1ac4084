/*
 * Drives SignatureActivity over a blue 300 by 400 PNG page written in setUp. The tests add a date
 * text, a library signature, a picked image and a freehand stroke to the CustomDoodleView, then
 * exercise undo, redo and saving. Each test opens the activity through open, which waits until the
 * doodle view sits inside fl_doodle with a width. Results are read from the doodle's item count,
 * its drawn pixels, the result Intent and the LitePal document table. Dialogs are taken as
 * ShadowDialog's latest, list taps go straight to the adapters' item click listeners, and idle
 * runs queued main-thread work between steps.
 */
package signature.hand.wfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hand.wfive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleText;
import signature.hand.wfive.activity.SignatureActivity;
import signature.hand.wfive.activity.SignatureWriteActivity;
import signature.hand.wfive.ad.AdConfig;
import signature.hand.wfive.entity.DocumentModel;
import signature.hand.wfive.view.CustomDoodleView;

/** Signing a document image in SignatureActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureActivityTest {
    /**
     * Page colour: any pixel still this colour is bare page.
     */
    private static final int PAGE = Color.BLUE;
    /**
     * Page image written fresh for each test in setUp.
     */
    private File page;

    @Before
    public void setUp() throws Exception {
        AdConfig.adDisabled = true;
        // start from an empty document table
        for (DocumentModel old : LitePal.order("notifyTime desc").find(DocumentModel.class)) {
            // Each row is deleted by id, so the save test can treat the newest row as its own.
            LitePal.delete(DocumentModel.class, old.getId());
        }
        // 300 by 400, so the saved image's size can be checked against it.
        page = png(RuntimeEnvironment.getApplication().getFilesDir(), "page.png", 300, 400, PAGE);
    }

    @Test
    public void signsDocumentWithDateAndLibrarySignatureAndSavesIt() throws Exception {
        // One PNG in the image folder gives the library exactly one signature to show.
        png(new File(App.getInstance().getImgPath()), "sig.png", 100, 100, Color.RED);
        SignatureActivity activity = open(page.getPath());
        CustomDoodleView doodle = doodle(activity);
        // Before any signing, the centre of the view shows the page.
        assertEquals(PAGE, draw(doodle).getPixel(doodle.getWidth() / 2, doodle.getHeight() / 2));

        // rb_sign_date selects the date mode. The action button then opens the date dialog, and
        // completing it with defaults adds one item.
        activity.findViewById(R.id.rb_sign_date).performClick();
        activity.findViewById(R.id.qib_sign_action).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        date.findViewById(R.id.qtv_sign_date_complete).performClick();
        // Lets posted work run before the dialog state and item count are checked.
        idle();
        assertFalse(date.isShowing());
        assertEquals(1, doodle.getItemCount());

        activity.findViewById(R.id.rb_sign).performClick();
        activity.findViewById(R.id.qib_sign_action).performClick();
        Dialog lib = ShadowDialog.getLatestDialog();
        RecyclerView grid = lib.findViewById(R.id.recycler_sign_lib);
        // The library fills after the dialog opens, so the test waits for its single entry.
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        click(grid, 0);
        TestSupport.waitUntil(() -> doodle.getItemCount() == 2);
        assertFalse(lib.isShowing());
        // After an add, undo is enabled and redo is not.
        assertUndoRedo(activity, true, false);

        // Undo removes the last item, the signature, and enables redo. Redo below puts it back and
        // disables redo again.
        activity.findViewById(R.id.qib_undo).performClick();
        assertEquals(1, doodle.getItemCount());
        assertUndoRedo(activity, true, true);
        activity.findViewById(R.id.qib_redo).performClick();
        assertEquals(2, doodle.getItemCount());
        assertUndoRedo(activity, true, false);

        // Storage is granted only now, just before saving.
        TestSupport.grantStorage();
        activity.findViewById(R.id.qib_save).performClick();
        // Saving finishes the activity with RESULT_OK and the new DocumentModel in the "Model"
        // extra.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DocumentModel model = shadowOf(activity).getResultIntent().getParcelableExtra("Model");
        // The file lands in the app's image folder as a JPEG.
        assertTrue(model.getPath().startsWith(App.getInstance().getImgPath()) && model.getPath().endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(model.getPath());
        assertEquals(300, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // The saved image keeps the page's size. Its centre (150, 200) is mostly red from the
        // signature, and the corner (5, 5) is still the blue page. The loose bounds allow for JPEG
        // compression.
        assertTrue(Color.red(saved.getPixel(150, 200)) > 200 && Color.blue(saved.getPixel(150, 200)) < 60);
        assertTrue(Color.blue(saved.getPixel(5, 5)) > 200 && Color.red(saved.getPixel(5, 5)) < 60);
        // The newest row by notifyTime must match the result's path and id, so the document was
        // stored and the result carries its id.
        DocumentModel row = LitePal.order("notifyTime desc").find(DocumentModel.class).get(0);
        assertEquals(model.getPath(), row.getPath());
        assertEquals(model.getId(), row.getId());
    }

    @Test
    public void documentWhoseFileIsGoneClosesTheScreen() {
        // Appending ".gone" names a file that does not exist, so setup shows the error toast and
        // finishes the activity.
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class,
                SignatureActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(),
                        model(page.getPath() + ".gone"))).setup().get();
        assertEquals("文件错误或已删除！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedImageIsPlacedSelectedAndTheActionButtonDeletesIt() throws Exception {
        // 80 by 40 green image that the pick will return.
        File picked = png(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png", 80, 40, Color.GREEN);
        SignatureActivity activity = open(page.getPath());
        CustomDoodleView doodle = doodle(activity);
        // rb_sign_img selects the image mode, in which the action button starts an ACTION_PICK.
        activity.findViewById(R.id.rb_sign_img).performClick();
        activity.findViewById(R.id.qib_sign_action).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick adds nothing.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(0, doodle.getItemCount());

        activity.findViewById(R.id.qib_sign_action).performClick();
        pick = shadowOf(activity).getNextStartedActivity();
        // The pick returns a file Uri, and the image shows up as an item after a wait.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestSupport.waitUntil(() -> doodle.getItemCount() == 1);
        assertUndoRedo(activity, true, false);

        // the placed image is selected, so the action button now deletes it
        activity.findViewById(R.id.qib_sign_action).performClick();
        assertEquals(0, doodle.getItemCount());
        // After the delete, neither undo nor redo is enabled and no pick was started.
        assertUndoRedo(activity, false, false);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // With nothing selected, the same button starts a pick again.
        activity.findViewById(R.id.qib_sign_action).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void dateTextTakesTheWheelDateFormatAndSize() throws Exception {
        SignatureActivity activity = open(page.getPath());
        CustomDoodleView doodle = doodle(activity);
        activity.findViewById(R.id.rb_sign_date).performClick();
        activity.findViewById(R.id.qib_sign_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView preview = dialog.findViewById(R.id.qtv_sign_date);

        // Tapping the preview opens the date wheel. The wheel's children at 0, 2 and 4 are set to
        // year 2020, month 3 and day 5.
        preview.performClick();
        ViewGroup wheel = dialog.findViewById(R.id.dwl_sign_date);
        ((NumberPicker) wheel.getChildAt(0)).setValue(2020);
        ((NumberPicker) wheel.getChildAt(2)).setValue(3);
        ((NumberPicker) wheel.getChildAt(4)).setValue(5);
        dialog.findViewById(R.id.qtv_sign_date_complete).performClick();
        idle();
        // Completing while the wheel is open only updates the preview. No item is added and the
        // dialog stays open.
        assertEquals("2020年03月05日", preview.getText().toString());
        assertEquals(0, doodle.getItemCount());
        assertTrue(dialog.isShowing());

        // Format position 1 switches the preview to the dashed pattern.
        click(dialog.findViewById(R.id.recycler_sign_date_format), 1);
        assertEquals("2020-03-05", preview.getText().toString());
        // Size position 3 gives 3 + 12 = 15 sp, which is why the size check below multiplies by
        // scaledDensity. Colour position 3 gives #FE4951.
        click(dialog.findViewById(R.id.recycler_sign_date_size), 3);
        click(dialog.findViewById(R.id.recycler_sign_date), 3);
        dialog.findViewById(R.id.qtv_sign_date_complete).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // DoodleText keeps its text and colour in private fields, read here by reflection.
        DoodleText text = (DoodleText) doodle.getAllItem().get(0);
        assertEquals("2020-03-05", field(text, "mText"));
        assertEquals(Color.parseColor("#FE4951"), ((DoodleColor) field(text, "mColor")).getColor());
        assertEquals(15f * activity.getResources().getDisplayMetrics().scaledDensity, text.getSize(), 0.01f);
    }

    @Test
    public void graffitiDrawsStrokesInThePickedColourAndSize() throws Exception {
        SignatureActivity activity = open(page.getPath());
        CustomDoodleView doodle = doodle(activity);
        activity.findViewById(R.id.rb_sign_graffit).performClick();
        activity.findViewById(R.id.qib_sign_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Colour position 3, which is #FE4951 as the pixel check below shows.
        click(dialog.findViewById(R.id.recycler_sign_graffiti), 3);
        SeekBar size = dialog.findViewById(R.id.sb_sign_graffiti_size);
        // Progress 5 must give pen size 15. setProgress does not call onStopTrackingTouch, so the
        // listener is called by hand.
        size.setProgress(5);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        dialog.findViewById(R.id.qib_sign_graffiti_confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(15f, doodle.getSize(), 0f);

        int y = doodle.getHeight() / 2;
        // Drags across the middle half at mid height, so the centre pixel lies on the stroke.
        drag(doodle, doodle.getWidth() / 4, y, doodle.getWidth() * 3 / 4);
        assertEquals(1, doodle.getItemCount());
        assertUndoRedo(activity, true, false);
        assertEquals(Color.parseColor("#FE4951"), draw(doodle).getPixel(doodle.getWidth() / 2, y));
    }

    @Test
    public void libraryReloadsAfterANewSignatureIsWritten() throws Exception {
        SignatureActivity activity = open(page.getPath());
        // Without choosing a mode first, the action button opens the signature library.
        activity.findViewById(R.id.qib_sign_action).performClick();
        Dialog lib = ShadowDialog.getLatestDialog();
        RecyclerView grid = lib.findViewById(R.id.recycler_sign_lib);
        View empty = lib.findViewById(R.id.empty_view);
        // The image folder has no signatures yet, so the empty view shows.
        TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getItemCount());

        // Add, then write, starts SignatureWriteActivity while the library dialog stays open.
        lib.findViewById(R.id.qib_sign_lib_add).performClick();
        idle();
        lib.findViewById(R.id.qib_sign_lib_write).performClick();
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignatureWriteActivity.class.getName(), write.getComponent().getClassName());
        idle();
        assertTrue(lib.isShowing());

        // The new signature file is written before the write screen's result is delivered.
        png(new File(App.getInstance().getImgPath()), "new.png", 60, 60, Color.BLACK);
        // RESULT_OK from the write screen makes the library reload and find the new file.
        shadowOf(activity).receiveResult(write, Activity.RESULT_OK, null);
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
    }

    /**
     * Model with only a title and a path set.
     */
    private static DocumentModel model(String path) {
        DocumentModel model = new DocumentModel();
        model.setTitle("合同");
        model.setPath(path);
        return model;
    }

    private static SignatureActivity open(String path) {
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class,
                SignatureActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), model(path))).setup().get();
        // The doodle view is added to fl_doodle later, so the test waits until it exists and has
        // been laid out with a width.
        TestSupport.waitUntil(() -> doodle(activity) != null && doodle(activity).getWidth() > 0);
        return activity;
    }

    private static CustomDoodleView doodle(Activity activity) {
        FrameLayout frame = activity.findViewById(R.id.fl_doodle);
        // Null while the frame is still empty.
        return frame.getChildCount() == 0 ? null : (CustomDoodleView) frame.getChildAt(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static void click(RecyclerView list, int position) {
        // Calls the adapter's item click listener directly instead of tapping a child view, then
        // runs the looper.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, list, position);
        idle();
    }

    private static void assertUndoRedo(Activity activity, boolean undo, boolean redo) {
        assertEquals(undo, activity.findViewById(R.id.qib_undo).isEnabled());
        assertEquals(redo, activity.findViewById(R.id.qib_redo).isEnabled());
    }

    private static void drag(View view, float fromX, float y, float toX) {
        long t = SystemClock.uptimeMillis();
        // Down, two moves, then up.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // x goes fromX, then the midpoint, then toX twice, since min(i, 2) / 2 gives 0, 0.5,
            // 1, 1. The events share one down time and are 20 ms apart.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], fromX + (toX - fromX) * Math.min(i, 2) / 2, y, 0));
        }
    }

    private static Bitmap draw(View view) {
        // Draws the view at its laid-out size into a new bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Object field(Object item, String name) throws Exception {
        // getDeclaredField only searches the item's own class, not its superclasses.
        java.lang.reflect.Field field = item.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(item);
    }

    private static File png(File dir, String name, int width, int height, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid-colour image. The folder is created if needed before the PNG is written.
        bitmap.eraseColor(colour);
        File file = new File(dir, name);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
