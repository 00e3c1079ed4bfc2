/*
 * Makes the status bar transparent and lays the content out beneath it. Passing false changes
 * nothing and does not undo an earlier call.
 */
package com.quatano.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a screen's content reach up under a transparent status bar.
 */
public class StatusBarUtils {

    public static void setTransparentStatusBar(Activity activity, boolean transparent) {
        if (!transparent) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared and system-bar backgrounds are enabled because
        // setStatusBarColor only takes effect with those flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The layout flags are ORed into the existing visibility, so flags already set stay set.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
