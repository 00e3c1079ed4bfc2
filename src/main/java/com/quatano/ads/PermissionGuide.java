package com.quatano.ads;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Leads the user to the permission repair screen while permissions are missing, then reports
 * back.
 */
public class PermissionGuide {

    public PermissionGuide(Activity activity) {
    }

    public void check(Activity activity, Runnable onChecked) {
        if (!PermissionChecker.isRepairDone(activity)) {
            ARouter.getInstance().build("/clean/permission/repair/old").navigation(activity);
        }
        onChecked.run();
    }
}
