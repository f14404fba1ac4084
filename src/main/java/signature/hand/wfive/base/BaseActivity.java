package signature.hand.wfive.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.SwipeBackLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Sets the layout from getLayoutId (inside a SwipeBackLayout unless isSwipeEnabled says no), binds
 * the views, then calls initViews; also shows the loading and short message tips.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * How long the info, success and fail tips stay on screen.
     */
    private static final long TIP_DURATION_MILLIS = 1500;

    /**
     * Set first thing in onCreate, so subclasses can use it from initViews on.
     */
    protected BaseActivity activity;

    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        activity = this;
        super.onCreate(savedInstanceState);
        if (isSwipeEnabled()) {
            // Inflated with no parent so it can be wrapped, which means the root's layout_
            // attributes from the layout file are dropped.
            View content = LayoutInflater.from(this).inflate(getLayoutId(), null);
            setContentView(SwipeBackLayout.wrap(content));
        } else {
            setContentView(getLayoutId());
        }
        // Binding must follow setContentView so the views exist, and initViews runs last so the
        // bound fields are already set.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Replaces a loading tip that is still showing; dismissLoading closes it.
     */
    public void showLoadingTip(String msg) {
        dismissLoading();
        loadingDialog = showTip(this, QMUITipDialog.Builder.ICON_TYPE_LOADING, msg);
    }

    public void dismissLoading() {
        // Does nothing when no loading tip is open. Clearing the field stops a second call from
        // dismissing the same dialog again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showInfoTip(View view, String msg) {
        showTimedTip(this, view, QMUITipDialog.Builder.ICON_TYPE_INFO, msg);
    }

    public void showSuccessTip(View view, String msg) {
        showTimedTip(this, view, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, msg);
    }

    public void showFailTip(View view, String msg) {
        showTimedTip(this, view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    /**
     * The view only serves to post the dismiss, so any view of the screen will do.
     */
    static void showTimedTip(Context context, View view, int iconType, String msg) {
        // Every call opens a new tip; earlier timed tips stay until their own TIP_DURATION_MILLIS
        // runs out.
        view.postDelayed(showTip(context, iconType, msg)::dismiss, TIP_DURATION_MILLIS);
    }

    /**
     * Shared with BaseFragment; callers keep the returned dialog when they need to close it
     * themselves.
     */
    static QMUITipDialog showTip(Context context, int iconType, String msg) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        dialog.show();
        return dialog;
    }
}
