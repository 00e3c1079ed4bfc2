package com.quatano.ads;

import org.json.JSONArray;

import java.util.List;

/**
 * Stand-in for the ad config that the config server sends: the app's intervals, and the ad
 * switch and groups of a placement.
 */
public class AdConfig {

    private JSONArray funAdConfig = new JSONArray();
    private JSONArray funBackAdConfig = new JSONArray();
    private int splashAdInterval;
    private int localPushInterval;
    private int feedAdInterval;
    private long hmInterstitialTime;
    private int switchState;
    private List<AdGroup> groups;

    public int getSwitch() {
        return switchState;
    }

    public List<AdGroup> getGroups() {
        return groups;
    }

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
