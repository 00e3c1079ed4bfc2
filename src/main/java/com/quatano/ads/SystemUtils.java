package com.quatano.ads;

import android.os.Build;

/**
 * What the running Android version offers.
 */
public class SystemUtils {

    /**
     * WebView.removeJavascriptInterface exists from Android 3.0.
     */
    public static boolean canRemoveJavascriptInterface() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
