/*
 * ButterKnife binder for HomeFrament: the constructor looks up each bound id in the inflated view,
 * writes it into the fragment's package-visible fields and wires the more view to onClick through
 * a debouncing listener. unbind reverses this by clearing the fields and detaching that listener.
 * It may run only once, because a second call finds target null and throws. After unbind the
 * fragment's view fields are null again, so no view code may run on them.
 */
package signature.hand.wfive.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hand.wfive.R;

import signature.hand.wfive.view.RecyclerCoverFlow;

public class HomeFrament_ViewBinding implements Unbinder {
    private HomeFrament target;
    /**
     * Kept so unbind can detach the click listener it installs.
     */
    private View viewMore;

    @UiThread
    public HomeFrament_ViewBinding(HomeFrament target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up a required view by id and casts it to the given class; the
        // string names the field for error reports.
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
        target.rcf = Utils.findRequiredViewAsType(source, R.id.rcf, "field 'rcf'", RecyclerCoverFlow.class);
        target.rbTab1 = Utils.findRequiredViewAsType(source, R.id.rb_tab1, "field 'rbTab1'", RadioButton.class);
        target.rbTab2 = Utils.findRequiredViewAsType(source, R.id.rb_tab2, "field 'rbTab2'", RadioButton.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        // The description names the method, so an absent more view is reported as required by
        // onClick.
        viewMore = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so one fast double tap requests a single interstitial.
        viewMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the rest of unbind can
        // still clear its views.
        HomeFrament target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list1 = null;
        target.rgTab = null;
        target.rcf = null;
        target.rbTab1 = null;
        target.rbTab2 = null;
        target.fl = null;

        viewMore.setOnClickListener(null);
        viewMore = null;
    }
}
