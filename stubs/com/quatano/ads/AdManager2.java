package com.quatano.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the ad service behind AdsFacade. It shows no ad: a request with a listener is
 * answered at once, on the caller's (main) thread, with the error the caller already handles;
 * nothing is ever ready; a content page is an empty Fragment.
 */
public class AdManager2 {

    public static final int NO_AD = -1;
    public static final String NO_AD_MSG = "no ad";

    private static final AdManager2 INSTANCE = new AdManager2();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public void init(Application application, SdkConfig configuration) {
    }

    public void release(Activity activity, String placementId) {
    }

    public void showSplash(Activity activity, String placementId, ViewGroup container,
                           AdListeners.SplashListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void setLockScreenEnabled(Context context, boolean enabled) {
    }

    public void preload(Activity activity, String placementId) {
    }

    /**
     * The exit question that the ad SDK hosts, as a plain dialog with the caller's texts.
     */
    public void showExitDialog(Activity activity, String id, int confirmColor, int cancelColor,
                               String title, String tips, String confirmText, String cancelText,
                               AdCallbacks.ExitListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(tips)
                .setPositiveButton(confirmText, (d, which) -> listener.onConfirm())
                .setNegativeButton(cancelText, (d, which) -> listener.onCancel())
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(activity.getResources().getColor(confirmColor));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(activity.getResources().getColor(cancelColor));
    }

    public void showInterstitialWith(Activity activity, String id, int widthDevicePixel,
                                     AdListeners.InterstitialListener listener) {
    }

    public void showSplash(Activity activity, String placementId, int countdown, float widthDp,
                           float heightDp, AdListeners.FeedListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void clearPair(Context context, String broadcastAction, String category) {
    }

    public void clearChannel(Context context, String channel) {
    }

    public void clearChannels(Context context, ChannelConfig configs) {
    }

    public boolean isPlugged(Context context) {
        return false;
    }

    public void setPlugged(Context context, boolean plugged) {
    }

    public void showDialog(Activity activity, String id) {
    }

    public void loadBanner(Activity activity, String id, String x, String y, String l, String t,
                           AdListeners.BannerListener listener) {
    }

    public void showBanner(Activity activity, String id, String x, String y, String l, String t,
                           AdListeners.BannerListener listener) {
    }

    public void loadBannerSized(Activity activity, String id, int x, int y, int w, int h,
                                String l, String t, String r, String b,
                                AdListeners.BannerListener listener) {
    }

    public void showBannerSized(Activity activity, String id, int x, int y, int w, int h,
                                String l, String t, String r, String b,
                                AdListeners.BannerListener listener) {
    }

    public void showBannerListener(Activity activity, String id, AdListeners.BannerListener listener) {
    }

    public void showBannerAt(Activity activity, String id, int position, String gravity,
                             AdListeners.BannerListener listener) {
    }

    public boolean isNativeReady(Activity activity, String placementId) {
        return false;
    }

    public boolean isFullScreenReady(Activity activity, String placementId) {
        return false;
    }

    public boolean isInterstitialReady(Activity activity, String placementId) {
        return false;
    }

    public void loadVideo(Activity activity, String placementId, AdListeners.VideoListener listener) {
    }

    public boolean showInterstitial(Activity activity, String placementId) {
        return false;
    }

    public boolean showReward(Activity activity, String placementId) {
        return false;
    }

    public void loadNative(Activity activity, String placementId, AdListeners.AdCallback listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void loadExpress(Activity activity, String placementId, float widthDp, float heightDp,
                            int count, ExpressAd.Listener listener) {
    }

    public Fragment createFragmentWith(String requestId, String pageId, String position) {
        return new Fragment();
    }

    public Fragment createFragment(String requestId, String pageId, String position) {
        return new Fragment();
    }

    public Fragment createPage(String pageId) {
        return new Fragment();
    }

    public void loadFragmentData(Activity activity, String pageId) {
    }

    public void loadDraw(Activity activity, String placementId, int count, String extra,
                         AdListeners.RewardAdListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void hideFeed(Activity activity, String placementId) {
    }

    public void loadReward(Activity activity, String placementId, float widthDp, float heightDp,
                           AdListeners.NativeListener listener) {
        listener.onError(NO_AD, NO_AD_MSG);
    }

    public void showFeed(Activity activity, String placementId, ViewGroup container,
                         AdListeners.FeedViewListener listener) {
    }
}
