package com.quatano.ads;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's reward videos: none loads, none is ready.
 */
public class RewardAdPlatform {

    public static void load(Activity activity, AdRequests.RewardAd ad, PlatformListeners.RewardVideoListener listener) {
        listener.onError(AdManager2.NO_AD, AdManager2.NO_AD_MSG);
    }

    public static boolean isReady(Activity activity, AdRequests.RewardAd ad) {
        return false;
    }

    public static void show(Activity activity, AdRequests.RewardAd ad) {
    }

    public static void recycle(Activity activity, int platform, String adId) {
    }
}
