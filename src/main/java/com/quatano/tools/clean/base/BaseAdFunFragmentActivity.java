/*
 * Chooses and runs one ad format at the end of a cleaning flow. onCreate reads adType from a JSON
 * config array at a configured index. loadCleanEndAd preloads an element ad (10) or an
 * interstitial (1), and preloadCustomAdIfNeeded preloads a custom ad (3). showCleanEndAd later
 * shows the matching format on the main thread, or calls dismissAd when nothing can be shown.
 * Subclasses supply the splash container, the element ad view and dismissAd. The loaded flags and
 * pendingCleanEndKey are shared between load callbacks and show paths, and once the key is set,
 * closing an ad also calls dismissAd.
 */
package com.quatano.tools.clean.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.quatano.ads.AdListeners;
import com.quatano.ads.AdManager3;
import com.quatano.ads.AdPlacements;
import com.quatano.ads.AdsFacade;
import com.quatano.ads.ConfigUtils;
import com.quatano.ads.Logger;
import com.quatano.tools.clean.R;
import com.mobi.inland.sdk.element.BaseMediationIAdElement;
import com.mobi.inland.sdk.element.IAdElementFullScreenImg;

import org.json.JSONArray;

public abstract class BaseAdFunFragmentActivity extends BaseFragmentActivity implements AdManager3.AdListener {

    public final String logTag = this.getClass().getSimpleName();

    /**
     * 流广告加载完毕标记
     */
    public boolean elementAdLoaded = false;
    /**
     * 插屏广告加载完毕标记
     */
    public boolean interstitialLoaded = false;
    /**
     * 广告类型：1 插屏，3 原生自定义，5 启屏，10 流广告
     */
    public int adType;
    /**
     * 清理结束广告 触发Key
     */
    public String pendingCleanEndKey;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adType = readAdTypeConfig();
    }

    /**
     * With the default config "[10]" and index 0 the result is 10. Index 1 on "[10]" gives -1, as
     * does a parse error or a non-integer entry, whose cast throws and is caught. Under -1,
     * showCleanEndAd falls through to dismissAd.
     */
    private int readAdTypeConfig() {
        int localIndex = ConfigUtils.getInt(this, "key_fun_ad_index", 0);
        String localConfig = ConfigUtils.getString(this, "key_fun_ad_config", "[10]");
        try {
            JSONArray jsonArray = new JSONArray(localConfig);
            if (jsonArray.length() > localIndex) {
                return (int) jsonArray.get(localIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return -1;
    }

    /**
     * 提前加载广告
     */
    public void loadCleanEndAd() {
        Logger.debug(logTag, "loadCleanEndAd " + adType);
        // Types 3 and 5 preload nothing here. Type 3 preloads through preloadCustomAdIfNeeded, and
        // type 5 loads only when shown.
        switch (adType) {
            case 10:
                loadElementAd();
                break;
            case 1:
                loadInterstitialAd();
                break;
        }
    }

    /**
     * 如果是自定义广告则申请更多广告保存
     */
    public void preloadCustomAdIfNeeded() {
        if (adType == 3) {
            preloadCustomAd();
        }
    }

    /**
     * 启屏广告容器
     */
    public abstract FrameLayout getSplashAdLayout();

    /**
     * 流广告View
     */
    public abstract IAdElementFullScreenImg getElementAdView();

    /**
     * 显示广告
     *
     * @param closeAdStr 广告关闭关联字符串
     */
    public void showCleanEndAd(String closeAdStr) {
        if (isFinishing()) {
            return;
        }

        Logger.debug(logTag, "showCleanEndAd " + adType);
        // The key is stored before the post, so dismissInterstitial, closeSplashAd and
        // destroyElementAd see it and call dismissAd. Before any show it is null, and those paths
        // only clean up.
        pendingCleanEndKey = closeAdStr;
        // The choice runs later on the main thread's queue. Any adType other than 1, 3, 5 or 10
        // goes straight to dismissAd.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (adType) {
                    case 3:
                        showCustomAd();
                        break;
                    case 5:
                        startSplashAd();
                        break;
                    case 10:
                        showElementAd();
                        break;
                    case 1:
                        showInterstitialAd();
                        break;
                    default:
                        dismissAd();
                }
            }
        });

    }


    /**
     * AdManager3 callbacks serve the custom ad. An error or a close ends the flow through
     * dismissAd unless the activity is finishing.
     */
    @Override
    public void onError(int code, String message) {
        try {
            if (isFinishing()) {
                return;
            }
            dismissAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void close() {
        try {
            if (isFinishing()) {
                return;
            }
            dismissAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A visible element ad is torn down as a side effect before true is returned. A visible splash
     * container only makes the method return true.
     */
    public boolean isAdShowing() {
        IAdElementFullScreenImg elementAdView = getElementAdView();
        FrameLayout splashAdLayout = getSplashAdLayout();
        if (elementAdView != null && elementAdView.getVisibility() == View.VISIBLE) {
            destroyElementAd();
            return true;
        }
        return splashAdLayout != null && splashAdLayout.getVisibility() == View.VISIBLE;
    }


    /**
     * Called when the ad flow ends or no ad can be shown; the subclass decides what follows.
     */
    public abstract void dismissAd();

    @Override
    public void finish() {
        super.finish();
        // Type 1 releases the interstitial placement and type 5 the splash placement it loaded.
        // Other types release nothing here.
        switch (adType) {
            case 1:
                AdsFacade.NativeAds.release(this, AdPlacements.interstitialKey());
                break;
            case 5:
                AdsFacade.FeedAds.release(this, AdPlacements.splashKey());
                break;
        }
    }

    /**
     * Clearing the loaded flag sends a second show without a new load to dismissAd.
     */
    private void dismissInterstitial() {
        if (isFinishing()) {
            return;
        }
        interstitialLoaded = false;
        if (pendingCleanEndKey != null) {
            dismissAd();
        }
    }

    /**
     * Dismisses first, then hides the container and releases the splash placement. The release
     * happens only when the container exists.
     */
    private void closeSplashAd() {
        if (isFinishing()) {
            return;
        }
        if (pendingCleanEndKey != null) {
            dismissAd();
        }
        FrameLayout splashAdLayout = getSplashAdLayout();
        if (splashAdLayout != null) {
            splashAdLayout.setVisibility(View.GONE);
            AdsFacade.FeedAds.release(this, AdPlacements.splashKey());
        }
    }

    private void startSplashAd() {
        loadSplashAd();
    }

    /**
     * 显示原生自定义广告
     */
    private void showCustomAd() {
        // Shows through AdManager3 only when a preloaded custom ad is ready. The ad's close or
        // error returns through close() or onError() above.
        if (AdManager3.getInstance().isReady()) {
            AdManager3.getInstance().showAd(this, logTag);
        } else {
            if (isFinishing()) {
                return;
            }
            dismissAd();
        }
    }

    private void loadSplashAd() {
        final FrameLayout splashAdLayout = getSplashAdLayout();
        if (splashAdLayout != null) {
            // The container is made visible before the ad is requested. Error, skip, time-over and
            // timeout all end in closeSplashAd, while ready, show and click only log or do
            // nothing.
            splashAdLayout.setVisibility(View.VISIBLE);
            AdsFacade.FeedAds.showSplash(this, AdPlacements.splashKey(), splashAdLayout, new AdListeners.SplashListener() {
                @Override
                public void onError(int code, String message) {
                    Logger.debug(logTag, "loadSplashAd onError " + message);
                    closeSplashAd();
                }

                @Override
                public void onAdSkip() {
                    Logger.debug(logTag, "onAdSkip " + adType);
                    closeSplashAd();
                }

                @Override
                public void onReady() {
                    Logger.debug(logTag, "loadSplashAd onReady ");
                }

                @Override
                public void onAdTimeOver() {
                    Logger.debug(logTag, "onAdTimeOver " + adType);
                    closeSplashAd();
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onTimeout() {
                    closeSplashAd();
                }
            });
        }
    }

    /**
     * 加载流广告
     */
    private void loadElementAd() {
        IAdElementFullScreenImg fullScreenImg = getElementAdView();
        if (fullScreenImg != null) {
            // The view is hidden and marked not loaded before init, so a show that comes before
            // onLoaded falls back to dismissAd. An error only logs and leaves the flag false.
            fullScreenImg.setVisibility(View.GONE);
            elementAdLoaded = false;
            fullScreenImg.init(this, AdPlacements.elementKey());
            fullScreenImg.setTopColor(R.color.common_page_background_color_begin);
            fullScreenImg.setListener(new BaseMediationIAdElement.ADListener() {
                @Override
                public void onLoaded() {
                    Logger.debug(logTag, "loadElementAd onLoaded ");
                    elementAdLoaded = true;
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onClick() {

                }

                @Override
                public void onError(int code, String message) {
                    Logger.debug(logTag, "loadElementAd onError " + message);
                }

                @Override
                public void onClose() {
                    // Closing the element ad goes through destroyElementAd, which also ends the
                    // flow when a show was requested.
                    destroyElementAd();
                }
            });
            fullScreenImg.start();
        }
    }

    /**
     * 加载插屏广告
     */
    private void loadInterstitialAd() {
        // interstitialLoaded is set in onReady, and only onAdDismiss ends the ad. Close and skip
        // callbacks do nothing, and errors only log.
        AdsFacade.NativeAds.load(this, AdPlacements.interstitialKey(), new AdListeners.AdCallback() {

            @Override
            public void onReady() {
                Logger.debug(logTag, "loadInterstitialAd onReady ");
                interstitialLoaded = true;
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                Logger.debug(logTag, "loadInterstitialAd onError " + errMsg);
            }

            @Override
            public void onAdDismiss() {
                dismissInterstitial();
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdSkip() {
            }
        });
    }

    private void showElementAd() {
        IAdElementFullScreenImg elementAdView = getElementAdView();
        // The element ad is shown only if its view exists and onLoaded has fired.
        if (elementAdView != null && elementAdLoaded) {
            elementAdView.setVisibility(View.VISIBLE);
        } else {
            if (isFinishing()) {
                return;
            }
            dismissAd();
        }
    }

    /**
     * Unless the activity is finishing, calls dismissAd when a show was requested, then hides and
     * destroys the element view.
     */
    private void destroyElementAd() {
        if (isFinishing()) {
            return;
        }
        if (pendingCleanEndKey != null) {
            dismissAd();
        }
        IAdElementFullScreenImg fullScreenImg = getElementAdView();
        if (fullScreenImg != null) {
            fullScreenImg.setVisibility(View.GONE);
            fullScreenImg.destroy(this);
        }
    }

    private void showInterstitialAd() {
        if (isFinishing()) {
            return;
        }
        // Both the local loaded flag and the facade's readiness check must hold; otherwise the
        // flow ends through dismissAd.
        if (interstitialLoaded && AdsFacade.NativeAds.isReady(this, AdPlacements.interstitialKey())) {
            AdsFacade.NativeAds.show(this, AdPlacements.interstitialKey());
        } else {
            dismissAd();
        }
    }

    /**
     * 加载原生自定义广告
     */
    private void preloadCustomAd() {
        // logTag, the runtime subclass's simple name, is the same key that showCustomAd passes to
        // showAd.
        AdManager3.getInstance().loadAd(logTag);
    }

}
