package com.quatano.ads;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's entry to ARouter.
 */
public class ArouterFacade {

    public static void init(Application application) {
        ARouter.init(application);
    }

    public static ARouter getInstance() {
        return ARouter.getInstance();
    }
}
