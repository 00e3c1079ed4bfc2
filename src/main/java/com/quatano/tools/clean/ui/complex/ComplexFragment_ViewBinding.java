/*
 * Binds nine required views of ComplexFragment into its fields, each checked against its expected
 * type. A missing or mistyped view therefore fails when the binding is created rather than on
 * first use. No click listeners are set. unbind nulls the same nine fields and throws if called a
 * second time.
 */
package com.quatano.tools.clean.ui.complex;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.RiseNumberTextView;

/**
 * Binds ComplexFragment's scan and clean animations, counter, hints and header.
 */
public class ComplexFragment_ViewBinding implements Unbinder {
    public ComplexFragment target;

    @UiThread
    public ComplexFragment_ViewBinding(ComplexFragment target, View source) {
        this.target = target;

        // Field and id names differ here (lavMemoryClean and lav_complex_clean), so renaming the
        // id in the layout means changing it here too.
        target.lavMemoryClean = Utils.findRequiredViewAsType(source, R.id.lav_complex_clean, "field 'lavMemoryClean'", LottieAnimationView.class);
        target.mCleanLayout = Utils.findRequiredViewAsType(source, R.id.fr_clean, "field 'mCleanLayout'", FrameLayout.class);
        target.mScanLayout = Utils.findRequiredViewAsType(source, R.id.fr_scan, "field 'mScanLayout'", FrameLayout.class);
        // This and lavMemoryClean must both be LottieAnimationView instances, or castView throws.
        target.lavScan = Utils.findRequiredViewAsType(source, R.id.lav_complex_scan, "field 'lavScan'", LottieAnimationView.class);
        // The layout must hold a RiseNumberTextView, not a plain TextView.
        target.mRiseNumView = Utils.findRequiredViewAsType(source, R.id.tv_rise_num, "field 'mRiseNumView'", RiseNumberTextView.class);
        target.mPercentSignView = Utils.findRequiredViewAsType(source, R.id.tv_percent_sign, "field 'mPercentSignView'", TextView.class);
        target.mTypeHintView = Utils.findRequiredViewAsType(source, R.id.tv_type_hint, "field 'mTypeHintView'", TextView.class);
        target.mBottomImageView = Utils.findRequiredViewAsType(source, R.id.img_bottom_bg, "field 'mBottomImageView'", ImageView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_complex, "field 'headerView'", HeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplexFragment target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With no listeners set in the constructor, unbind only has to clear the fields.
        target.lavMemoryClean = null;
        target.mCleanLayout = null;
        target.mScanLayout = null;
        target.lavScan = null;
        target.mRiseNumView = null;
        target.mPercentSignView = null;
        target.mTypeHintView = null;
        target.mBottomImageView = null;
        target.headerView = null;
    }
}
