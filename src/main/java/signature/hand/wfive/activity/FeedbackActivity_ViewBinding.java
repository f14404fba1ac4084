package signature.hand.wfive.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.hand.wfive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {



    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = c.c(source, R.id.etContent, "field 'etContent'", EditText.class);

            target.etphonenum=c.c(source,R.id.etphonenum,"field 'etphonenum'",EditText.class);
            View view;
            view = c.b(source, R.id.btnSubmit, "method 'onViewClick'");
            view.setOnClickListener(new b() {
                @Override
                public void a(View v) {

                    target.onViewClick(v);
                }
            });


    }


}
