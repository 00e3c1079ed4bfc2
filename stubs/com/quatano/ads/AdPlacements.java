package com.quatano.ads;

/**
 * Stand-in for the ad service's placement ids.
 */
public class AdPlacements {

    public static String getSplashPlacement() {
        return "splash";
    }

    public static String splashId() {
        return "home_splash";
    }

    public static String exitDialogId() {
        return "exit_dialog";
    }

    public static String fullScreenImgId() {
        return "full_screen_img";
    }

    public static String finishAdId() {
        return "finish";
    }

    public static String cleanBack() {
        return "clean_back";
    }

    public static String banner() {
        return "banner";
    }

    public static String memoryDetail() {
        return "memory_detail";
    }

    public static String personalBanner() {
        return "personal_banner";
    }

    public static String video() {
        return "video";
    }

    public static String interstitialKey() {
        return "clean_end_interstitial";
    }

    public static String splashKey() {
        return "clean_end_splash";
    }

    public static String splashAltKey() {
        return "clean_end_splash_alt";
    }

    public static String elementKey() {
        return "clean_end_element";
    }
}
