package com.quatano.ads;

/**
 * Stand-in for one ad of the ad config with its platform and ad id.
 */
public class AdItem extends AdEntry {

    private String platform;
    private String adId;

    public String getPlatform() {
        return platform;
    }

    public String getAdId() {
        return adId;
    }
}
