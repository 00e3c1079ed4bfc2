/*
 * Smooth scrolls through a new AdjustLinearSmoothScroller each time, passing on this manager's
 * per-inch duration, snap type and optional stop callback. The duration travels through a static
 * field on the scroller class, so it is written just before each scroller is built.
 */
package com.quatano.tools.clean.mvp2.widget.smoothscroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatano.ads.ScrollCallback;

/**
 * 自定义滚动速率的 LinearLayoutManager
 */
public class AdjustLinearLayoutManager extends LinearLayoutManager {
    /**
     * Defaults to 0, the value LinearSmoothScroller uses for SNAP_TO_ANY.
     */
    public int scrollType;
    public ScrollCallback scrollCallback;

    public float scrollDuration = AdjustLinearSmoothScroller.defaultMillisPerInch;

    public AdjustLinearLayoutManager(Context context) {
        super(context);
    }

    public AdjustLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AdjustLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置每英寸滚动所需的毫秒数
     */
    public void setScrollDuration(float scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // The static value is shared by every scroller in the process, so the manager that starts
        // the latest scroll decides the speed; setting it before construction means it is in place
        // whenever the scroller reads it.
        AdjustLinearSmoothScroller.setMillisPerInch(scrollDuration);
        AdjustLinearSmoothScroller linearSmoothScroller =
                new AdjustLinearSmoothScroller(recyclerView.getContext(), scrollType);
        linearSmoothScroller.setTargetPosition(position);
        if (scrollCallback != null) {
            linearSmoothScroller.setScrollCallback(scrollCallback);
        }
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Takes effect only on the next smoothScrollToPosition, since the value is copied into the
     * scroller built there.
     */
    public void setScrollType(@AdjustLinearSmoothScroller.ScrollType int scrollType) {
        this.scrollType = scrollType;
    }

    public AdjustLinearLayoutManager setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
        return this;
    }
}
