package com.quatano.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's preloader: nothing is loaded.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void preload(boolean enabled, int type) {
    }

    public void refresh(boolean enabled, int type) {
    }

    public void release(String tag) {
    }
}
