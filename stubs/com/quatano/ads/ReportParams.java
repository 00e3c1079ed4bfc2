package com.quatano.ads;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service's event parameters: the screen an event comes from.
 */
public class ReportParams {

    public static Map<String, String> build(Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("page", activity == null ? "" : activity.getClass().getSimpleName());
        return params;
    }
}
