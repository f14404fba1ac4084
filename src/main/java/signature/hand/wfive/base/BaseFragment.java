package signature.hand.wfive.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Inflates the layout from getLayoutId, binds the views and calls initViews once the view exists;
 * also shows the loading and message tips.
 */
public abstract class BaseFragment extends QMUIFragment {
    /**
     * context and activity are null before onAttach and are not cleared after detach.
     */
    protected Context context;
    protected FragmentActivity activity;

    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound here, before onViewCreated, so initViews already sees bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Shows a fail tip; the view only serves to post the dismiss.
     */
    public void showMessage(View view, String msg) {
        // Uses the context stored in onAttach, so it works only after the page is attached.
        BaseActivity.showTimedTip(context, view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    /**
     * Replaces a loading tip that is still showing; hideLoading closes it.
     */
    public void showLoading(String msg) {
        hideLoading();
        loadingDialog = BaseActivity.showTip(context, QMUITipDialog.Builder.ICON_TYPE_LOADING, msg);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
