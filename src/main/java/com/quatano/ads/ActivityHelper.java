package com.quatano.ads;

import android.app.Activity;

/**
 * Results that screens hand on after another screen has answered. No screen of this app asks
 * for the result that the main screen hands on here, so there is nothing to do with it.
 */
public class ActivityHelper {

    public static void handleActivityResult(Activity activity, int requestCode) {
    }
}
