package signature.hand.wfive.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hand.wfive.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * Binds Tab2Frament's views; the sign button's listener is set in code, not here.
 */
public class Tab2Frament_ViewBinding implements Unbinder {
    @UiThread
    public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
        target.list1 = Utils.c(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.qibSign = Utils.c(source, R.id.qib_sign, "field 'qibSign'", QMUIAlphaImageButton.class);
        target.fl = Utils.c(source, R.id.fl, "field 'fl'", FrameLayout.class);
    }
}
