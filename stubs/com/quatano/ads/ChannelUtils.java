package com.quatano.ads;

import android.content.Context;

/**
 * Stand-in for the install channel that a store build is packed with; this build has none.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return "";
    }
}
