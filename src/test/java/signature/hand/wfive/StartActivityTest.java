/*
 * Tests the launch screen's privacy consent. On a first launch a PrivacyDialog shows; agreeing
 * starts LauncherActivity, finishes the screen and sets "first" to false in the "LuckyPrivacy"
 * preferences, so later launches skip the dialog. Declining finishes without starting anything,
 * and the dialog appears again next time. The dialog's message holds two clickable spans that open
 * PrivacyActivity with types 1 and then 0, and single-button mode hides the decline button and its
 * divider.
 */
package signature.hand.wfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.hand.wfive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import signature.hand.wfive.activity.LauncherActivity;
import signature.hand.wfive.activity.PrivacyActivity;
import signature.hand.wfive.activity.StartActivity;
import signature.hand.wfive.view.PrivacyDialog;

/** Start and privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void firstRunAsksConsentAndAgreeingOpensLauncherOnceAndForAll() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        // Nothing is started while the dialog waits for an answer.
        assertNull(shadowOf(start).getNextStartedActivity());

        dialog.findViewById(R.id.positive).performClick();
        assertEquals(LauncherActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Missing key defaults to true here, so false proves the flag was written.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("LuckyPrivacy", 0).getBoolean("first", true));

        // Clears Robolectric's latest-dialog record, so the null below shows the second launch
        // built no dialog.
        ShadowDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineFinishesAndAsksAgainNextTime() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The id is spelt "negtive" in the layout.
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());

        ShadowDialog.reset();
        // Declining stored nothing, so a fresh launch shows the dialog again.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
    }

    @Test
    public void theTwoLinksOpenUserAgreementThenPrivacyPolicy() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The first span must carry type 1 and the second type 0.
        int[] expected = {1, 0};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(message);
            // The span may start the activity from either the application or the activity context,
            // so both shadows are checked, the application first.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(start).getNextStartedActivity();
            }
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(expected[i], intent.getIntExtra("type", -1));
        }
    }

    @Test
    public void singleButtonDialogShowsWithoutDeclineOrItsLine() {
        // setSingle returns the dialog itself, so it chains; a bare Activity is enough as host.
        PrivacyDialog dialog = new PrivacyDialog(Robolectric.buildActivity(android.app.Activity.class).setup().get()).setSingle(true);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.negtive).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.column_line).getVisibility());
    }
}
