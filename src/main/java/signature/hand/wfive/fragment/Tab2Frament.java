/*
 * Shows the saved works: a banner ad and a two-column grid of WorkModel rows loaded from LitePal,
 * highest id first, with an empty layout when there are none. The list is loaded in initViews and
 * loaded again on every onResume, so works saved on another screen appear when the user returns.
 * The sign button sets pendingAction to 1 and requests an interstitial; afterInterstitial then
 * opens SignatureWriteActivity and resets pendingAction to -1.
 */
package signature.hand.wfive.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hand.wfive.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import org.litepal.LitePal;

import signature.hand.wfive.activity.SignatureWriteActivity;
import signature.hand.wfive.ad.AdFragment;
import signature.hand.wfive.adapter.WorkAdapter;
import signature.hand.wfive.decoration.GridSpaceItemDecoration;
import signature.hand.wfive.entity.WorkModel;

public class Tab2Frament extends AdFragment {

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.qib_sign)
    QMUIAlphaImageButton qibSign;

    private WorkAdapter workAdapter;
    private List<WorkModel> works;
    /**
     * Cleared in afterInterstitial but never assigned in this class.
     */
    private WorkModel selectedWork;

    /**
     * 待执行的点击动作
     */
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        showBannerAd(fl);

        list1.setLayoutManager(new GridLayoutManager(context, 2));
        // Two columns with 14dp and 24dp spacing values, converted to pixels.
        list1.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(context, 14), QMUIDisplayHelper.dp2px(context, 24)));
        // "id desc" sorts by database id, highest first, so the newest saved work is at the top.
        works = LitePal.order("id desc").find(WorkModel.class);
        workAdapter = new WorkAdapter(works);
        list1.setAdapter(workAdapter);

        qibSign.setOnClickListener(this::onSignClick);

        //设置空布局
        workAdapter.setEmptyView(R.layout.empty_view);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The query runs again and setList replaces the adapter data, so an empty result shows the
        // empty layout.
        works = LitePal.order("id desc").find(WorkModel.class);
        workAdapter.setList(works);
    }

    private void onSignClick(View v) {
        // 1 is the only action code used here; -1 means nothing is pending.
        pendingAction = 1;
        showInterstitialAd();
    }

    @Override
    protected void afterInterstitial() {
        list1.post(new Runnable() {
            @Override
            public void run() {
                if (pendingAction == 1) {
                    startActivity(new Intent(context, SignatureWriteActivity.class));
                }
                pendingAction = -1;
                selectedWork = null;
            }
        });
    }
}
