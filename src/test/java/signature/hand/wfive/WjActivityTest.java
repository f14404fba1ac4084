/*
 * Tests the PDF signing screen against a faked device: a MediaStore provider lists an empty .docx
 * and a two-page PDF written with the com.lowagie library. Tests switch pager tabs and wait until
 * a fragment's document list holds the expected count; tab 0 lists both files and tab 4 only the
 * PDF. The main test highlights one of two signature images, checks the PDF and saves. It then
 * reopens the output with PdfReader and checks that each page carries an image as wide as the
 * highlighted signature. Other tests cover recreating the screen and the toasts for a missing
 * image or file.
 */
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
import com.qmuiteam.qmui.widget.QMUIViewPager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import signature.hand.wfive.activity.WjActivity;
import signature.hand.wfive.ad.AdConfig;
import signature.hand.wfive.adapter.SignImgAdapter;
import signature.hand.wfive.fragment.WjFragment;

/** PDF signing. */
@RunWith(RobolectricTestRunner.class)
public class WjActivityTest {
    private File pdf;

    /** The device's part: MediaStore's file list holds these paths. */
    static void listOnDevice(String... paths) {
        // Replaces the provider for MediaStore's authority. Each query returns every path whatever
        // uri, projection or selection is asked for, so any narrowing a tab shows comes from how
        // the app handles the rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Each row holds its index as _id, the path as _data and File.length() as _size,
                // which is 0 for the empty .docx.
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_size"});
                for (int i = 0; i < paths.length; i++) {
                    cursor.addRow(new Object[]{i, paths[i], new File(paths[i]).length()});
                }
                return cursor;
            }

            // The remaining provider methods do nothing: insert gives null, and delete and update
            // report 0 rows.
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
        // newPage between the two paragraphs yields exactly two pages, which the saved output must
        // keep.
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.add(new Paragraph("page one"));
        document.newPage();
        document.add(new Paragraph("page two"));
        document.close();
        // createNewFile leaves the file empty; only its name and extension matter to the listing.
        File docx = new File(dir, "notes.docx");
        docx.createNewFile();
        // The .docx comes first, so tab 4 holding one item shows it dropped the .docx rather than
        // cut the list short.
        listOnDevice(docx.getPath(), pdf.getPath());
    }

    /** Shows the tab and waits until its list holds that many documents. */
    private static WjFragment openTab(WjActivity activity, int index, int documents) {
        ((QMUIViewPager) activity.findViewById(R.id.pager)).setCurrentItem(index, false);
        // "android:switcher:<pagerId>:<index>" is the tag a FragmentPagerAdapter gives its pages.
        WjFragment page = (WjFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
        // The list fills asynchronously, so this polls until the view exists and the count
        // matches.
        waitUntil(() -> page.getView() != null && page.getChoiceAdapter().getData().size() == documents);
        return page;
    }

    private WjFragment openFirstTab() {
        return openTab(Robolectric.buildActivity(WjActivity.class).setup().get(), 0, 2);
    }

    /**
     * Writes a blank, transparent PNG 30 px tall; its width is the only mark that tells signatures
     * apart. The name is appended straight to the folder path, so that path must end in a
     * separator.
     */
    private static void signatureImage(String name, int width) throws Exception {
        ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_ARGB), "png",
                new File(App.getInstance().getSignImagePath() + name));
    }

    private static View row(WjFragment page, int listId, int position) {
        RecyclerView list = page.requireView().findViewById(listId);
        // Polls until the RecyclerView has bound a holder at that position.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tabsListTheirKindAndTheHighlightedSignatureGoesOnEveryPage() throws Exception {
        // Widths 60 and 90 let the PDF check below tell which image was used.
        signatureImage("narrow.png", 60);
        signatureImage("wide.png", 90);
        TestSupport.grantStorage();
        WjActivity activity = Robolectric.buildActivity(WjActivity.class).setup().get();
        openTab(activity, 0, 2);
        WjFragment page = openTab(activity, 4, 1);
        assertEquals(pdf.getPath(), page.getChoiceAdapter().getItem(0).getPath());
        // Row 1 of the signature strip is tapped to change the highlight.
        row(page, R.id.list, 1).performClick();

        // Leaving the tab and returning checks that the highlight and the strip survive a page
        // switch.
        openTab(activity, 0, 2);
        openTab(activity, 4, 1);
        SignImgAdapter strip = (SignImgAdapter) ((RecyclerView) page.requireView().findViewById(R.id.list)).getAdapter();
        List<String> shown = new ArrayList<>(strip.getData());
        // The strip's order comes from the folder, so a sorted copy is compared.
        Collections.sort(shown);
        String folder = App.getInstance().getSignImagePath();
        assertEquals(Arrays.asList(folder + "narrow.png", folder + "wide.png"), shown);
        // Reads back whichever image is highlighted, rather than assuming its index.
        int highlightedWidth = ImageIO.read(new File(strip.getItem(strip.checkPosition))).getWidth();

        // Ticks the PDF, the only row in tab 4's document list.
        row(page, R.id.rv, 0).findViewById(R.id.check).performClick();
        page.requireView().findViewById(R.id.save).performClick();

        String saved = App.getInstance().getDownloadPath();
        // Saving ends with a dialog naming the download folder; it is polled because the work is
        // not finished at once.
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog.isShowing() && text(dialog.getWindow().getDecorView()).contains(saved);
        });
        File[] made = new File(saved).listFiles();
        assertEquals(1, made.length);
        PdfReader reader = new PdfReader(made[0].getPath());
        // Input and output both have two pages, so every page was copied.
        assertEquals(2, reader.getNumberOfPages());
        for (int i = 1; i <= 2; i++) {
            // Pages in PdfReader are numbered from 1; only the first XObject of each page is
            // inspected.
            PdfDictionary images = reader.getPageN(i).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            PdfDictionary image = (PdfDictionary) PdfReader.getPdfObject(images.get(images.getKeys().iterator().next()));
            assertEquals(PdfName.IMAGE, image.get(PdfName.SUBTYPE));
            assertEquals(highlightedWidth, image.getAsNumber(PdfName.WIDTH).intValue());
        }
        reader.close();
    }

    @Test
    public void aRecreatedScreenListsTheTabsKindAgain() {
        ActivityController<WjActivity> controller = Robolectric.buildActivity(WjActivity.class).setup();
        openTab(controller.get(), 4, 1);
        // recreate destroys and rebuilds the activity, so the fragment is looked up again from the
        // new instance.
        controller.recreate();
        WjFragment page = openTab(controller.get(), 4, 1);
        assertEquals(pdf.getPath(), page.getChoiceAdapter().getItem(0).getPath());
    }

    @Test
    public void saveAsksForASignatureImageThenForAFile() throws Exception {
        // Empties the sign folder, so the first save finds no image.
        for (File f : new File(App.getInstance().getSignImagePath()).listFiles()) {
            f.delete();
        }
        WjFragment page = openFirstTab();
        page.requireView().findViewById(R.id.save).performClick();
        // The toast says there is no signature image; it comes before storage is even granted.
        assertEquals("没有签名图片", ShadowToast.getTextOfLatestToast());

        TestSupport.grantStorage();
        signatureImage("sign.png", 60);
        page.requireView().findViewById(R.id.save).performClick();
        // With an image and permission but nothing ticked, the toast asks the user to choose a
        // file.
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A TextView gives its own text; any other view joins its children's texts, each followed by a
     * newline, and a leaf that is not a TextView gives an empty string.
     */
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
