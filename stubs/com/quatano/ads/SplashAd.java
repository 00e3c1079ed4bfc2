package com.quatano.ads;

/**
 * Stand-in for the ad layer's splash callbacks.
 */
public class SplashAd {

    public interface Listener {
        void onAdReady();

        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdTimeOver();

        void onError(int code, String msg);

        void onTimeout();
    }
}
