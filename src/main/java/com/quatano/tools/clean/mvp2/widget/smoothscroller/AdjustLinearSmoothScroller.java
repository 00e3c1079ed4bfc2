/*
 * A LinearSmoothScroller whose speed comes from a static per-inch time and whose vertical
 * alignment is the scroll type given at construction. It reports to a ScrollCallback when it
 * stops.
 */
package com.quatano.tools.clean.mvp2.widget.smoothscroller;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.quatano.ads.ScrollCallback;

public class AdjustLinearSmoothScroller extends LinearSmoothScroller {
    public int scrollType;
    public ScrollCallback scrollCallback;
    public static final float defaultMillisPerInch = 700f;
    /**
     * Starts at 0 until setMillisPerInch is called, which AdjustLinearLayoutManager does before
     * each scroll.
     */
    public static float millisPerInch;

    public AdjustLinearSmoothScroller(Context context, @ScrollType int scrollType) {
        super(context);
        this.scrollType = scrollType;
    }

    public AdjustLinearSmoothScroller setScrollCallback(ScrollCallback scrollCallBack) {
        this.scrollCallback = scrollCallBack;
        return this;
    }

    /**
     * @param displayMetrics displayMetrics
     * @return 每像素滚动所需的毫秒数
     */
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Example: 700 ms per inch at 420 dpi gives about 1.67 ms per pixel, so a 1000 px scroll
        // takes about 1.7 seconds.
        return millisPerInch / displayMetrics.densityDpi;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Fires when the scroll ends, whether it reached the target or was stopped early.
        if (scrollCallback != null) {
            scrollCallback.onScrollCallback();
        }
    }

    // 以滚动类型作为对齐方式
    @Override
    public int getVerticalSnapPreference() {
        // The value is read as LinearSmoothScroller's SNAP_TO_START (-1), SNAP_TO_ANY (0) or
        // SNAP_TO_END (1).
        return this.scrollType;
    }

    public static void setMillisPerInch(float mMillisPerInch) {
        millisPerInch = mMillisPerInch;
    }

    public @interface ScrollType {
    }
}
