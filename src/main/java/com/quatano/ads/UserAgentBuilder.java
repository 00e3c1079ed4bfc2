/*
 * Builds one user-agent string at class load from the OS release, device model and build ID, with
 * each part left out when empty.
 */
package com.quatano.ads;

import android.os.Build;
import android.text.TextUtils;

public class UserAgentBuilder {

    public static final String USER_AGENT;

    static {
        StringBuilder ua = new StringBuilder();
        String androidVersion = Build.VERSION.RELEASE;
        boolean hasAndroidVersion = !TextUtils.isEmpty(androidVersion);
        boolean hasAndroidId = !TextUtils.isEmpty(Build.ID);
        // The model is included only on release builds, where CODENAME is "REL".
        boolean showDevice = "REL".equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);

        ua.append("AppDownloader");

        if (hasAndroidVersion) {
            ua.append("/");
            ua.append(androidVersion);
        }

        ua.append(" (Linux; U; Android");
        if (hasAndroidVersion) {
            ua.append(" ");
            ua.append(androidVersion);
        }

        // Example: release 13, model M1 and ID X1 give "AppDownloader/13 (Linux; U; Android 13; M1
        // Build/X1)". The semicolon is written only when something follows it.
        if (showDevice || hasAndroidId) {
            ua.append(";");
        }

        if (showDevice) {
            ua.append(" ");
            ua.append(Build.MODEL);
        }
        if (hasAndroidId) {
            ua.append(" Build/");
            ua.append(Build.ID);
        }
        ua.append(")");
        USER_AGENT = ua.toString();
    }

}
