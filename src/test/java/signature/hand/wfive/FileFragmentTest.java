/*
 * Tests FileFragment's document list hosted in a plain AppCompatActivity. Each test empties the
 * LitePal DocumentModel table, writes a 40×60 PNG into the host's files folder, saves rows with
 * chosen notifyTime values, then attaches the fragment with start. The list and the table are both
 * expected in newest-notifyTime-first order. Helpers lay out the RecyclerView so row views exist,
 * and read either the titles the rows show or the adapter's backing data. Dialogs come from
 * ShadowDialog, and their buttons and messages are found by an exact-text search of the window's
 * views.
 */
package signature.hand.wfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hand.wfive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import signature.hand.wfive.activity.SignatureActivity;
import signature.hand.wfive.ad.AdConfig;
import signature.hand.wfive.entity.DocumentModel;
import signature.hand.wfive.fragment.FileFragment;

/** The document list, FileFragment in a host activity (the test's own, since the app hosts it nowhere). */
@RunWith(RobolectricTestRunner.class)
public class FileFragmentTest {
    /**
     * Built fresh in setUp; the fragment is created by start, after each test has saved its rows.
     */
    private AppCompatActivity host;
    private FileFragment fragment;
    /**
     * A real file, so rows pointing at it pass the fragment's file-exists check.
     */
    private File image;

    @Before
    public void setUp() throws Exception {
        AdConfig.adDisabled = true;
        // start from an empty document table
        for (DocumentModel old : LitePal.order("notifyTime desc").find(DocumentModel.class)) {
            LitePal.delete(DocumentModel.class, old.getId());
        }
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        host = controller.get();
        // The theme is set after get() but before setup(), so onCreate and the fragment's
        // inflation run with the app's theme.
        host.setTheme(R.style.AppTheme);
        controller.setup();
        image = new File(host.getFilesDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void pickedImageIsNamedSavedListedAndSignedInPlace() {
        // A notifyTime of 1000 puts this document below anything added later with the current
        // time.
        DocumentModel older = document("旧文件", image.getPath(), 1000L);
        start();
        fragment.requireView().findViewById(R.id.qib_add).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the pick result as if the file were chosen; idling lets the fragment handle it
        // and open the naming dialog.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();

        Dialog name = ShadowDialog.getLatestDialog();
        // Confirming an empty name shows the empty-name tip as a newer dialog while the naming
        // dialog stays open.
        name.findViewById(R.id.qtv_confirm).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog(), "名字不能为空！"));
        assertTrue(name.isShowing());
        ((EditText) name.findViewById(R.id.et_content)).setText("合同");
        name.findViewById(R.id.qtv_confirm).performClick();
        idle();
        assertFalse(name.isShowing());
        // The new document is listed and stored first because it gets a newer notifyTime than
        // 1000.
        assertEquals(List.of("合同", "旧文件"), shown());
        List<DocumentModel> stored = LitePal.order("notifyTime desc").find(DocumentModel.class);
        assertEquals(2, stored.size());
        assertEquals("合同", stored.get(0).getTitle());
        assertEquals(image.getPath(), stored.get(0).getPath());

        // Row 1 is the older document; its click sends it to SignatureActivity as the "Model"
        // parcelable, with the same path and id.
        row(1).performClick();
        Intent sign = shadowOf(host).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        DocumentModel sent = sign.getParcelableExtra("Model");
        assertEquals(older.getPath(), sent.getPath());
        assertEquals(older.getId(), sent.getId());
        // The returned model has a new path and the current time; afterwards the list still has
        // two rows with it on top, so the result updates the older row instead of adding a third.
        DocumentModel signed = document("", image.getPath() + ".jpg", System.currentTimeMillis());
        shadowOf(host).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("Model", signed));
        idle();
        List<DocumentModel> now = rows();
        assertEquals(2, now.size());
        assertEquals(signed.getPath(), now.get(0).getPath());
        assertEquals("合同", now.get(1).getTitle());
    }

    @Test
    public void optionsSheetOpensRenamesAndDeletesAfterConfirm() {
        document("旧文件", image.getPath(), 1000L);
        document("合同", image.getPath(), 2000L);
        start();

        // "合同" at time 2000 is row 0, above "旧文件" at 1000.
        Dialog sheet = options(0);
        assertEquals("合同", ((TextView) sheet.findViewById(R.id.tv_op_title)).getText().toString());
        // Opening closes the sheet and fires ACTION_VIEW with type image/png and a content: URI
        // rather than a file: one.
        sheet.findViewById(R.id.qib_op_open).performClick();
        idle();
        assertFalse(sheet.isShowing());
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        assertEquals("content", view.getData().getScheme());

        // The rename dialog's hint is the current title. After the rename the row moves to the top
        // of both the list and the table, so renaming also gives it a newer notifyTime.
        options(1).findViewById(R.id.qib_op_rename).performClick();
        idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals("旧文件", ((EditText) rename.findViewById(R.id.et_content)).getHint().toString());
        ((EditText) rename.findViewById(R.id.et_content)).setText("新名字");
        rename.findViewById(R.id.qtv_confirm).performClick();
        idle();
        assertEquals(List.of("新名字", "合同"), shown());
        assertEquals(List.of("新名字", "合同"), titles(LitePal.order("notifyTime desc").find(DocumentModel.class)));
        // Renaming starts no activity.
        assertNull(shadowOf(host).getNextStartedActivity());

        // Row 1 is now "合同". The first delete is cancelled and both rows remain; the second is
        // confirmed and removes it from list and table.
        options(1).findViewById(R.id.qib_op_delete).performClick();
        idle();
        find(ShadowDialog.getLatestDialog(), "取消").performClick();
        idle();
        assertEquals(2, rows().size());
        options(1).findViewById(R.id.qib_op_delete).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm, "确定删除此文件？"));
        find(confirm, "确定").performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertEquals(List.of("新名字"), shown());
        assertEquals(List.of("新名字"), titles(LitePal.order("notifyTime desc").find(DocumentModel.class)));
    }

    @Test
    public void rowWhoseFileIsGoneIsRemovedWithAMessage() {
        document("合同", image.getPath(), 2000L);
        // This path was never written, so the row's file is missing.
        document("丢失", new File(host.getFilesDir(), "gone.png").getPath(), 1000L);
        start();
        // Tapping the options button of the missing-file row shows the missing-file tip and
        // removes the row from the list and the table instead of opening the sheet.
        row(1).findViewById(R.id.qib_item).performClick();
        idle();
        assertNotNull(find(ShadowDialog.getLatestDialog(), "文件不存在！"));
        assertEquals(List.of("合同"), shown());
        assertEquals(List.of("合同"), titles(LitePal.order("notifyTime desc").find(DocumentModel.class)));
    }

    private void start() {
        fragment = new FileFragment();
        // commitNow attaches the fragment synchronously; idling then runs the work it posted, such
        // as loading the list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private static DocumentModel document(String title, String path, long time) {
        DocumentModel model = new DocumentModel();
        model.setTitle(title);
        model.setPath(path);
        model.setNotifyTime(time);
        // save() writes the row and gives it the id that the tests later compare.
        model.save();
        return model;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_file);
        // Laid out at 1080×1920 on every call so holders exist for the visible rows, including
        // after the data changed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @SuppressWarnings("unchecked")
    private List<DocumentModel> rows() {
        // The adapter's backing list, which reflects changes even where the row views are not
        // checked.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<DocumentModel, ?>) list().getAdapter()).getData();
    }

    /** The titles the rows show, top first. */
    private List<String> shown() {
        RecyclerView list = list();
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // row(i) lays the list out again for each index; only rows inside the laid-out area
            // have holders.
            titles.add(((TextView) row(i).findViewById(R.id.tv_item1)).getText().toString());
        }
        return titles;
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private Dialog options(int position) {
        row(position).findViewById(R.id.qib_item).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> titles(List<DocumentModel> models) {
        return models.stream().map(DocumentModel::getTitle).collect(java.util.stream.Collectors.toList());
    }

    /** The TextView in the dialog showing exactly this text, or null. */
    private static TextView find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // contentEquals compares with the CharSequence directly, so styled text matches too; the
        // first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
