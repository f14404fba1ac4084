/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int extra
 * "type": 0 gives the policy and anything else the agreement. initViews enables JavaScript and
 * installs a client that calls the page functions setCompany and textModify with string resources
 * after each page load. It then asks the server for the document's page URL. On a success code the
 * WebView loads the server path; on any other code or an error it loads the bundled asset copy,
 * and a loading tip shows until the request completes or fails.
 */
package signature.hand.wfive.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.hand.wfive.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import signature.hand.wfive.base.BaseActivity;
import signature.hand.wfive.entity.ApiConfig;
import signature.hand.wfive.entity.ChannelIdConfig;
import signature.hand.wfive.entity.PolicyInfoModel;
import signature.hand.wfive.entity.PolicyModel;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    /**
     * The isUserProtocol value travels as the "type" extra; a missing extra reads as 0 in
     * initViews, which selects the policy.
     */
    public static void start(Context context, int isUserProtocol) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", isUserProtocol);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        int type = getIntent().getIntExtra("type", 0);
        //设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each resource string is spliced between single quotes into the script call, and
                // the empty callbacks discard the results; this runs after each finished page,
                // whether asset or remote.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });


                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });




            }
        });
        // Any type other than 0 selects the agreement, for example 1 or 2.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void loadPrivacyPolicy() {
        showLoadingTip("加载中...");
        RxHttpFormParam postRequest = RxHttp.postForm(ApiConfig.baseUrl + "api/getPolicyInfo");
        // umengid carries the document key (the agreement uses the same key with a ".UserRule"
        // suffix), and channelId comes from ChannelIdConfig.
        postRequest.add("umengid", "com.hand.wfive");
        postRequest.add("channelId", ChannelIdConfig.getValue());

        postRequest.asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel response) {
                System.out.println("onNext: " + response);

                // The loading tip is not dismissed here; onComplete, which follows a successful
                // onNext, dismisses it.
                if (response.getCode() == PolicyModel.SUCCESSCODE) {
                    webView.loadUrl("http://203.0.113.10/m/" + response.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                }


            }

            @Override
            public void onError(Throwable e) {
                System.out.println("onError: " + e.getMessage());
                // The error path loads the bundled asset and dismisses the loading tip itself,
                // since RxJava does not call onComplete after onError.
                webView.loadUrl("file:///android_asset/privacy_policy.html");
                dismissLoading();
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                dismissLoading();
            }
        });
    }

    /**
     * Mirrors loadPrivacyPolicy, using the agreement key and user_agreement.html as the fallback.
     */
    private void loadUserAgreement() {
        showLoadingTip("加载中...");

        RxHttpFormParam postRequest = RxHttp.postForm(ApiConfig.baseUrl + "api/getPolicyInfo");
        postRequest.add("umengid", "com.hand.wfive.UserRule");
        postRequest.add("channelId", ChannelIdConfig.getValue());

        postRequest.asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<PolicyInfoModel>() {
            @Override
            public void onNext(PolicyInfoModel response) {
                System.out.println("onNext: " + response);
                if (response.getCode() == PolicyModel.SUCCESSCODE) {
                    webView.loadUrl("http://203.0.113.10/m/" + response.getObj().getPageUrl());
                } else {
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                }

            }

            @Override
            public void onError(Throwable e) {
                System.out.println("onError: " + e.getMessage());
                webView.loadUrl("file:///android_asset/user_agreement.html");
                dismissLoading();
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                dismissLoading();

            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }


}
