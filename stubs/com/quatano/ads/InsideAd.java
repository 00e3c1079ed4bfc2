package com.quatano.ads;

/**
 * Stand-in for a reward ad's platform parameters.
 */
public class InsideAd {

    private String platform;
    private String adId;

    public String getPlatform() {
        return platform;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
