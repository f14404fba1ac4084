/*
 * Settings screen that builds the top bar, shows a toggle whose icon mirrors AdSdkManager's
 * personalized flag, and sends clicks on the toggle, the feedback row and two privacy rows to one
 * handler. ButterKnife wires the views and the handler from the annotations through
 * SettingActivity_ViewBinding, so field names and the id list here must stay in step with that
 * class.
 */
package signature.hand.wfive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hand.wfive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import signature.hand.wfive.ad.AdActivity;
import signature.hand.wfive.ad.AdSdkManager;

public class SettingActivity extends AdActivity {
    /**
     * Set by SettingActivity_ViewBinding, which throws at bind time if the layout lacks this id.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    private void onTopBarBack(View view) {
        finish();
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener(view -> onTopBarBack(view));
        //个性化推荐
        if (AdSdkManager.isPersonalizedEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        // The toggle is visible only when the channel string resource equals one fixed channel
        // name; on every other channel it is GONE, so its click case cannot fire.
        if ("vivo".equals(getString(R.string.channel))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.qib_user_notice, R.id.feedback, R.id.policy, R.id.layoutPrivacy})
    public void viewClick(View v) {
        // Each id listed in the annotation lands here, and the cases tell them apart by id.
        switch (v.getId()) {
            case R.id.qib_user_notice:
                // The icon changes first, then the flag, so the icon always shows the new state:
                // if enabled, the icon switches to close, the flag becomes false and the closed
                // toast appears.
                if (AdSdkManager.isPersonalizedEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkManager.setPersonalizedEnabled(false);
                    Toast.makeText(activity, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkManager.setPersonalizedEnabled(true);
                    Toast.makeText(activity, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.feedback:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                // Both privacy rows open PrivacyActivity and differ only in the int argument: 0
                // for the privacy row, 1 for the policy row.
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.policy:
                PrivacyActivity.start(activity, 1);
                break;
        }
    }
}
