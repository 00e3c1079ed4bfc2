package com.quatano.ads;

import android.view.View;

/**
 * Stand-in for the ad service's listener types, with the callbacks that the app implements.
 */
public class AdListeners {

    public interface SplashListener {
        void onError(int code, String msg);

        void onAdSkip();

        void onReady();

        void onAdTimeOver();

        void onAdShow();

        void onAdClicked();

        void onTimeout();
    }

    public interface AdCallback {
        void onReady();

        void onAdShow();

        void onAdClicked();

        void onError(int code, String msg);

        void onAdDismiss();

        void onAdClose();

        void onAdSkip();
    }

    public interface InterstitialListener {
    }

    public interface FeedListener {
    }

    public interface BannerListener {
    }

    public interface VideoListener {
    }

    public interface RewardAdListener {
    }

    public interface NativeListener {
        void onAdLoaded(View view);

        void onAdShow();

        void onClick();

        void onClose();

        void onError(int code, String msg);
    }

    public interface FeedViewListener {
    }
}
