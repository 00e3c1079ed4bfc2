package com.quatano.ads;

import com.quatano.tools.clean.activity.SplashActivity;

/**
 * Presenter of the splash screen, which does its work itself.
 */
public class SplashPresenter extends BaseActivityPresenter<SplashActivity> {

    public SplashPresenter(SplashActivity activity) {
    }
}
