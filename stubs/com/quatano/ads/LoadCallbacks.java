package com.quatano.ads;

import java.util.List;

/**
 * Stand-in for the ad SDK's feed callbacks.
 */
public class LoadCallbacks {

    public interface FeedCallback {
        void onLoaded(List<FeedAd> ads);

        void onError(int code, String msg);
    }
}
