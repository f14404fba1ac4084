package signature.hand.wfive;

import static org.junit.Assert.assertEquals;
import static signature.hand.wfive.TestSupport.waitUntil;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hand.wfive.R;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import signature.hand.wfive.activity.WjActivity;
import signature.hand.wfive.ad.AdConfig;
import signature.hand.wfive.fragment.WjFragment;

/** Job 13: PDF signing. */
@RunWith(RobolectricTestRunner.class)
public class WjActivityTest {
    private File pdf;

    /** The device's part: MediaStore's file list holds these paths. */
    static void listOnDevice(String... paths) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_size"});
                for (int i = 0; i < paths.length; i++) {
                    cursor.addRow(new Object[]{i, paths[i], new File(paths[i]).length()});
                }
                return cursor;
            }

            public boolean onCreate() {
                return true;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    @Before
    public void deviceHasATwoPagePdfAndAText() throws Exception {
        AdConfig.adDisabled = true;
        File dir = App.getInstance().getExternalFilesDir("docs");
        pdf = new File(dir, "contract.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.add(new Paragraph("page one"));
        document.newPage();
        document.add(new Paragraph("page two"));
        document.close();
        File txt = new File(dir, "notes.txt");
        txt.createNewFile();
        listOnDevice(txt.getPath(), pdf.getPath());
    }

    private WjFragment openFirstTab() {
        WjActivity activity = Robolectric.buildActivity(WjActivity.class).setup().get();
        WjFragment page = (WjFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        waitUntil(() -> page.getChoiceAdapter().getData().size() == 1);
        return page;
    }

    private static void signatureImage() throws Exception {
        ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_ARGB), "png",
                new File(App.getInstance().getSignImagePath() + "sign.png"));
    }

    private static View row(WjFragment page, int listId) {
        RecyclerView list = page.requireView().findViewById(listId);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void savesThePickedPdfWithTheSignatureOnEveryPage() throws Exception {
        signatureImage();
        TestSupport.grantStorage();
        WjFragment page = openFirstTab();
        assertEquals(pdf.getPath(), page.getChoiceAdapter().getItem(0).getPath());

        row(page, R.id.rv).findViewById(R.id.check).performClick();
        row(page, R.id.list).performClick();
        page.requireView().findViewById(R.id.save).performClick();

        String folder = App.getInstance().getDownloadPath2();
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog.isShowing() && text(dialog.getWindow().getDecorView()).contains(folder);
        });
        File[] made = new File(folder).listFiles();
        assertEquals(1, made.length);
        PdfReader reader = new PdfReader(made[0].getPath());
        assertEquals(2, reader.getNumberOfPages());
        for (int i = 1; i <= 2; i++) {
            PdfDictionary images = reader.getPageN(i).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            PdfDictionary image = (PdfDictionary) PdfReader.getPdfObject(images.get(images.getKeys().iterator().next()));
            assertEquals(PdfName.IMAGE, image.get(PdfName.SUBTYPE));
        }
        reader.close();
    }

    @Test
    public void saveAsksForASignatureImageThenForAFile() throws Exception {
        for (File f : new File(App.getInstance().getSignImagePath()).listFiles()) {
            f.delete();
        }
        WjFragment page = openFirstTab();
        page.requireView().findViewById(R.id.save).performClick();
        assertEquals("没有签名图片", ShadowToast.getTextOfLatestToast());

        TestSupport.grantStorage();
        signatureImage();
        page.requireView().findViewById(R.id.save).performClick();
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }
}
