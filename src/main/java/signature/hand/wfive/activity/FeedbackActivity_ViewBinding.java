/*
 * ButterKnife-style binder for FeedbackActivity: the constructor looks up the top bar and both
 * text fields by id, assigns them into the activity and hooks the submit button to onViewClick;
 * unbind reverses this, and only once.
 */
package signature.hand.wfive.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hand.wfive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;
    private View viewBtnSubmit;


    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);

            target.etphonenum=Utils.findRequiredViewAsType(source,R.id.etphonenum,"field 'etphonenum'",EditText.class);
            View view;
            view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
            // DebouncingOnClickListener ignores further clicks until the main thread resets it
            // after one is handled, so a quick double tap calls onViewClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {

                    target.onViewClick(v);
                }
            });
            viewBtnSubmit = view;


    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topBar = null;
        target.etContent = null;
        target.etphonenum = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
