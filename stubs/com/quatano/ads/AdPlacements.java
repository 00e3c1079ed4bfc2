package com.quatano.ads;

/**
 * Stand-in for the ad service's placement ids.
 */
public class AdPlacements {

    public static String getSplashPlacement() {
        return "splash";
    }
}
