package com.quatano.ads;

import org.json.JSONArray;

/**
 * Stand-in for the ad config that the config server sends.
 */
public class AdConfig {

    private JSONArray funAdConfig = new JSONArray();
    private JSONArray funBackAdConfig = new JSONArray();
    private int splashAdInterval;
    private int localPushInterval;
    private int feedAdInterval;
    private long hmInterstitialTime;

    public JSONArray getFunAdConfig() {
        return funAdConfig;
    }

    public JSONArray getFunBackAdConfig() {
        return funBackAdConfig;
    }

    public int getSplashAdInterval() {
        return splashAdInterval;
    }

    public int getLocalPushInterval() {
        return localPushInterval;
    }

    public int getFeedAdInterval() {
        return feedAdInterval;
    }

    public long getHmInterstitialTime() {
        return hmInterstitialTime;
    }
}
