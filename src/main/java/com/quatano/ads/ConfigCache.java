package com.quatano.ads;

import android.content.Context;

/**
 * The last ad config each placement received, kept as JSON for when the server does not answer.
 */
public class ConfigCache {

    private static final String PREFS = "ad_config_cache";

    public static void save(Context context, String placementId, String json) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(placementId, json).apply();
    }

    public static String load(Context context, String placementId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(placementId, null);
    }

    public static String getSplashConfig(Context context, String placementId) {
        return load(context, "splash_" + placementId);
    }

    public static void putSplashConfig(Context context, String placementId, String json) {
        save(context, "splash_" + placementId, json);
    }
}
