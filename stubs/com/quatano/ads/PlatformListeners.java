package com.quatano.ads;

/**
 * Stand-in for the ad SDK's reward video callbacks.
 */
public class PlatformListeners {

    /**
     * The same callbacks as the ad layer's reward listener.
     */
    public interface RewardVideoListener extends AdListeners.RewardAdListener {
    }
}
