package com.quatano.ads;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Signs that the app runs on an emulator or a developer's device, where the reward features
 * stay off unless the config server turns them on.
 */
public class EnvironmentChecker {

    public static boolean isSuspicious(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK");
    }

    public static boolean isRestricted(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }
}
