package signature.hand.wfive.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hand.wfive.R;

import signature.hand.wfive.view.RecyclerCoverFlow;

/**
 * Binds the views of HomeFrament and routes the more button to onClick.
 */
public class HomeFrament_ViewBinding implements Unbinder {
    @UiThread
    public HomeFrament_ViewBinding(HomeFrament target, View source) {
        // Utils.c looks up a required view by id and casts it to the given class; the string names
        // the field for error reports.
        target.list1 = Utils.c(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.rgTab = Utils.c(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
        target.rcf = Utils.c(source, R.id.rcf, "field 'rcf'", RecyclerCoverFlow.class);
        target.rbTab1 = Utils.c(source, R.id.rb_tab1, "field 'rbTab1'", RadioButton.class);
        target.rbTab2 = Utils.c(source, R.id.rb_tab2, "field 'rbTab2'", RadioButton.class);
        target.fl = Utils.c(source, R.id.fl, "field 'fl'", FrameLayout.class);
        // The debouncing listener drops rapid repeat taps, so one press starts only one
        // interstitial.
        Utils.findRequiredView(source, R.id.more, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
