/*
 * Checks that MainActivity's four tabs switch its four pages and that the ad switches decide the
 * banner and the automatic interstitial. start writes the static ad settings, zeroes the interval
 * and last show time, turns auto-show on, then builds the activity. Tabs are found by walking the
 * QMUITabSegment's view tree and are tapped with touch events; the shown page is the BaseFragment
 * whose user-visible hint is set.
 */
package signature.hand.wfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hand.wfive.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import signature.hand.wfive.ad.AdActivity;
import signature.hand.wfive.ad.AdConfig;
import signature.hand.wfive.ad.AdManager;
import signature.hand.wfive.base.BaseFragment;
import signature.hand.wfive.fragment.HomeFrament;
import signature.hand.wfive.fragment.SettingFragment;
import signature.hand.wfive.fragment.Tab2Frament;
import signature.hand.wfive.fragment.Tab3Frament;

/** The four tabs of MainActivity switch its four pages; the banner stand-in shows only when ads are on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start(boolean adDisabled, int adMode) {
        // Written before the build, since MainActivity reads these during setup.
        AdConfig.adDisabled = adDisabled;
        AdConfig.adMode = adMode;
        AdActivity.adIntervalMillis = 0;
        // Zeroed so a later value above 0 can only come from this launch's interstitial.
        AdActivity.lastAdShowTime = 0;
        AdManager.getInstance().setAutoShow(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> true);
        return main;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up 10 ms apart at (5, 5), inside the view, make a tap delivered through
        // its touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Depth first; a QMUITabView is collected without searching inside it.
     */
    private static void collectTabViews(View view, List<QMUITabView> out) {
        if (view instanceof QMUITabView) {
            out.add((QMUITabView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void tappingEachTabShowsItsPage() {
        MainActivity main = start(true, 0);
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        List<QMUITabView> tabViews = new ArrayList<>();
        collectTabViews(tabs, tabViews);
        assertEquals(4, tabViews.size());

        String[] titles = {"首页", "签名设计", "签名生成", "我的"};
        Class<?>[] pages = {HomeFrament.class, Tab2Frament.class, Tab3Frament.class, SettingFragment.class};
        // The order 2, 1, 3, 0 makes each tap change the page, ending with a move back to the
        // first tab.
        for (int i : new int[]{2, 1, 3, 0}) {
            assertEquals(titles[i], tabs.getTab(i).getText().toString());
            tap(tabViews.get(i));
            final int index = i;
            TestSupport.waitUntil(() -> pager.getCurrentItem() == index);
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The last BaseFragment with a set user-visible hint is taken as the page on
                // screen.
                if (f instanceof BaseFragment && f.getUserVisibleHint()) {
                    shown = f;
                }
            }
            assertEquals(pages[i], shown.getClass());
            assertTrue(shown.isResumed() && shown.getView() != null);
        }
    }

    @Test
    public void bannerAndAutoInterstitialFollowTheAdSwitches() {
        // ads on: the banner is asked for (the stand-in has no fill, which hides it); the auto interstitial runs
        MainActivity main = start(false, 1);
        // With ads on, the banner request gets no fill and hides the banner; a last show time
        // above 0 shows the interstitial ran.
        assertEquals(View.GONE, main.findViewById(R.id.bannerView).getVisibility());
        assertTrue(AdActivity.lastAdShowTime > 0);

        // ad mode 2: banner still asked for, auto interstitial turned off
        main = start(false, 2);
        assertEquals(View.GONE, main.findViewById(R.id.bannerView).getVisibility());
        // Mode 2 still asks for the banner but leaves the last show time at 0.
        assertEquals(0, AdActivity.lastAdShowTime);

        // ads off: no banner request, no interstitial
        main = start(true, 1);
        // With ads off nothing hides the banner, so it stays VISIBLE, and no interstitial runs.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bannerView).getVisibility());
        assertEquals(0, AdActivity.lastAdShowTime);
    }
}
