package com.quatano.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics service's page tracking: only logged.
 */
public class PageTracker {

    public static void onPause(Activity activity) {
        Log.d("PageTracker", "pause " + activity.getClass().getSimpleName());
    }
}
