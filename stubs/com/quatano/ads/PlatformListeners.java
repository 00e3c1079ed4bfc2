package com.quatano.ads;

/**
 * Stand-in for the ad SDK's reward video callbacks.
 */
public class PlatformListeners {

    public interface RewardVideoListener {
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
}
