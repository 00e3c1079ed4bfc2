package com.quatano.ads;

/**
 * Stand-in for the ad SDK's splash callbacks.
 */
public class PlatformAd {

    public interface SplashListener {
        void onAdLoaded(int code, Object ad);

        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdTimeOver();

        void onError(int code, String msg);

        void onTimeout();
    }
}
