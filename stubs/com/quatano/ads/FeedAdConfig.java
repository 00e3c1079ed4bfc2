package com.quatano.ads;

/**
 * Stand-in for a feed ad's platform parameters, with the kind of feed ad.
 */
public class FeedAdConfig extends PlatformConfig {

    private int adType;

    public int getAdType() {
        return adType;
    }
}
