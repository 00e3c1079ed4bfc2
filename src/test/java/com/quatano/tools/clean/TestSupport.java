package com.quatano.tools.clean;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test helpers. Robolectric runs every test in one process with a new Application and a cleared
 * main looper, while libraries keep static state: ARouter keeps the context of the first init,
 * ButterKnife's click debouncer waits for a main-looper message a finished test may have
 * dropped, and the app's fast-click guard remembers the last test's clock.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void resetProcessState() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field lastClick = com.quatano.ads.ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, Long.MIN_VALUE / 2);
        Application app = RuntimeEnvironment.getApplication();
        for (String owner : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field field = Class.forName(owner).getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(null, app);
        }
    }
}
