package com.quatano.ads;

import android.content.Context;

/**
 * Density-independent sizes in pixels.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
