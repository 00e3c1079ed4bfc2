/*
 * Draws an arc that grows clockwise from the top through a full circle, driven by a ValueAnimator
 * whose updates store the angle and redraw the view. startScan replaces any running scan. A
 * one-shot scan that finishes reports its count through the listener, while a cancelled or
 * endlessly repeating scan never does.
 */
package com.quatano.tools.clean.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quatano.ads.AbstractListenerAdapter;
import com.quatano.ads.ResultInfo;

/**
 * The battery scan: a sweeping arc that runs once, then tells its listener the count it scanned.
 */
public class BSView extends View {

    /**
     * Milliseconds for one full sweep.
     */
    public static final long DURATION = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Current arc angle in degrees, from 0 to 360; the animator writes it and onDraw reads it.
     */
    private float sweep;

    public BSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF22B573);
        paint.setStyle(Paint.Style.STROKE);
        // 8 dp, converted to pixels for this screen's density.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void startScan(final int count, boolean repeat, final AbstractListenerAdapter listener) {
        // Cancelling the old animator first means only one animator drives sweep, and the old
        // one's cancelled flag stops it from reporting.
        stopScan();
        animator = ValueAnimator.ofFloat(0f, 360f).setDuration(DURATION);
        // With INFINITE the animator never ends on its own, so onComplete only ever comes from a
        // non-repeating scan.
        animator.setRepeatCount(repeat ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(a -> {
            sweep = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel, so this flag is what
                // stops a cancelled scan from reporting its count.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onComplete(new ResultInfo(count));
                }
            }
        });
        animator.start();
    }

    public void stopScan() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // Insetting by the stroke width keeps the thick stroke from being clipped at the view's
        // edges; an angle of -90 degrees is the top.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, sweep, false, paint);
    }
}
