package com.quatano.ads;

import android.content.Context;

/**
 * Whether the user has accepted the privacy policy, which the parts that collect data check
 * before they start.
 */
public class PrivacyUtils {

    public static void setAccepted(Context context, boolean accepted) {
        ConfigUtils.put(context, "privacy_accepted", accepted);
    }

}
