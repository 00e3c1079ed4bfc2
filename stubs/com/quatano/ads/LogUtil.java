package com.quatano.ads;

import android.util.Log;

/**
 * Stand-in for the ad layer's second log: debug lines under its tag.
 */
public class LogUtil {

    public static void log(String message) {
        Log.d("ads", message);
    }
}
