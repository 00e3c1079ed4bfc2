package com.quatano.ads;

import android.app.Activity;

/**
 * Stand-in for the server call for the feed ad config: it answers at once with no result.
 */
public class ConfigApi {

    private static final ConfigApi INSTANCE = new ConfigApi();

    public static ConfigApi getInstance() {
        return INSTANCE;
    }

    public void requestConfig(Activity activity, String tag, String placementId, ResultCallback<InsideAds> callback) {
        callback.onResult(DataLoader.NO_RESULT, "no server", null);
    }
}
