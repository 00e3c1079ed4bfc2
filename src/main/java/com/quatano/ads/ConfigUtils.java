/*
 * Reads and writes typed values in one private preferences file through the application context,
 * so any context the caller passes reaches the same store.
 */
package com.quatano.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and remote switches, all in one preferences file.
 */
public class ConfigUtils {

    private static final String FILE = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean get(Context context, String key) {
        return get(context, key, false);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * Overloads are chosen by the type of the default. get(context, key, 0) picks this long
     * version because an int literal widens to long, so int values must go through getInt.
     */
    public static long get(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    /**
     * Reading a key under a type other than the one it was stored with throws ClassCastException.
     */
    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * apply writes to disk in the background, while the new value is visible to reads at once.
     */
    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
