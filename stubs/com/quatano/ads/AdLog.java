package com.quatano.ads;

import android.util.Log;

/**
 * Stand-in for the ad layer's log: debug lines under its tag.
 */
public class AdLog {

    public static void debug(String message) {
        Log.d("ads", message);
    }
}
