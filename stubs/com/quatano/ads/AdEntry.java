package com.quatano.ads;

/**
 * Stand-in for one ad of the ad config: the platform's own parameters and an extra.
 */
public class AdEntry {

    private Object params;
    private String extra;

    public Object getParams() {
        return params;
    }

    public String getExtra() {
        return extra;
    }
}
