package com.quatano.ads;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's feed and splash loading: no ad is loaded, each request fails at once.
 */
public class AdLoader {

    public static void loadFeed(Activity activity, AdSlots.FeedSlot slot, LoadCallbacks.FeedCallback callback) {
        callback.onError(AdManager2.NO_AD, AdManager2.NO_AD_MSG);
    }

    public static void recycle(Activity activity, int platform, String channel) {
    }

    public static void loadSplash(Activity activity, AdSlot.Splash slot, PlatformAd.SplashListener listener) {
        listener.onError(AdManager2.NO_AD, AdManager2.NO_AD_MSG);
    }

    public static boolean showSplash(Activity activity, AdSlot.Splash slot) {
        return false;
    }
}
