/*
 * Drives the art-signature screens under Robolectric with native graphics, so real bitmaps are
 * decoded and their pixel widths can be checked. Each test starts fresh servers from
 * StandInServers and clears Glide, and switches ads off first. Two tests reach a successful sign
 * from different entry points: StarArtActivity directly, and the third main tab opening
 * SignatureArtActivity. Both then run signNameRestyleAndSave, which checks name validation, image
 * loading, restyling through a dialog and saving a PNG to the app's image folder. The other two
 * tests stop the servers, before or during a sign, and expect the fail tip.
 */
package signature.hand.wfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hand.wfive.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import signature.hand.wfive.activity.SignatureArtActivity;
import signature.hand.wfive.activity.StarArtActivity;
import signature.hand.wfive.ad.AdConfig;
import signature.hand.wfive.entity.ArtSignModel;
import standin.StandInServers;

/** Art signature by star style (StarArtActivity) and by font (签名生成 tab → SignatureArtActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtSignTest {
    /**
     * Started for each test; stopping them is how the failure tests cut off the image and sign
     * requests.
     */
    private StandInServers servers;

    @Before
    public void setUp() throws Exception {
        // Set before any activity is built, so setup runs without the ad flow.
        AdConfig.adDisabled = true;
        // image addresses restart with each server, so no image comes from an earlier test's cache
        Glide.tearDown();
        // Started after the Glide teardown, so every image loaded in this test goes through these
        // servers.
        servers = StandInServers.start();
    }

    @After
    public void tearDown() {
        // Runs even when the test body has already stopped the servers itself.
        servers.stop();
    }

    @Test
    public void starArtPreviewsSignsRestylesAndSaves() {
        // The first model of getData is passed as the "model" extra; the screen's title must match
        // it.
        ArtSignModel model = ArtSignModel.getData().get(0);
        Activity star = Robolectric.buildActivity(StarArtActivity.class,
                new Intent().putExtra("model", model)).setup().get();
        assertEquals(model.getTitle(), ((TextView) star.findViewById(R.id.mTitle)).getText().toString());
        // The sample loads asynchronously; image returns null until the ImageView holds a
        // BitmapDrawable, so the wait ends once a bitmap is shown.
        TestSupport.waitUntil(() -> image(star, R.id.iv_art_sign_sample) != null);
        assertEquals(600, image(star, R.id.iv_art_sign_sample).getWidth());

        // Picking row 3 in the style dialog must retitle the style button to the fourth model's
        // title inside 【】 brackets.
        signNameRestyleAndSave(star, R.id.qtv_sign, "【" + ArtSignModel.getData().get(3).getTitle() + "】");
    }

    @Test
    public void fontTabOpensSignatureArtWhichSignsRestylesAndSaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // get() fails the test if no Tab3Frament is attached.
        RecyclerView list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof signature.hand.wfive.fragment.Tab3Frament).findFirst().get()
                .requireView().findViewById(R.id.list1);
        // Row 1 must start SignatureArtActivity with paramsPosition 1.
        row(list, 1).performClick();
        Intent next = TestSupport.nextStarted(main);
        assertEquals(SignatureArtActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("paramsPosition", -1));

        // The captured intent is reused, so the activity sees the same paramsPosition and shows
        // getData3's title at that index.
        Activity art = Robolectric.buildActivity(SignatureArtActivity.class, next).setup().get();
        assertEquals(ArtSignModel.getData3().get(1).getTitle(), ((TextView) art.findViewById(R.id.qtv_art_sign)).getText().toString());
        signNameRestyleAndSave(art, R.id.qtv_generate, "【" + ArtSignModel.getData3().get(3).getTitle() + "】");
    }

    @Test
    public void serverDownFailsTheSignAndLeavesNothingToSave() {
        // With the servers down before the build, the sample fetch fails during setup; the first
        // wait sees the fail tip from that fetch.
        servers.stop();
        Activity star = Robolectric.buildActivity(StarArtActivity.class,
                new Intent().putExtra("model", ArtSignModel.getData().get(0))).setup().get();
        TestSupport.waitUntil(() -> "签名失败！".equals(tipText()));
        ((EditText) star.findViewById(R.id.et_art_sign)).setText("张三");
        // Clearing the recorded dialogs means the next wait only passes on a tip raised by the
        // sign click, not the earlier one.
        ShadowDialog.reset();
        star.findViewById(R.id.qtv_sign).performClick();
        TestSupport.waitUntil(() -> "签名失败！".equals(tipText()));
        // After a failed sign tv_art_sign stays VISIBLE, where a successful sign sets it to GONE.
        assertEquals(View.VISIBLE, star.findViewById(R.id.tv_art_sign).getVisibility());

        // With storage granted, the save button reaches its own check; with no generated image it
        // shows the nothing-to-save tip and leaves the activity open.
        TestSupport.grantStorage();
        star.findViewById(R.id.top_bar_right_text).performClick();
        assertEquals("您还没有生成可保存的艺术签名！", tipText());
        assertFalse(star.isFinishing());
    }

    @Test
    public void anImageThatCannotBeFetchedEndsTheSignWithAFailTip() throws Exception {
        // Built with no intent extras, so the screen uses its default style.
        Activity art = Robolectric.buildActivity(SignatureArtActivity.class).setup().get();
        ((EditText) art.findViewById(R.id.et_art_sign)).setText("张三");
        art.findViewById(R.id.qtv_generate).performClick();
        // Runs the click's main-thread work so the sign request goes out.
        shadowOf(Looper.getMainLooper()).idle();
        // the server's answer (the image address) waits on the main looper; then the server goes away
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        servers.stop();
        TestSupport.waitUntil(() -> "签名失败！".equals(tipText()));
        assertEquals(View.VISIBLE, art.findViewById(R.id.tv_art_sign).getVisibility());
    }

    /** Empty name, one character, a name, then a style picked in the dialog, then save. */
    private static void signNameRestyleAndSave(Activity activity, int signButton, String newStyleTitle) {
        EditText name = activity.findViewById(R.id.et_art_sign);
        // An empty name is rejected with a tip equal to the field's hint.
        activity.findViewById(signButton).performClick();
        assertEquals(name.getHint().toString(), tipText());
        // A single character is below the 2–20 length rule.
        name.setText("张");
        activity.findViewById(signButton).performClick();
        assertEquals("姓名需要输入2-20个字！", tipText());

        name.setText("张三");
        activity.findViewById(signButton).performClick();
        // Success shows a 600-pixel-wide bitmap and hides tv_art_sign.
        TestSupport.waitUntil(() -> image(activity, R.id.iv_art_sign) != null);
        Bitmap first = image(activity, R.id.iv_art_sign);
        assertEquals(600, first.getWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_art_sign).getVisibility());

        // qtv_art_sign opens the style dialog, which is the newest dialog recorded.
        activity.findViewById(R.id.qtv_art_sign).performClick();
        Dialog styles = ShadowDialog.getLatestDialog();
        assertTrue(styles.isShowing());
        // Choosing row 3 closes the dialog, retitles the style and signs again; the wait compares
        // references, so it ends when a different Bitmap object is shown.
        row(styles.findViewById(R.id.recycler_art_sign), 3).performClick();
        assertFalse(styles.isShowing());
        assertEquals(newStyleTitle, ((TextView) activity.findViewById(R.id.qtv_art_sign)).getText().toString());
        TestSupport.waitUntil(() -> image(activity, R.id.iv_art_sign) != first);
        assertNotSame(first, image(activity, R.id.iv_art_sign));

        // Counting PNGs before saving lets the check require exactly one new file even if earlier
        // tests left files behind.
        File dir = new File(App.getInstance().getImgPath());
        int before = pngs(dir).length;
        TestSupport.grantStorage();
        activity.findViewById(R.id.top_bar_right_text).performClick();
        // Saving finishes the activity with RESULT_OK.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File[] after = pngs(dir);
        assertEquals(before + 1, after.length);
        // Newest first by modification time, so after[0] is the file just written; its decoded
        // width must match the shown image's 600.
        Arrays.sort(after, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        assertEquals(600, BitmapFactory.decodeFile(after[0].getPath()).getWidth());
    }

    private static File[] pngs(File dir) {
        // listFiles gives null when the folder is missing, so the empty array makes the count
        // before the first save 0.
        File[] files = dir.listFiles((d, n) -> n.endsWith(".png"));
        return files == null ? new File[0] : files;
    }

    private static Bitmap image(Activity activity, int id) {
        ImageView view = activity.findViewById(id);
        // Null while the view has no drawable or a non-bitmap one, which the wait conditions use
        // to detect loading.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** The row at the position, after a layout of the list. */
    static View row(RecyclerView list, int position) {
        // Robolectric does no layout pass by itself; measuring and laying out at 1080×1920 makes
        // the list create holders for its visible rows. The position must fall inside that area,
        // since findViewHolderForAdapterPosition only finds laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The words of the latest tip (QMUI tips are dialogs). */
    static String tipText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown since the last reset.
        return dialog == null ? null : text(dialog.getWindow().getDecorView());
    }

    private static String text(View view) {
        // Depth first in child order; the first TextView found gives the text, so the tip's
        // message must be its first TextView.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
