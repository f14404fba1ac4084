package signature.hand.wfive.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hand.wfive.R;
import com.qmuiteam.qmui.g.f_2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import signature.hand.wfive.ad.AdActivity;
import signature.hand.wfive.adapter.HomeAdapter2;
import signature.hand.wfive.decoration.GridSpaceItemDecoration;
import signature.hand.wfive.entity.ArtSignModel;

public class MoreActivity extends AdActivity {


    @BindView(R.id.list)
    RecyclerView list1;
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
        topBar.o("全部");
        topBar.j().setOnClickListener(this::onBackClick);


        list1.setLayoutManager(new GridLayoutManager(context, 2));
        list1.addItemDecoration(new GridSpaceItemDecoration(2, f_2.a(context, 16), f_2.a(context, 16)));

        adapter = new HomeAdapter2(ArtSignModel.getData());
        list1.setAdapter(adapter);
        adapter.c(R.id.img);

        adapter.b0(this::onItemClick);

        showBanner(bannerView, findViewById(R.id.bannerView2));

    }


    private void onItemClick(BaseQuickAdapter adapters, View view, int position) {
        ArtSignModel item = adapter.getItem(position);
        StarArtActivity.Companion.start(context, item);
    }

    private void onBackClick(View v) {
        finish();
    }


}
