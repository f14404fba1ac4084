/*
 * Document picker with six tabs, each holding a WjFragment built with a type number, shown in a
 * pager with swiping off and linked to a tab strip. Titles and fragments are chosen by the same
 * position: 0 all, 1 Word, 2 Excel, 3 PPT, 4 PDF, 5 TXT. Only the PDF tab's number comes from the
 * launch intent's mType extra, stored in type; the other tabs use fixed numbers.
 */
package signature.hand.wfive.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.HashMap;

import signature.hand.wfive.R;
import signature.hand.wfive.ad.AdActivity;
import signature.hand.wfive.fragment.WjFragment;

public final class WjActivity extends AdActivity {
    /**
     * Default 6 applies when the intent has no mType; the value is read only when the PDF tab's
     * fragment is created.
     */
    private int type = 6;
    private HashMap viewCache;

    private final void initPager() {
        // getCount, createFragment and getPageTitle must agree on positions, so changing the count
        // means extending both switches.
        QMUIFragmentPagerAdapter pagerAdapter = new QMUIFragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 6;
            }

            @Override
            public QMUIFragment createFragment(int position) {
                QMUIFragment fragment;
                switch(position) {
                    case 0:
                        fragment = new WjFragment(0);
                        break;
                    case 1:
                        fragment = new WjFragment(3);
                        break;
                    case 2:
                        fragment = new WjFragment(4);
                        break;
                    case 3:
                        fragment = new WjFragment(5);
                        break;
                    case 4:
                        // type is read when this fragment is created, not when the adapter is
                        // built, so it gets whatever value the field holds at that moment.
                        fragment = new WjFragment(WjActivity.getType(WjActivity.this));
                        break;
                    default:
                        // Position 5 and any higher index land here, so the TXT tab gets 7.
                        fragment = new WjFragment(7);
                }

                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                switch(position) {
                    case 0:
                        title = "全部";
                        break;
                    case 1:
                        title = "Word";
                        break;
                    case 2:
                        title = "Excel";
                        break;
                    case 3:
                        title = "PPT";
                        break;
                    case 4:
                        title = "PDF";
                        break;
                    default:
                        title = "TXT";
                }

                return title;
            }
        };
        ((QMUIViewPager) this.findCachedView(R.id.pager)).setAdapter(pagerAdapter);
        ((QMUIViewPager) this.findCachedView(R.id.pager)).setSwipeable(false);
        ((QMUITabSegment) this.findCachedView(R.id.tabSegment)).setupWithViewPager((QMUIViewPager) this.findCachedView(R.id.pager));
    }

    /**
     * Caches views by id; a missed lookup stores null, so the next call for that id searches the
     * hierarchy again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.findCachedView(R.id.topBar)).setTitle("选择文档");
        ((QMUITopBarLayout) this.findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The back arrow acts like the system back key.
                WjActivity.this.onBackPressed();
            }
        });
        this.initPager();
        this.showBanner((FrameLayout) this.findCachedView(R.id.bannerView), this.findCachedView(R.id.bannerView2));
        // Set after initPager, so it reaches only a fragment built after this line runs.
        this.type = this.getIntent().getIntExtra("mType", 6);
    }

    @Override
    protected int getLayoutId() {
        return com.hand.wfive.R.layout.activity_wj;
    }

    /**
     * Static accessor the anonymous adapter uses to read type.
     */
    public static final int getType(WjActivity activity) {
        return activity.type;
    }

}
