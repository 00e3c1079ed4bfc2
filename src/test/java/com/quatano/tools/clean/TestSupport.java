package com.quatano.tools.clean;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Test helpers. Robolectric runs every test in one process with a new Application and a cleared
 * main looper, while libraries keep static state: ARouter keeps the context of the first init
 * and runs its interceptors on a pool thread (here they run in the caller, so a navigation is done
 * when it returns),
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
        Field executor = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter").getDeclaredField("executor");
        executor.setAccessible(true);
        executor.set(null, new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    /**
     * The text of the last toast: utilcode's toasts carry it in their own view.
     */
    public static String latestToastText() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : firstText(toast.getView());
    }

    private static String firstText(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Writes a file of the given size at a path under external storage.
     */
    public static java.io.File file(String path, int bytes) throws java.io.IOException {
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), path);
        HomeTest.write(file, bytes);
        return file;
    }
}
