package com.quatano.ads;

import android.app.Activity;

/**
 * Stand-in for the server call for the splash ad config: it answers at once with no result.
 */
public class ConfigService {

    private static final ConfigService INSTANCE = new ConfigService();

    public static ConfigService getInstance() {
        return INSTANCE;
    }

    public void requestSplashConfig(Activity activity, String tag, String placementId, ResultCallback<AdConfig> callback) {
        callback.onResult(DataLoader.NO_RESULT, "no server", null);
    }
}
