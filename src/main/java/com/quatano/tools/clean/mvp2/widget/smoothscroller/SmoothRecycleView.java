package com.quatano.tools.clean.mvp2.widget.smoothscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that moves only when code scrolls it, for example through smoothScrollToPosition.
 */
public class SmoothRecycleView extends RecyclerView {
    public SmoothRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public SmoothRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(false);
        setFocusableInTouchMode(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true without calling super consumes every touch this view receives, so drags
        // and flings never scroll it and the event does not go on to its parents.
        return true;
    }
}
