package com.quatano.ads;

import android.app.Activity;

/**
 * Stand-in for the ad service's rule of where ads may show: nowhere, as no ad is ever shown.
 */
public class AdConditions {

    public static boolean canShowAd(Activity activity) {
        return false;
    }
}
