package com.quatano.tools.clean;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test helpers. Robolectric makes a new Application for each test in one process, while ARouter
 * keeps the context of the first init; this points it at the current test's Application.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void routeFromCurrentApplication() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String owner : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field field = Class.forName(owner).getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(null, app);
        }
    }
}
