package com.quatano.ads;

import android.app.Activity;
import android.content.Context;

/**
 * The status bar of a screen.
 */
public class StatusBarHelper {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
