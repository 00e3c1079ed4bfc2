/*
 * Runs the app's splash screen: it waits for privacy agreement, then fetches ad and cloud
 * configuration into ConfigUtils storage, shows a splash ad in layoutAd, and opens the home route
 * on whichever end event comes first. The end events are delayed handler messages (no network,
 * load timeout, display timeout) and the ad listener's timeout, time-over, skip and error
 * callbacks. All of them go through goHome, and homeLaunched makes it act only once. initData
 * shows privacyDialog, so initView must have created it first. firstResume and leftSplash only
 * gate the analytics sent from onPause and onResume while IS_SECOND_ENTER is unset.
 */
package com.quatano.tools.clean.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.quatano.ads.ActivityNavigator;
import com.quatano.ads.ActivityView;
import com.quatano.ads.AdConfig;
import com.quatano.ads.AdListeners;
import com.quatano.ads.AdPlacements;
import com.quatano.ads.AdsFacade;
import com.quatano.ads.Analytics;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quatano.ads.ChannelUtils;
import com.quatano.ads.ConfigUtils;
import com.quatano.ads.DataLoader;
import com.quatano.ads.Logger;
import com.quatano.ads.NetworkUtils;
import com.quatano.ads.PrivacyDialog;
import com.quatano.ads.PrivacyUtils;
import com.quatano.ads.ResultCallback;
import com.quatano.ads.SplashPresenter;
import com.quatano.ads.StatusBarHelper;
import com.quatano.tools.clean.Application;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseActivity;
import com.quatano.tools.clean.bean.entity.CloudConfig;

import java.util.HashMap;

/**
 * Both privacy dialog callbacks, cancel and onConfirm, continue startup through
 * loadConfigsAndSplashAd.
 */
public class SplashActivity extends BaseActivity<SplashPresenter, ActivityView> implements PrivacyDialog.Listener {
    // 闪屏超时时间
    public static final int SPLASH_DELAY_MS = 3 * 1000;
    // 标记
    public static final String OPEN_STATE_EXTRA = "OPEN_STATE";
    /**
     * Key of a Bundle extra that goHome forwards to the home route when the launching intent
     * carries it.
     */
    public static final String HOME_EXTRAS_EXTRA = "home_extras";

    /**
     * Message codes for the main-thread handler. Each one ends the splash through goHome
     * with its own cause string.
     */
    public static final int MSG_TIME_OUT = 100;
    public static final int MSG_SHOW_TIME_OUT = 101;
    public static final int MSG_NOT_NET = 102;

    public final String logTag = SplashActivity.class.getSimpleName();

    @BindView(R.id.header_status_bar)
    public View headerStatusBar;

    /**
     * Copied in goHome from the launching intent's OPEN_STATE extra, defaulting to true; when
     * false the splash finishes without opening home.
     */
    public boolean openState = true;
    public boolean pendingLaunch = false;
    /**
     * True until the first onResume has run, so the resume analytics skip the initial show;
     * initData sets it back to true.
     */
    public boolean firstResume = true;
    /**
     * Set by goHome just before finish, so the pause that follows does not send the pause
     * analytics event.
     */
    public boolean leftSplash = false;
    public PrivacyDialog privacyDialog;

    @BindView(R.id.layout_splash_ad)
    public FrameLayout layoutAd;

    /**
     * Set by the first goHome that gets past its guard; every later end event returns at once.
     */
    public boolean homeLaunched;
    public boolean adFinished;

    /**
     * Bound to the main looper, so the delayed timeouts run goHome on the UI thread; onDestroy
     * clears every pending message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TIME_OUT:
                    goHome(getIntent(), "time out");
                    break;
                case MSG_SHOW_TIME_OUT:
                    goHome(getIntent(), "show time out");
                    break;
                case MSG_NOT_NET:
                    goHome(getIntent(), "not net");
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Sizes the placeholder header to the status bar height from KitKat on and hides it on older
     * releases; the cast requires the header's parent to be a RelativeLayout.
     */
    private void fitStatusBarHeader() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            headerStatusBar.setVisibility(View.VISIBLE);
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) headerStatusBar.getLayoutParams();
            params.height = statusBarHeight;
            headerStatusBar.setLayoutParams(params);
        }else{
            headerStatusBar.setVisibility(View.GONE);
        }
    }

    private void loadConfigsAndSplashAd() {

        // Without a connection no config or ad is requested; the splash stays for SPLASH_DELAY_MS
        // (3 s) and then goes home with cause "not net".
        if(!NetworkUtils.isConnected(this)){
            handler.sendEmptyMessageDelayed(MSG_NOT_NET, SPLASH_DELAY_MS);
            return;
        }

        // Both config loads run alongside the ad, and each saves only a non-null result; the save
        // methods skip storage once the activity is finishing, so results that arrive after goHome
        // are dropped.
        DataLoader.getInstance().loadAdConfig(this, SplashActivity.class.getSimpleName(), new ResultCallback<AdConfig>() {
            @Override
            public void onResult(int code, String msg, AdConfig result) {
                if (null != result) {
                    saveAdConfig(result);
                }
            }
        });

        DataLoader.getInstance().loadCloudConfig(this, SplashActivity.class.getSimpleName(), new ResultCallback<CloudConfig> () {
            @Override
            public void onResult(int code, String msg, CloudConfig result) {
                if (null != result) {
                    saveCloudConfig(result);
                }
            }
        });

        // A 10 s cap for the ad to appear; onAdShow replaces it with a 15 s display cap, so an ad
        // shown at 4 s ends at 19 s at the latest.
        handler.sendEmptyMessageDelayed(MSG_TIME_OUT, 10 * 1000);

        Analytics.onEvent(this, 200001);

        // Each callback that ends the ad calls goHome with its own cause string; onReady and
        // onAdClicked do nothing here.
        AdsFacade.feedAds.showSplash(this, AdPlacements.getSplashPlacement(), layoutAd,new AdListeners.SplashListener(){

            @Override
            public void onTimeout() {
                goHome(getIntent(), "splash ad time out");
            }

            @Override
            public void onReady() {

            }

            @Override
            public void onAdTimeOver() {

                goHome(getIntent(), "splash ad time over");
            }

            @Override
            public void onAdSkip() {
                goHome(getIntent(), "splash ad skip");
            }

            @Override
            public void onAdShow() {
                handler.removeMessages(MSG_TIME_OUT);
                handler.sendEmptyMessageDelayed(MSG_SHOW_TIME_OUT, 15 * 1000);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onError(int code, String msg) {
                Logger.error(logTag, "Splash-error:" + code + "," + msg);
                goHome(getIntent(), "splash ad error");
            }
        });

    }

    @Override
    public void initView() {
        homeLaunched = false;
        adFinished = false;

        HashMap<String, String> map = new HashMap<>();
        // The startup event records whether the device was online when the view was built.
        map.put("network", String.valueOf(NetworkUtils.isConnected(this)));
        Analytics.onEvent(this, 100002, map);

        fitStatusBarHeader();
        setStatusBarColor(R.color.common_black);

        privacyDialog = new PrivacyDialog(this);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void initData() {
        firstResume = true;
        leftSplash = false;

        // Until isAgree is stored as true the dialog blocks loading; once it is true, the privacy
        // state is applied again and loading starts at once.
        boolean isAgree = ConfigUtils.get(this, "isAgree");
        if (!isAgree) {
            Analytics.onEvent(this, 101039);

            privacyDialog.setListener(this);

            privacyDialog.show();
        } else {
            PrivacyUtils.setAccepted(this, true);
            loadConfigsAndSplashAd();
        }
    }

    /**
     * Dismissing the dialog is handled like agreeing: it stores isAgree, marks privacy accepted
     * and starts loading, and differs from onConfirm only in the event it sends.
     */
    @Override
    public void cancel() {
        Analytics.onEvent(this, 101003);
        ConfigUtils.put(this, "isAgree", true);
        // 保存数据
        PrivacyUtils.setAccepted(this, true);
        loadConfigsAndSplashAd();
    }

    @Override
    public void onConfirm() {
        // 保存数据
        PrivacyUtils.setAccepted(this, true);
        ConfigUtils.put(this, "isAgree", true);
        Analytics.onEvent(this, 101001);
        loadConfigsAndSplashAd();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        boolean isSecondEnter = ConfigUtils.get(this, "IS_SECOND_ENTER");
        boolean isAgree = ConfigUtils.get(this, "isAgree");

        // Sends one of two events, chosen by agreement state, when the splash is paused before
        // goHome, and only while IS_SECOND_ENTER is unset.
        if (!isSecondEnter && !leftSplash) {
            if (!isAgree) {
                Analytics.onEvent(this, 101035);
            } else {
                Analytics.onEvent(this, 101037);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isSecondEnter = ConfigUtils.get(this, "IS_SECOND_ENTER");
        boolean isAgree = ConfigUtils.get(this, "isAgree");

        // The first resume is skipped, so only a return to the splash after a pause sends an
        // event.
        if (!isSecondEnter && !firstResume) {
            if (!isAgree) {
                Analytics.onEvent(this, 101036);

            } else {
                Analytics.onEvent(this, 101038);
            }
        }

        if (firstResume){
            firstResume = false ;
        }
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    /**
     * Drops the pending timeouts and releases the splash placement however the activity ended.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, a pending timeout message could call goHome on a destroyed activity.
        handler.removeCallbacksAndMessages(null);

        AdsFacade.feedAds.release(this, AdPlacements.getSplashPlacement());
    }

    /**
     * Cancels the load and display timeouts and sets homeLaunched before navigating, so a failed
     * navigation is not retried. The "not net" message is not removed here; the homeLaunched guard
     * and onDestroy cover it.
     */
    private void goHome(Intent intent, String cause) {
        // Only the first of the timeouts and ad callbacks leaves the splash.
        if (homeLaunched) {
            return;
        }
        try {
            handler.removeMessages(MSG_TIME_OUT);
            handler.removeMessages(MSG_SHOW_TIME_OUT);

            homeLaunched = true;

            // A missing extra counts as true; false skips the event and the navigation and just
            // finishes.
            openState = intent.getBooleanExtra(OPEN_STATE_EXTRA, true);
            if (openState) {

                HashMap<String, String> map = new HashMap<>();
                map.put("from", cause);

                Analytics.onEvent(this, 101034, map);

                Bundle extras = intent.getBundleExtra(HOME_EXTRAS_EXTRA);
                // 跳转到主页
                ARouter.init(Application.getInstance());
                // ARouter is initialised before the route is built; greenChannel skips the
                // router's interceptors for this one navigation.
                Postcard postcard = ARouter.getInstance().build("/clean/main/home").greenChannel();
                // Extras reach the home route only when the caller supplied the bundle.
                if (extras != null) postcard.with(extras);
                postcard.navigation();
                ActivityNavigator.applyEnterAnim(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when navigation threw, so the splash finishes in every case that passes the
        // guard.
        leftSplash = true;
        finish();
    }

    /**
     * Stores the ad intervals and ad config strings, resets key_fun_ad_index to 0 and widens the
     * interstitial time to long. An exception, such as a null sub-config at toString, stops the
     * remaining puts but keeps those already written.
     */
    private void saveAdConfig(AdConfig data) {
        try {
            if (this.isFinishing()) {
                return;
            }

            ConfigUtils.put(this, "key_fun_ad_index", 0);
            ConfigUtils.put(this, "key_fun_ad_config", data.getFunAdConfig().toString());
            ConfigUtils.put(this, "key_fun_back_ad_config", data.getFunBackAdConfig().toString());
            ConfigUtils.put(this, "CLOUD_SPLASH_AD_INTERVAL_KEY", data.getSplashAdInterval());
            ConfigUtils.put(this, "CLOUD_LOCAL_PUSH_INTERVAL_KEY", data.getLocalPushInterval());
            ConfigUtils.put(this, "CLOUD_FEED_AD_INTERVAL_KEY", data.getFeedAdInterval());
            ConfigUtils.put(this, "key_hm_interstitial_time", (long) data.getHmInterstitialTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the four disable flags; when news is disabled and the app channel equals the listed
     * channel string, lock-screen ads are switched off as well.
     */
    private void saveCloudConfig(CloudConfig data) {
        try {
            if (this.isFinishing()) {
                return;
            }
            ConfigUtils.put(this, "CLOUD_HIDE_LOCK_DISABLE_KEY", data.isHide_lock_disable());
            ConfigUtils.put(this, "CLOUD_DISABLE_APP_INSTALL_CHECK_KEY", data.isDisable_app_install_check());
            ConfigUtils.put(this, "CLOUD_DISABLE_NEWS_KEY", data.isDisable_news());
            if (data.isDisable_news() && "baidu".equals(ChannelUtils.getChannel(this))){
                AdsFacade.lockScreenAds.setEnabled(this, false);
            }
            ConfigUtils.put(this, "CLOUD_DISABLE_ALL_KEY", data.isDisable_all());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
