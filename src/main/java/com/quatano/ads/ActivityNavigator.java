package com.quatano.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quatano.tools.clean.R;

/**
 * The fade that the app's screens use when one opens another and when one closes.
 */
public class ActivityNavigator {

    /**
     * Called right after a screen has been started from context.
     */
    public static void applyEnterAnim(Context context) {
        fade(context);
    }

    /**
     * Opens a screen with the fade.
     */
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
        fade(activity);
    }

    /**
     * Called right after a screen has finished.
     */
    public static void onFinish(Context context) {
        fade(context);
    }

    public static void setButtonBackground(Activity activity, View button, int drawableRes) {
        button.setBackgroundResource(drawableRes);
    }

    private static void fade(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
