package com.quatano.ads;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * What the app remembers while it runs: whether an article was shown, how many cleans were
 * done, whether an ad may still show; and whether the app is in the foreground.
 */
public class BackgroundUtils {

    private static final BackgroundUtils INSTANCE = new BackgroundUtils();

    public boolean articleShown;
    public int cleanCount;
    public boolean shouldShowAd = true;

    public static BackgroundUtils getInstance() {
        return INSTANCE;
    }

    /**
     * True when a process of this app runs at foreground importance.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }
}
