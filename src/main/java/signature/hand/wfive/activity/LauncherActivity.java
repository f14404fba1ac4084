/*
 * Launch screen that fetches remote configuration and turns it into static ad settings on AdConfig
 * and AdActivity. It then starts analytics and the TTAdSdk ad SDK, may show a full-screen splash
 * ad, and moves on to MainActivity. initViews picks one of two loaders by config key, and both end
 * in scheduleAdInit, after a success or once their retries run out; scheduleAdInit waits 500 ms
 * and calls initAd. initAd opens MainActivity at once when ads are disabled, or starts the SDK,
 * whose success callback chooses between loadSplashAd and MainActivity. The loaders share
 * retryCount, and each step reads and writes the static AdConfig flags, so the order of calls
 * decides what initAd sees.
 */
package signature.hand.wfive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hand.wfive.R;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import java.util.Map;

import signature.hand.wfive.MainActivity;
import signature.hand.wfive.ad.AdActivity;
import signature.hand.wfive.ad.AdConfig;
import signature.hand.wfive.ad.AdSdkManager;
import signature.hand.wfive.ad.ScreenUtils;
import signature.hand.wfive.base.BaseActivity;
import signature.hand.wfive.entity.AdConfigModel;
import signature.hand.wfive.entity.ApiConfig;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Shared by both loaders: onError retries while this is at most 2, so a failing request runs
     * three times (1→2, 2→3, then 3 > 2 stops) before startup continues with whatever AdConfig
     * already holds.
     */
    private int retryCount = 1;

    /**
     * Common exit, reached when ads are disabled, when SDK init fails, when the splash closes, and
     * when the splash fails to load or render; splash views are removed before finish, and the
     * container is null-checked first.
     */
    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    private void loadAdConfig() {
        RxHttpFormParam postRequest = RxHttp.postForm(ApiConfig.baseUrl + "api/queryConfigByKey");
        // The key comes from AdConfig.getConfigKey(), unlike the fixed package key used by
        // loadAppConfig.
        postRequest.add("key", AdConfig.getConfigKey());

        // RxLife.toMain delivers the callbacks on the main thread and ends the subscription with
        // the activity's lifecycle, so the Handler and UI work started from them runs on the main
        // thread.
        postRequest.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel response) {
                if (response.getCode() == AdConfigModel.SUCCESSCODE && response.getObj() != null) {
                    Map<String, String> obj = response.getObj();
                    // Ads are turned off when status is "0" and the value stored under this
                    // build's channel string equals "1.2", ignoring case; nothing in this branch
                    // sets adDisabled back to false.
                    if ("0".equals(obj.get("status")) && "1.2".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                        AdConfig.adDisabled = true;
                    }
                    if (response.getCloseAd() == 1) {
                        AdConfig.adDisabled = true;
                    }
                    // The vacation field is the default; an adMode string from "1" to "8"
                    // overrides it, and any other or missing value, such as "9", keeps the
                    // vacation value.
                    AdConfig.adMode = response.getVacation();

                    String adMode = obj.get("adMode");
                    if ("1".equals(adMode)) {
                        AdConfig.adMode = 1;
                    } else if ("2".equals(adMode)) {
                        AdConfig.adMode = 2;
                    } else if ("3".equals(adMode)) {
                        AdConfig.adMode = 3;
                    } else if ("4".equals(adMode)) {
                        AdConfig.adMode = 4;
                    } else if ("5".equals(adMode)) {
                        AdConfig.adMode = 5;
                    } else if ("6".equals(adMode)) {
                        AdConfig.adMode = 6;
                    } else if ("7".equals(adMode)) {
                        AdConfig.adMode = 7;
                    } else if ("8".equals(adMode)) {
                        AdConfig.adMode = 8;
                    }

                    //获取间隔时间
                    String adDelay = obj.get("adDelay");
                    //为空或为 null
                    if (!TextUtils.isEmpty(adDelay)) {
                        try {
                            // Minutes become milliseconds: "5" gives 5 × 60 × 1000 = 300000.
                            // Non-numeric text is logged and leaves the previous interval, and
                            // values above 35791 overflow int.
                            AdActivity.adIntervalMillis = Integer.parseInt(adDelay) * 60 * 1000;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }

                    // The splash is shown when "zol" is missing or empty and adMode is not 3, or
                    // whenever isSplashLimited() is false; for example, zol set with the splash
                    // limited gives false.
                    if ((TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3) || !AdConfig.isSplashLimited()) {
                        AdConfig.showSplash = true;
                    } else {
                        AdConfig.showSplash = false;
                    }
                } else {
                    // Here the flag is assigned outright, so a failed response whose closeAd is
                    // not 1 clears any earlier adDisabled.
                    AdConfig.adDisabled = response.getCloseAd() == 1;
                }
                // Startup continues even when the response code is not a success.
                scheduleAdInit();
            }

            @Override
            public void onError(Throwable e) {
                if (retryCount > 2) {
                    scheduleAdInit();
                } else {
                    retryCount++;
                    loadAdConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initUmengSdk() {


        // Umeng analytics starts only on the ads-enabled path, using the channel string as its
        // channel and collecting pages automatically.
        UMConfigure.init(this, AdConfig.umengAppKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAd() {
        // Analytics starts before the ad SDK. Both callbacks wrap startMainActivity in
        // runOnUiThread, so navigation runs on the main thread whatever thread the SDK calls back
        // on.
        if (!AdConfig.adDisabled) {
            initUmengSdk();
            //初始化穿山甲SDK
            Log.i("广告TAG", "开始初始化");
            AdSdkManager.init(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    if (AdConfig.showSplash) {
                        loadSplashAd();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startMainActivity();
                            }
                        });
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    // Failure sets the static flag, so any later reader of AdConfig.adDisabled
                    // treats ads as off.
                    AdConfig.adDisabled = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startMainActivity();
                        }
                    });
                }
            });

        } else {
            startMainActivity();
        }

    }

    /**
     * Requests a full-screen splash ad, passing 3500 as a millisecond timeout after the listener.
     * The ad is shown only after rendering succeeds, and both the load-failure and render-failure
     * callbacks go straight to MainActivity.
     */
    private void loadSplashAd() {


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int width = ScreenUtils.getScreenWidthPx(this);
        int height = ScreenUtils.getScreenHeightPx(this);
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        // The express size is given in dp and the image size in pixels, and both cover the whole
        // screen.
        float expressViewHeight = ScreenUtils.px2dp(this, height);


        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .build();

        //创建TTAdNative对象
        TTAdNative ttAdNative = AdSdkManager.getManager().createAdNative(this);

        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible before showSplashView attaches the ad view to it.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);

                //监听
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // Every close type leads on to MainActivity.
                        startMainActivity();
                    }
                });
            }

            // Loading alone shows nothing; display waits for onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                startMainActivity();
            }


            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                startMainActivity();
            }

        }, 3500);
    }

    /**
     * Same flow as loadAdConfig, but with the fixed key "com.hand.wfive", and it also stores
     * appName and the per-store values; it has no status and channel check.
     */
    private void loadAppConfig() {
        RxHttpFormParam postRequest = RxHttp.postForm(ApiConfig.baseUrl + "api/queryConfigByKey");
        postRequest.add("key", "com.hand.wfive");

        postRequest.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel response) {
                if (response.getCode() == AdConfigModel.SUCCESSCODE && response.getObj() != null) {
                    Map<String, String> obj = response.getObj();
                    AdConfig.setAppName(obj.get("appName"));
                    AdConfig.setHuawei(obj.get("huawei"));
                    AdConfig.setVivo(obj.get("vivo"));
                    AdConfig.setXiaomi(obj.get("xiaomi"));
                    AdConfig.setOppo(obj.get("oppo"));
                    AdConfig.setThree(obj.get("three"));
                    if (response.getCloseAd() == 1) {
                        AdConfig.adDisabled = true;
                    }
                    AdConfig.adMode = response.getVacation();

                    String adMode = obj.get("adMode");
                    if ("1".equals(adMode)) {
                        AdConfig.adMode = 1;
                    } else if ("2".equals(adMode)) {
                        AdConfig.adMode = 2;
                    } else if ("3".equals(adMode)) {
                        AdConfig.adMode = 3;
                    } else if ("4".equals(adMode)) {
                        AdConfig.adMode = 4;
                    } else if ("5".equals(adMode)) {
                        AdConfig.adMode = 5;
                    } else if ("6".equals(adMode)) {
                        AdConfig.adMode = 6;
                    } else if ("7".equals(adMode)) {
                        AdConfig.adMode = 7;
                    } else if ("8".equals(adMode)) {
                        AdConfig.adMode = 8;
                    }

                    //获取间隔时间
                    String adDelay = obj.get("adDelay");
                    //为空或为 null
                    if (!TextUtils.isEmpty(adDelay)) {
                        try {
                            AdActivity.adIntervalMillis = Integer.parseInt(adDelay) * 60 * 1000;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }

                    if ((TextUtils.isEmpty(obj.get("zol")) && AdConfig.adMode != 3) || !AdConfig.isSplashLimited()) {
                        AdConfig.showSplash = true;
                    } else {
                        AdConfig.showSplash = false;
                    }

                } else {
                    AdConfig.adDisabled = response.getCloseAd() == 1;
                }
                scheduleAdInit();
            }

            @Override
            public void onError(Throwable e) {
                if (retryCount > 2) {
                    scheduleAdInit();
                } else {
                    retryCount++;
                    loadAppConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after finish removes the exit animation for every finish of this
        // activity, including the brought-to-front case.
        overridePendingTransition(0, 0);
    }

    private void scheduleAdInit() {
        // An empty splash code id disables ads before initAd reads the flag, so initAd goes
        // straight to MainActivity.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisabled = true;
        }
        // new Handler() uses the calling thread's looper, which is the main thread for the Rx
        // callbacks that call this; initAd runs 500 ms later.
        new Handler().postDelayed(this::initAd, 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }




    @Override
    protected void initViews() {
        // When the launcher is started again with FLAG_ACTIVITY_BROUGHT_TO_FRONT, an existing task
        // is being brought forward, so the launcher closes without resetting ad state or fetching
        // config again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Resets the static ad timing state, so ad checks after this launch start from zero and
        // treat it as a first launch.
        AdActivity.lastAdShowTime = 0L;
        AdActivity.lastAdCheckTime = 0L;
        AdActivity.firstLaunch = true;


        // A config key of "1" or an empty splash code id selects loadAppConfig; otherwise
        // loadAdConfig sends that key.
        if ("1".equals(AdConfig.getConfigKey()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            loadAppConfig();
        } else {
            loadAdConfig();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title removal and fullscreen flag are set before super.onCreate, because Android
        // requires requestWindowFeature to be called before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
