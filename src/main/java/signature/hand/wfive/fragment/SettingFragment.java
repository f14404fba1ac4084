/*
 * Settings tab: sets the top bar title and shows a personalized-recommendation toggle whose icon
 * matches AdSdkManager's current flag. The toggle is visible for three channel names read from the
 * channel string resource and hidden for every other value. viewClick handles the toggle and three
 * rows: the toggle flips the flag, swaps the icon and shows a toast; feedback opens
 * FeedbackActivity; the policy and privacy rows open PrivacyActivity with 1 and 0.
 */
package signature.hand.wfive.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hand.wfive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import signature.hand.wfive.activity.FeedbackActivity;
import signature.hand.wfive.activity.PrivacyActivity;
import signature.hand.wfive.ad.AdSdkManager;
import signature.hand.wfive.base.BaseFragment;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的");
        // The icon is set from the stored flag each time the views are built, so it matches a
        // change made earlier.
        if (AdSdkManager.isPersonalizedEnabled()){
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        }else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        // With the toggle GONE it cannot be tapped, so its click case only runs on these channels.
        if ("vivo".equals(getString(R.string.channel)) || "xiaomi".equals(getString(R.string.channel))||"baidu".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        }else {
            qib_user_notice.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.qib_user_notice,R.id.feedback, R.id.policy, R.id.layoutPrivacy})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.qib_user_notice:
                // The flag is read at tap time and the icon, flag and toast are changed together,
                // so they stay in step.
                if (AdSdkManager.isPersonalizedEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkManager.setPersonalizedEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkManager.setPersonalizedEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.feedback://意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.policy:
                // PrivacyActivity takes 1 here and 0 for layoutPrivacy; it decides what each value
                // shows.
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                break;
        }
    }
}
