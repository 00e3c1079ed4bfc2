package com.quatano.ads;

import android.os.SystemClock;
import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Taps that ignore a second tap in quick succession.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True for a tap that follows the last one too soon; each call counts as a tap.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static Clicks with(View view) {
        return new Clicks(view);
    }

    public static class Clicks {

        private final View view;

        Clicks(View view) {
            this.view = view;
        }

        public void click(Consumer<View> onClick) {
            view.setOnClickListener(v -> {
                if (isFastClick()) {
                    return;
                }
                try {
                    onClick.accept(v);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
