package com.quatano.ads;

import android.app.Activity;

/**
 * Stand-in for the ad service's interstitial manager. Nothing is ever ready; a show request is
 * answered at once with onError, so the caller goes on to its result.
 */
public class AdManager3 {

    public interface AdListener {
        void show();

        void close();

        void onError(int code, String msg);
    }

    private static final AdManager3 INSTANCE = new AdManager3();

    public static AdManager3 getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, boolean enabled) {
    }

    public void release() {
    }

    public void release(String tag) {
    }

    public void loadAd(String tag) {
    }

    public void onFunctionOpened(String function) {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(AdListener listener, String tag) {
        listener.onError(-1, "no ad");
    }
}
