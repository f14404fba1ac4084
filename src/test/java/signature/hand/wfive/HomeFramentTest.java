/*
 * Checks the home tab's lists against ArtSignModel's static data, comparing each model as one
 * string of key, title and image. Ads stay on, so each open is checked only after the interstitial
 * request ends without fill and the page goes on. Covers the cover list's two tabs, the six-item
 * grid, opening StarArtActivity from the cover list, the grid and MoreActivity, the download
 * preview dialog and the more button.
 */
package signature.hand.wfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hand.wfive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

import cc.shinichi.library.ImagePreview;
import signature.hand.wfive.activity.MoreActivity;
import signature.hand.wfive.activity.StarArtActivity;
import signature.hand.wfive.ad.AdConfig;
import signature.hand.wfive.entity.ArtSignModel;
import signature.hand.wfive.fragment.HomeFrament;

/** The home tab (HomeFrament in MainActivity's first tab) and MoreActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeFramentTest {

    @Test
    public void homeShowsTheCatalogueAndOpensStylesAfterTheInterstitial() {
        TestSupport.enableButterKnifeClicks();
        // Set before MainActivity is built, so the home page's clicks go through the interstitial
        // path.
        AdConfig.adDisabled = false; // the interstitial stand-in answers no fill, then the page acts
        List<String> data = names(ArtSignModel.getData());
        List<String> data2 = names(ArtSignModel.getData2());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFrament).findFirst().get().requireView();
        RecyclerView cover = home.findViewById(R.id.rcf);
        RecyclerView grid = home.findViewById(R.id.list1);
        // rb_tab1 shows all of getData2; rb_tab2 shows getData from index 20 to its end; the grid
        // shows getData's first six.
        assertEquals(data2, names(cover));
        home.findViewById(R.id.rb_tab2).performClick();
        assertEquals(data.subList(20, data.size()), names(cover));
        home.findViewById(R.id.rb_tab1).performClick();
        assertEquals(data2, names(cover));
        assertEquals(data.subList(0, 6), names(grid));

        home.findViewById(R.id.rb_tab2).performClick();
        // With rb_tab2 selected, cover row 1 is getData index 21, that is 20 + 1.
        ArtSignTest.row(cover, 1).performClick();
        assertOpensStarArt(main, data.get(21));
        ArtSignTest.row(grid, 4).findViewById(R.id.user).performClick();
        assertOpensStarArt(main, data.get(4));
        // Re-reading the static lists checks that the clicks neither reordered nor changed the
        // shared data.
        assertEquals(data, names(ArtSignModel.getData()));
        assertEquals(data2, names(ArtSignModel.getData2()));

        TestSupport.grantStorage();
        // With storage granted, the download button opens the preview dialog; ImagePreview's
        // private image field, read by reflection, must be model 1's image.
        ArtSignTest.row(grid, 1).findViewById(R.id.downLoad).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ArtSignModel.getData().get(1).getImg(), ReflectionHelpers.getField(ImagePreview.getInstance(), "image"));

        home.findViewById(R.id.more).performClick();
        Intent next = TestSupport.nextStarted(main);
        assertEquals(MoreActivity.class.getName(), next.getComponent().getClassName());
        // After idling, nothing else was started, so the more button opens MoreActivity only once.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, next).setup().get();
        RecyclerView all = more.findViewById(R.id.list);
        assertEquals(data, names(all));
        // Row 7 of MoreActivity's full list must open getData's model 7.
        ArtSignTest.row(all, 7).findViewById(R.id.img).performClick();
        assertOpensStarArt(more, data.get(7));
    }

    private static void assertOpensStarArt(Activity from, String model) {
        Intent intent = TestSupport.nextStarted(from);
        assertEquals(StarArtActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(model, name((ArtSignModel) intent.getSerializableExtra("model")));
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        return names(((BaseQuickAdapter<ArtSignModel, ?>) list.getAdapter()).getData());
    }

    private static List<String> names(List<ArtSignModel> models) {
        return models.stream().map(HomeFramentTest::name).collect(Collectors.toList());
    }

    private static String name(ArtSignModel model) {
        // Two models count as equal only if key, title and image all match.
        return model.getKey() + " " + model.getTitle() + " " + model.getImg();
    }
}
