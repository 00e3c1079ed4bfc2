/*
 * Every call only writes a debug log line, and the context is ignored.
 */
package com.quatano.ads;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service: events are only logged.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void init() {
        Log.d(TAG, "init");
    }

    public static void onEvent(Context context, int eventId) {
        Log.d(TAG, String.valueOf(eventId));
    }

    public static void onEvent(Context context, int eventId, Map<String, String> params) {
        Log.d(TAG, eventId + " " + params);
    }

    public static void recordClick() {
        Log.d(TAG, "click");
    }
}
