package com.quatano.ads;

import android.view.View;

import java.util.List;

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
        void onLoaded(List<FeedAd> ads);

        void onError(int code, String msg);
    }

    public interface BannerListener {
    }

    public interface VideoListener {
    }

    public interface RewardAdListener {
        void onError(int errorCode, String msg);

        void onLoadResult(boolean isTimeout, String msg);

        void onPlaybackError(int errorCode, String msg);

        void onLoaded();

        void onClick();

        void onShow();

        void onClosed();

        void onAdSkip();

        void onCompleted();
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
