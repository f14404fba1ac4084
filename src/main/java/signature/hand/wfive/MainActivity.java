/*
 * Builds the main screen: four bottom tabs driving a non-swipeable pager of four fragments, plus a
 * banner ad. The initViews override runs initTabs, then initFragments, then initAds. Tabs are
 * added by hand and linked with adapter titles turned off, so tab i shows fragment i only while
 * initTabs and initFragments list their four entries in the same order. Ad setup is skipped
 * entirely when AdConfig.adDisabled is set.
 */
package signature.hand.wfive;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.hand.wfive.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import signature.hand.wfive.ad.AdActivity;
import signature.hand.wfive.ad.AdConfig;
import signature.hand.wfive.ad.AdManager;
import signature.hand.wfive.base.BaseFragment;
import signature.hand.wfive.fragment.HomeFrament;
import signature.hand.wfive.fragment.SettingFragment;
import signature.hand.wfive.fragment.Tab2Frament;
import signature.hand.wfive.fragment.Tab3Frament;

public class MainActivity extends AdActivity {
    /**
     * The four pages in tab order; index i is the page shown when tab i is selected.
     */
    private ArrayList<BaseFragment> fragments;
    Map<String, Integer> map = new HashMap<String, Integer>();
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    //初始化mFragment
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab3Frament());
        fragments.add(new SettingFragment());
        // The adapter keeps this same list, so its page count is the list's size.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only through tab taps.
        viewPager.setSwipeable(false);
        // false keeps the tabs added in initTabs instead of building tabs from adapter page
        // titles.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabs() {
        // One builder serves all four tabs: typeface, icon scale and the 11sp text size set here
        // carry over, and only drawables and text are reset before each build.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1.00f);
        // Normal and selected sizes are equal, so a label does not grow when selected.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 11), QMUIDisplayHelper.sp2px(this, 11));
        // Icons keep their drawable colors instead of being tinted with the text color.
        builder.setDynamicChangeIconColor(false);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("首页");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab1 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setText("签名设计");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab2 = builder.build(this);

        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setText("签名生成");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab3 = builder.build(this);


        // The fourth tab uses the tab5 images.
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel));
        builder.setText("我的");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab4 = builder.build(this);


        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);

        // Applies the four added tabs to the segment.
        tabSegment.notifyDataChanged();
    }

    private void initAds() {
        if (AdConfig.adDisabled)
            return;
        // Only in mode 2 is the AdManager singleton bound to this activity with auto-show off;
        // every enabled mode then shows the banner.
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.setAutoShow(false);
        }
        showBanner(bannerView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Fade animation for entering this screen.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        // Tabs are created first so they exist when initFragments links the segment to the pager.
        initTabs();
        initFragments();
        initAds();
    }

    /**
     * Pager adapter over a fixed fragment list; it holds the list it was given, so position i
     * returns fragments.get(i).
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public FragmentAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            fragments = fragmentList;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }


}
