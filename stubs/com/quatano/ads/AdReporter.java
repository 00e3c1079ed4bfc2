/*
 * One shared instance turns each report call into a debug line under the ads tag: the method's
 * name followed by its arguments as Arrays.toString prints them, such as reportAdShow[1, splash].
 */
package com.quatano.ads;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the ad reporting service: each report is only logged.
 */
public class AdReporter {

    private static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    private void log(String report, Object[] values) {
        Log.d("ads", report + Arrays.toString(values));
    }

    public void reportConfigRequest(Object... values) {
        log("reportConfigRequest", values);
    }

    public void reportConfigResult(Object... values) {
        log("reportConfigResult", values);
    }

    public void reportConfigApplied(Object... values) {
        log("reportConfigApplied", values);
    }

    public void reportAdRequestStart(Object... values) {
        log("reportAdRequestStart", values);
    }

    public void reportLoadStart(Object... values) {
        log("reportLoadStart", values);
    }

    public void reportFailure(Object... values) {
        log("reportFailure", values);
    }

    public void reportAdRequest(Object... values) {
        log("reportAdRequest", values);
    }

    public void reportAdLoaded(Object... values) {
        log("reportAdLoaded", values);
    }

    public void reportAdError(Object... values) {
        log("reportAdError", values);
    }

    public void reportAdClick(Object... values) {
        log("reportAdClick", values);
    }

    public void reportAdShow(Object... values) {
        log("reportAdShow", values);
    }

    public void reportAdFill(Object... values) {
        log("reportAdFill", values);
    }

    public void reportAdRecycle(Object... values) {
        log("reportAdRecycle", values);
    }

    public void reportConfigDuration(Object... values) {
        log("reportConfigDuration", values);
    }

    public void reportErrorDuration(Object... values) {
        log("reportErrorDuration", values);
    }

    public void reportFillDuration(Object... values) {
        log("reportFillDuration", values);
    }

    public void reportShowDuration(Object... values) {
        log("reportShowDuration", values);
    }
}
