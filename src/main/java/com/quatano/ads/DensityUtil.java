/*
 * Converts between pixels and dp using the display density.
 */
package com.quatano.ads;

import android.content.Context;

/**
 * Density-independent sizes in pixels.
 */
public class DensityUtil {

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, plus 0.5 is
        // 26.75, truncated to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
