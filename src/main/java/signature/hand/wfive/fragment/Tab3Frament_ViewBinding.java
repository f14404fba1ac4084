package signature.hand.wfive.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hand.wfive.R;

/**
 * Binds the two view fields of Tab3Frament; item clicks are wired up in initViews.
 */
public class Tab3Frament_ViewBinding implements Unbinder {
    @UiThread
    public Tab3Frament_ViewBinding(Tab3Frament target, View source) {
        target.list1 = Utils.c(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.fl = Utils.c(source, R.id.fl, "field 'fl'", FrameLayout.class);
    }
}
