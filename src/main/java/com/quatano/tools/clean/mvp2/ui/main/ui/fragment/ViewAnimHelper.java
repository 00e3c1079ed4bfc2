/*
 * Wraps a view animation in a Completable that completes from onAnimationEnd. Passing it through
 * the given lifecycle transformer means the listener runs only if the lifecycle has not ended
 * first. The animation must be set before start, because start uses it at once; the listener can
 * be set later.
 */
package com.quatano.tools.clean.mvp2.ui.main.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.trello.rxlifecycle4.LifecycleTransformer;

import io.reactivex.rxjava3.core.Completable;

/**
 * Plays a view animation and tells its listener at the end, unless the lifecycle ended first.
 */
public class ViewAnimHelper {

    public interface Listener {
        void onEnd(Animation animation);
    }

    private Animation animation;
    private Listener listener;

    /**
     * The activity argument is not used; each call returns a fresh helper.
     */
    public static ViewAnimHelper with(Activity activity) {
        return new ViewAnimHelper();
    }

    public ViewAnimHelper animation(Animation animation) {
        this.animation = animation;
        return this;
    }

    public ViewAnimHelper listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void start(View view, LifecycleTransformer<Object> lifecycle) {
        Completable.create(emitter -> {
            // This replaces any listener already set on the animation.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    emitter.onComplete();
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            view.startAnimation(animation);
        }).compose(lifecycle).subscribe(() -> {
            // listener is read when the animation ends, so setting it after start still takes
            // effect; if it is null, the end passes silently.
            if (listener != null) {
                listener.onEnd(animation);
            }
        });
    }
}
