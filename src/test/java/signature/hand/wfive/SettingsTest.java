/*
 * Drives the settings screens as a user would, tapping through tap so the main looper runs between
 * taps. The fourth tab of MainActivity and SettingActivity share checkSettings. It flips the
 * personalised-recommendation flag twice, checking the stored value, the toast and the icon each
 * time. It then taps the feedback link and the two policy links and reads the Intents they start.
 * The feedback test shows that content and phone are both required, reading the QMUI tip's text
 * through tipText.
 */
package signature.hand.wfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.hand.wfive.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import signature.hand.wfive.activity.FeedbackActivity;
import signature.hand.wfive.activity.PrivacyActivity;
import signature.hand.wfive.activity.SettingActivity;
import signature.hand.wfive.ad.AdConfig;
import signature.hand.wfive.ad.AdSdkManager;

/** Settings (我的 tab and SettingActivity) and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void enableClicks() {
        // Every test starts with ButterKnife click bindings enabled through TestSupport, so
        // performClick reaches them.
        TestSupport.enableButterKnifeClicks();
    }

    /** A user's tap: the main looper runs first, as between real taps (re-enabling ButterKnife's debounce). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    @Test
    public void myTabTogglesTheStoredFlagAndOpensFeedbackAndBothPolicies() {
        // Ads are turned off before MainActivity is built.
        AdConfig.adDisabled = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        TestSupport.waitUntil(() -> main.findViewById(R.id.qib_user_notice) != null);
        checkSettings(main);
    }

    @Test
    public void settingActivityUsesTheSameFlag() {
        // The flag is stored off first, and a new SettingActivity must then show the closed icon.
        // This shows the screen reads the stored flag when it is created.
        AdSdkManager.setPersonalizedEnabled(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.mipmap.icon_set_notice_close, iconOf(settings));
        // Turned back on and a fresh activity built, because checkSettings expects to start from
        // "on".
        AdSdkManager.setPersonalizedEnabled(true);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        checkSettings(settings);
        tap(settings.findViewById(R.id.qmui_topbar_item_left_back));
        assertTrue(settings.isFinishing());
    }

    /** Toggles twice from "on" (channel vivo shows the toggle), then taps the three links. */
    private static void checkSettings(Activity host) {
        ImageView toggle = host.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals(R.mipmap.icon_set_notice_open, iconOf(host));
        tap(toggle);
        // Each tap flips the stored flag, swaps the icon and shows a toast naming the new state.
        assertFalse(AdSdkManager.isPersonalizedEnabled());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_close, iconOf(host));
        tap(toggle);
        assertTrue(AdSdkManager.isPersonalizedEnabled());
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_open, iconOf(host));

        tap(host.findViewById(R.id.feedback));
        // getNextStartedActivity takes the Intent off the shadow's queue, so each check consumes
        // exactly one start.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Each pair holds a view id and the "type" extra it must send: 1 for the policy link and 0
        // for the privacy row, as PrivacyActivityTest expects.
        int[][] links = {{R.id.policy, 1}, {R.id.layoutPrivacy, 0}};
        for (int[] link : links) {
            tap(host.findViewById(link[0]));
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(link[1], intent.getIntExtra("type", -1));
        }
    }

    private static int iconOf(Activity host) {
        // Compares the resource id the drawable was created from, not its pixels.
        return shadowOf(((ImageView) host.findViewById(R.id.qib_user_notice)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void feedbackNeedsBothFieldsThenSubmitsAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.etContent);
        EditText phone = feedback.findViewById(R.id.etphonenum);
        View submit = feedback.findViewById(R.id.btnSubmit);
        // First content only, then phone only. Each must show the tip and leave the screen open.
        String[][] halfFilled = {{"好用", ""}, {"", "13800000000"}};
        for (String[] fields : halfFilled) {
            content.setText(fields[0]);
            phone.setText(fields[1]);
            tap(submit);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("请先填写意见或者联系方式", tipText(ShadowDialog.getLatestDialog()));
            assertFalse(feedback.isFinishing());
        }
        // The phone field still holds the number from the second pass, so both fields are filled
        // now.
        content.setText("好用");
        tap(submit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("提交成功", tipText(ShadowDialog.getLatestDialog()));
        assertTrue(feedback.isFinishing());
    }

    /** The word of a QMUI tip (shown now, or earlier when the test says so). */
    static String tipText(Dialog dialog) {
        // Searches the dialog's decor view depth first.
        return findText(dialog.getWindow().getDecorView());
    }

    private static String findText(View view) {
        // The first TextView in child order with any text wins. Empty TextViews are passed over,
        // and null comes back if none has text.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
