package com.quatano.ads;

import android.content.Context;

/**
 * Holds the app's clean manager.
 */
public class CleanEngine {

    private static final CleanEngine INSTANCE = new CleanEngine();

    private final CleanManager cleanManager = new CleanManager();

    public static CleanEngine getInstance(Context context) {
        return INSTANCE;
    }

    public CleanManager getCleanManager() {
        return cleanManager;
    }

    /**
     * Starts anew: the clean manager forgets its listeners.
     */
    public void reset() {
        cleanManager.listeners.clear();
    }
}
