/*
 * Forwards a tag and message to android.util.Log at the level each method names; log writes at
 * info level, as info does.
 */
package com.quatano.ads;

import android.util.Log;

/**
 * The app's log, on Android's.
 */
public class Logger {

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
