package com.quatano.ads;

import android.app.Activity;

/**
 * Stand-in for the server call for the reward ad config: it answers at once with no result.
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void requestConfig(Activity activity, String tag, String placementId, ResultCallback<AdConfig> callback) {
        callback.onResult(DataLoader.NO_RESULT, "no server", null);
    }
}
