package com.quatano.ads;

import android.view.View;

/**
 * Stand-in for the ad service's banner listener.
 */
public class ExpressAd {

    public interface Listener {
        void onAdShow();

        void onClick();

        void onAdClosed();

        void onError(int code, String message);

        void onAdLoaded(View view);
    }
}
