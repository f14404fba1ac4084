/*
 * Shows a three-column grid of art samples from getData3. Tapping an item stores its adapter
 * position and requests an interstitial. afterInterstitial then opens SignatureArtActivity with
 * that position and resets it to NO_POSITION. The position is passed on, not the item itself.
 */
package signature.hand.wfive.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hand.wfive.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import signature.hand.wfive.activity.SignatureArtActivity;
import signature.hand.wfive.ad.AdFragment;
import signature.hand.wfive.adapter.Tab3Adapter;
import signature.hand.wfive.decoration.GridSpaceItemDecoration;
import signature.hand.wfive.entity.ArtSignModel;

public class Tab3Frament extends AdFragment {

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.fl)
    FrameLayout fl;

    private Tab3Adapter artAdapter;

    /**
     * 待执行的点击动作
     */
    private int pendingPosition = RecyclerView.NO_POSITION;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initViews() {
        list1.setLayoutManager(new GridLayoutManager(context, 3));
        // The span count 3 matches the layout manager; the spacing values are 20dp and 0dp,
        // converted to pixels.
        list1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(context, 20), QMUIDisplayHelper.dp2px(context, 0)));
        artAdapter = new Tab3Adapter(ArtSignModel.getData3());
        list1.setAdapter(artAdapter);
        artAdapter.setOnItemClickListener(this::onArtItemClick);
    }

    private void onArtItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the position is kept; the ad flow then decides when the screen opens.
        pendingPosition = position;
        showInterstitialAd();
    }

    @Override
    protected void afterInterstitial() {
        list1.post(new Runnable() {
            @Override
            public void run() {
                // NO_POSITION means no pending tap, so afterInterstitial does nothing when no item was chosen.
                if (pendingPosition != RecyclerView.NO_POSITION) {
                    SignatureArtActivity.companion.start(context, pendingPosition);
                }
                pendingPosition = RecyclerView.NO_POSITION;
            }
        });
    }

}
