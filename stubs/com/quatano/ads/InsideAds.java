package com.quatano.ads;

import java.util.List;

/**
 * Stand-in for the feed ad config that the config server sends: the switch, the ads and the order
 * of their places.
 */
public class InsideAds {

    private int switchState;
    private List<AdItem> ads;
    private List<Integer> indexes;

    public int getSwitchState() {
        return switchState;
    }

    public List<AdItem> getAds() {
        return ads;
    }

    public List<Integer> getIndexes() {
        return indexes;
    }
}
