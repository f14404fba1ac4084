package signature.hand.wfive.activity;

import com.hand.wfive.R;

import f.m;

import org.jetbrains.anko.b.a;

import signature.hand.wfive.base.BaseActivity;
import signature.hand.wfive.view.PrivacyDialog;

public final class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        boolean showPrivacy = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNegtiveClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                a.c(StartActivity.this, LauncherActivity.class, new m[0]);
                StartActivity.this.finish();
            }
        });
        if (!showPrivacy) {
            a.c(StartActivity.this, LauncherActivity.class, new m[0]);
            finish();
        }
    }
}
