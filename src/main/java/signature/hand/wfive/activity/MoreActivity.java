/*
 * Screen listing every ArtSignModel.getData() entry in a two-column grid with 16 dp spacing, under
 * a top bar with a back button and alongside a banner ad. Tapping an item's image opens
 * StarArtActivity for that entry.
 */
package signature.hand.wfive.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hand.wfive.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import signature.hand.wfive.ad.AdActivity;
import signature.hand.wfive.adapter.HomeAdapter2;
import signature.hand.wfive.decoration.GridSpaceItemDecoration;
import signature.hand.wfive.entity.ArtSignModel;

public class MoreActivity extends AdActivity {


    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private HomeAdapter2 adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }


    @Override
    protected void initViews() {
        topBar.setTitle("全部");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);


        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(activity, 16), QMUIDisplayHelper.dp2px(activity, 16)));

        adapter = new HomeAdapter2(ArtSignModel.getData());
        list.setAdapter(adapter);
        // Clicks are registered only on the child view with id img, so taps elsewhere in a cell do
        // nothing; the child-click listener below handles them.
        adapter.addChildClickViewIds(R.id.img);

        adapter.setOnItemChildClickListener(this::onItemClick);

        // showBanner is given both banner frames: the bound bannerView and bannerView2, which is
        // looked up here directly.
        showBanner(bannerView, findViewById(R.id.bannerView2));

    }


    private void onItemClick(BaseQuickAdapter adapters, View view, int position) {
        ArtSignModel item = adapter.getItem(position);
        StarArtActivity.Launcher.start(activity, item);
    }

    private void onBackClick(View v) {
        finish();
    }


}
