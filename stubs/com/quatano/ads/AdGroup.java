package com.quatano.ads;

import java.util.List;

/**
 * Stand-in for one group of the ad config: the ads tried together before the next group.
 */
public class AdGroup {

    private List<AdItem> ads;

    @SuppressWarnings("rawtypes")
    public List getAds() {
        return ads;
    }
}
