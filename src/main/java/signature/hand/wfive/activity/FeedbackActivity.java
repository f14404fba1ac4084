/*
 * Feedback screen with a content field and a contact field. ButterKnife binds the views and the
 * submit click, and initViews titles the top bar and wires its back button to finish. Submitting
 * with both fields filled shows a success tip, clears the content and closes the screen.
 */
package signature.hand.wfive.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hand.wfive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import signature.hand.wfive.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etphonenum)
    EditText etphonenum;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @Override
    protected void initViews() {
        topBar.setTitle("建议反馈");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }


    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            // Both fields are required: if either is empty the info tip shows and the screen stays
            // open with its text kept.
            if (TextUtils.isEmpty(etphonenum.getText()) || TextUtils.isEmpty(etContent.getText())) {
                showInfoTip(etContent, "请先填写意见或者联系方式");
            } else {
                showSuccessTip(etContent, "提交成功");
                etContent.setText("");
                finish();
            }



        }
    }

    private void onBackClick(View v) {
        finish();
    }


}
