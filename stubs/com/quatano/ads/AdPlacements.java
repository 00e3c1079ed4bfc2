/*
 * Each method returns a fixed literal id and reads no config, so every call gives the same string.
 */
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

    public static String elementKey() {
        return "clean_end_element";
    }

    public static String nativeDefaultKey() {
        return "native_default";
    }

    public static String nativeDefaultAltKey() {
        return "native_default_alt";
    }

    public static String nativePositionKey() {
        return "native_position";
    }

    public static String nativePositionAltKey() {
        return "native_position_alt";
    }

    public static String nativePositionThirdKey() {
        return "native_position_third";
    }
}
