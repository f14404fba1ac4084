/*
 * Modal agreement dialog that asks the user to accept the user agreement and privacy policy before
 * continuing. showPrivacy reads a flag from the "LuckyPrivacy" preferences and shows the dialog
 * only while "first" is still true. The positive button sets that flag to false and notifies the
 * listener, so the dialog is not shown again. The negative button only dismisses and notifies, so
 * the next showPrivacy call shows the dialog again. Two clickable spans in the message open
 * PrivacyActivity.
 */
package signature.hand.wfive.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hand.wfive.R;

import signature.hand.wfive.activity.PrivacyActivity;

/**
 * 隐私协议
 */
public class PrivacyDialog extends Dialog {
    private ImageView negtiveBn;
    private ImageView positiveBn;
    private TextView titleTv;
    private TextView messageTv;
    private View columnLineView;

    private String title;
    private String message;
    private String negtive;
    private String positive;
    private int imageResId = -1;
    private boolean isSingle = false;
    /**
     * Callback for the two buttons; it may be null, and clicks then only dismiss the dialog.
     */
    public OnClickBottomListener onClickBottomListener;


    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getMessage() {
        return message;
    }

    public String getNegtive() {
        return negtive;
    }

    public String getPositive() {
        return positive;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSingle() {
        return isSingle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // With both cancel options off, touching outside or pressing back leaves the dialog open,
        // so only the two buttons close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Views must be looked up before refreshView and initEvent run, because both use the
        // fields set here.
        initView();
        refreshView();
        initEvent();
    }

    public PrivacyDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public PrivacyDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PrivacyDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public PrivacyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public PrivacyDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public PrivacyDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public PrivacyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void show() {
        // The first super.show triggers onCreate, so the views exist before refreshView runs again
        // here; on the first show the view is therefore refreshed twice.
        super.show();
        refreshView();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the preference is written and the listener runs,
                // so the listener sees it closed.
                dismiss();
                SharedPreferences preference = getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
                // Storing false makes later showPrivacy calls skip the dialog and return false.
                preference.edit().putBoolean("first", false).apply();
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });

        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 1);
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        // Offsets 9 to 13 and 16 to 20 are the four characters inside each pair of title brackets
        // in the message; editing the text means moving these offsets too.
        stringBuilder.setSpan(userAgreementSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(privacyPolicySpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(stringBuilder);
        // The colour spans come after the first setText, so only the second setText shows the
        // coloured text.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA8A4")), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA8A4")), 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(stringBuilder);
    }

    private void refreshView() {
        // This text is replaced at once by the spanned agreement text set below.
        messageTv.setText(message);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 1);
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        // Same offsets as in initView, covering the two bracketed titles; this pass colours them
        // "#0000FF", replacing the text set in initView.
        stringBuilder.setSpan(userAgreementSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(privacyPolicySpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(stringBuilder);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(stringBuilder);
        // In single mode both the divider and the negative button are hidden; otherwise only the
        // negative button is made visible, and the divider's visibility is left as it was.
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示隐私权政策的提示
     *
     * @return 是否为首次显示
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        SharedPreferences preference = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // A missing key defaults to true, so the dialog appears on first launch and after
        // preferences are cleared.
        boolean isFirst = preference.getBoolean("first", true);
        if (isFirst) {
            new PrivacyDialog(context).setOnClickBottomListener(onClickBottomListener).show();
        }
        // True means the dialog was shown in this call; the listener then reports the user's
        // choice later.
        return isFirst;
    }

    public interface OnClickBottomListener {
        /**
         * 积极/同意
         */
        void onPositiveClick();

        /**
         * 消极/取消
         */
        void onNegtiveClick();
    }
}
