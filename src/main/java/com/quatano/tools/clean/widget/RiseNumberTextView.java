/*
 * Animates the shown number from one value to another with a ValueAnimator, writing it with one
 * decimal place on each frame and passing it to an optional listener. A new rise cancels the one
 * already running, and detaching from the window stops the count silently. isAnimating reports
 * whether a rise is still going.
 */
package com.quatano.tools.clean.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A number that counts up (or down) to its new value, with one decimal.
 */
public class RiseNumberTextView extends AppCompatTextView {

    /**
     * onUpdate receives each frame's value together with the target, and onEnd receives the target
     * once the rise ends.
     */
    public interface OnRiseListener {
        void onEnd(float number);

        void onUpdate(float number, float total);
    }

    public static final long DURATION = 1000;

    private ValueAnimator animator;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRise(float from, float to, OnRiseListener listener) {
        startRise(from, to, DURATION, listener);
    }

    public void startRise(float from, final float to, long duration, final OnRiseListener listener) {
        if (animator != null) {
            // Cancelling a running rise still runs its end listener, so the earlier listener gets
            // onEnd with its own target before the new rise starts.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to).setDuration(duration);
        animator.addUpdateListener(animation -> {
            float number = (float) animation.getAnimatedValue();
            // Locale.ROOT keeps a dot as the decimal separator whatever the device locale; for
            // example, 3.14159 shows as 3.1.
            setText(String.format(Locale.ROOT, "%.1f", number));
            if (listener != null) {
                listener.onUpdate(number, to);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                // Writes the exact target last, so the text never stops on an in-between frame
                // value.
                setText(String.format(Locale.ROOT, "%.1f", to));
                if (listener != null) {
                    listener.onEnd(to);
                }
            }
        });
        animator.start();
    }

    /**
     * A number leaving the screen stops counting without telling its listener.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Listeners are removed first, so the cancel below neither calls onEnd nor writes text
            // to a detached view.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }
}
