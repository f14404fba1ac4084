/*
 * Entry screen that either shows a privacy dialog or goes straight to LauncherActivity. When
 * PrivacyDialog.showPrivacy returns false, the launcher opens at once. Otherwise the dialog's
 * buttons decide: negative closes, positive opens the launcher. This screen finishes on every
 * path.
 */
package signature.hand.wfive.activity;

import com.hand.wfive.R;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import signature.hand.wfive.base.BaseActivity;
import signature.hand.wfive.view.PrivacyDialog;

public final class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        boolean showPrivacy = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNegtiveClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                StartActivity.this.finish();
            }
        });
        if (!showPrivacy) {
            AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
            finish();
        }
    }
}
