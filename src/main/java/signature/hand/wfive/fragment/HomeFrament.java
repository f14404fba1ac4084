/*
 * Builds the home screen: a banner ad, a cover-flow carousel whose list the two tabs swap, and a
 * two-column grid of the first six art samples. A tap on the "more" button, a carousel item or a
 * grid item's user view records what was tapped in pendingViewId or selectedArt, then requests an
 * interstitial ad. afterInterstitial reads that shared state, opens the matching screen and resets
 * it. A pending "more" tap wins over a selected item, since pendingViewId is checked first. The
 * grid's download view skips the ad: it asks for a storage permission and previews the chosen
 * image full screen.
 */
package signature.hand.wfive.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hand.wfive.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quexin.pickmedialib.utils.permission.PermissionUtils;

import signature.hand.wfive.activity.MoreActivity;
import signature.hand.wfive.activity.StarArtActivity;
import signature.hand.wfive.ad.AdFragment;
import signature.hand.wfive.adapter.CFAdapter;
import signature.hand.wfive.adapter.HomeAdapter2;
import signature.hand.wfive.decoration.GridSpaceItemDecoration;
import signature.hand.wfive.entity.ArtSignModel;
import signature.hand.wfive.view.RecyclerCoverFlow;

public class HomeFrament extends AdFragment {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.rcf)
    RecyclerCoverFlow rcf;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.rb_tab1)
    RadioButton rbTab1;
    @BindView(R.id.rb_tab2)
    RadioButton rbTab2;

    private HomeAdapter2 gridAdapter;
    private CFAdapter coverFlowAdapter;

    /**
     * 待执行的点击动作
     */
    private int pendingViewId = View.NO_ID;
    /**
     * Assigned only during the reset in afterInterstitial and never read here.
     */
    private int pendingPosition;
    /**
     * Item chosen before the interstitial; afterInterstitial opens it once the ad flow finishes and then
     * clears it.
     */
    private ArtSignModel selectedArt;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        // fl is the container handed to the base class for the banner ad.
        showBannerAd(fl);

        // 封面流
        coverFlowAdapter = new CFAdapter(ArtSignModel.getData2());
        rcf.setAdapter(coverFlowAdapter);
        // onCoverFlowItemClick reads from coverFlowAdapter, so after a tab switch the same
        // position maps to an item of the new list.
        coverFlowAdapter.setOnItemClickListener(this::onCoverFlowItemClick);

        // 网格列表
        list1.setLayoutManager(new GridLayoutManager(context, 2));
        // The span count 2 matches the GridLayoutManager above; both spacing arguments are 14dp
        // converted to pixels for this screen's density.
        list1.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(context, 14), QMUIDisplayHelper.dp2px(context, 14)));
        // subList(0, 6) needs getData to hold at least six items, otherwise it throws
        // IndexOutOfBoundsException.
        gridAdapter = new HomeAdapter2(ArtSignModel.getData().subList(0, 6));
        list1.setAdapter(gridAdapter);
        // Only taps on these two child ids reach onGridItemChildClick; no whole-item click
        // listener is set on the grid.
        gridAdapter.addChildClickViewIds(R.id.user, R.id.downLoad);
        gridAdapter.setOnItemChildClickListener(this::onGridItemChildClick);

        // Tab 切换
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked tab is shown in bold and the other in the default typeface, then the
                // carousel list is replaced.
                switch (checkedId) {
                    case R.id.rb_tab1:
                        rbTab1.setTypeface(Typeface.DEFAULT_BOLD);
                        rbTab2.setTypeface(Typeface.DEFAULT);
                        coverFlowAdapter.setList(ArtSignModel.getData2());
                        break;
                    case R.id.rb_tab2:
                        rbTab2.setTypeface(Typeface.DEFAULT_BOLD);
                        rbTab1.setTypeface(Typeface.DEFAULT);
                        // Tab 2 shows getData from index 20 to the end, so getData needs at least
                        // 20 items; with exactly 20 the carousel becomes empty.
                        coverFlowAdapter.setList(ArtSignModel.getData().subList(20, ArtSignModel.getData().size()));
                        break;
                }
            }
        });
    }

    @OnClick({R.id.more})
    public void onClick(View view) {
        // The stored id tells afterInterstitial that the ad was started by the more button rather
        // than by an item.
        pendingViewId = view.getId();
        showInterstitialAd();
    }

    private void onCoverFlowItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from whichever list the carousel holds now, tab 1's or tab 2's.
        selectedArt = coverFlowAdapter.getItem(position);
        showInterstitialAd();
    }

    /**
     * Both child views set selectedArt first, so the later download callback and afterInterstitial see the
     * tapped item.
     */
    private void onGridItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectedArt = gridAdapter.getItem(position);

        switch (view.getId()) {
            case R.id.user:
                showInterstitialAd();
                break;
            case R.id.downLoad:
                // The permission callback reads selectedArt when it runs, so it previews the item
                // stored by the latest tap.
                PermissionUtils.requestPermission(activity, "用于保存下载图片", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onGranted() {
                        // The shared ImagePreview instance is given a context, the image and close
                        // and download buttons, then started.
                        ImagePreview preview = ImagePreview.getInstance();
                        preview.setContext(requireContext());
                        preview.setImage(selectedArt.getImg());
                        preview.setShowCloseButton(true);
                        preview.setShowDownButton(true);
                        preview.start();
                    }
                }, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    protected void afterInterstitial() {
        // Posting to list1 runs the navigation on the main thread after the current ad callback
        // returns.
        list1.post(new Runnable() {
            @Override
            public void run() {
                // An id other than more is cleared below without opening anything.
                if (pendingViewId != View.NO_ID) {
                    if (pendingViewId == R.id.more) {
                        startActivity(new Intent(context, MoreActivity.class));
                    }
                } else if (selectedArt != null) {
                    StarArtActivity.Launcher.start(context, selectedArt);
                }
                // All three fields are reset so a later interstitial from another source does not
                // replay this action.
                pendingViewId = View.NO_ID;
                pendingPosition = RecyclerView.NO_POSITION;
                selectedArt = null;
            }
        });
    }
}
