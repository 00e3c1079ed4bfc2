/*
 * Connects the fragment's view fields to views in its inflated layout and later clears them. The
 * constructor looks up each id in source and writes the result straight into the fragment's
 * fields. unbind drops the target and nulls those same fields, and each binding instance can be
 * unbound only once.
 */
package com.quatano.tools.clean.ui.network;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quatano.tools.clean.R;

public class NetworkOptimizationFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value marks this binding as already released.
     */
    public NetworkOptimizationFragment target;

    @UiThread
    public NetworkOptimizationFragment_ViewBinding(NetworkOptimizationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from source or the view is not of the
        // given class. The quoted field name identifies the field in that failure message.
        target.mFirstAnim = Utils.findRequiredViewAsType(source,
                R.id.first_anim, "field 'mFirstAnim'", LottieAnimationView.class);
        target.mSecondAnim = Utils.findRequiredViewAsType(source,
                R.id.second_anim, "field 'mSecondAnim'", LottieAnimationView.class);
        // These fields are plain View, so the lookup needs no cast.
        target.mAnimText1 = Utils.findRequiredView(source,
                R.id.anim_text1, "field 'mAnimText1'");
        target.mAnimText2 = Utils.findRequiredView(source,
                R.id.anim_text2, "field 'mAnimText2'");
        target.mCurSpeedText = Utils.findRequiredViewAsType(source,
                R.id.cur_speed_text, "field 'mCurSpeedText'", TextView.class);
        target.mSpeedUnit = Utils.findRequiredViewAsType(source,
                R.id.speed_unit, "field 'mSpeedUnit'", TextView.class);
        target.mOptimizeSize = Utils.findRequiredViewAsType(source,
                R.id.optimize_size_text, "field 'mOptimizeSize'", TextView.class);
        target.mOptimize = Utils.findRequiredViewAsType(source,
                R.id.optimize_size, "field 'mOptimize'", TextView.class);
        target.mCurSpeed = Utils.findRequiredViewAsType(source,
                R.id.cur_speed, "field 'mCurSpeed'", TextView.class);
        target.mCurUnit = Utils.findRequiredViewAsType(source,
                R.id.cur_speed_unit, "field 'mCurUnit'", TextView.class);
        target.mOptimizeDesc1 = Utils.findRequiredViewAsType(source,
                R.id.optimize_desc1, "field 'mOptimizeDesc1'", TextView.class);
        target.mOptimizeDesc2 = Utils.findRequiredViewAsType(source,
                R.id.optimize_desc2, "field 'mOptimizeDesc2'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source,
                R.id.view_layout, "field 'mLayout'", RelativeLayout.class);
        target.mBestText = Utils.findRequiredViewAsType(source,
                R.id.best_text, "field 'mBestText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetworkOptimizationFragment target = this.target;
        // A second unbind call throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped first, so this binding no longer keeps the fragment
        // reachable.
        this.target = null;

        // Nulling the fields releases the views from the fragment. Code that runs afterwards, such
        // as the layout transition listeners, must check for null.
        target.mFirstAnim = null;
        target.mSecondAnim = null;
        target.mAnimText1 = null;
        target.mAnimText2 = null;
        target.mCurSpeedText = null;
        target.mSpeedUnit = null;
        target.mOptimizeSize = null;
        target.mOptimize = null;
        target.mCurSpeed = null;
        target.mCurUnit = null;
        target.mOptimizeDesc1 = null;
        target.mOptimizeDesc2 = null;
        target.mLayout = null;
        target.mBestText = null;
    }
}
