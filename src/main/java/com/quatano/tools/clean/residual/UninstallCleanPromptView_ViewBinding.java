/*
 * Binds UninstallCleanPromptView's two buttons and content text into its fields. Each button's
 * debounced click goes to onClickCancelTextView or onClickCleanTextView. unbind nulls the fields
 * and removes both listeners, and throws if called a second time.
 */
package com.quatano.tools.clean.residual;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;

/**
 * Binds UninstallCleanPromptView's text and its cancel and clean buttons.
 */
public class UninstallCleanPromptView_ViewBinding implements Unbinder {
    public UninstallCleanPromptView target;
    /**
     * Both buttons are held only so that unbind can clear their listeners.
     */
    public View mCancelTextViewView;
    public View mCleanTextViewView;

    @UiThread
    public UninstallCleanPromptView_ViewBinding(final UninstallCleanPromptView target, View source) {
        this.target = target;

        View view;
        // The view is required: a layout without it makes binding throw, and the error names the
        // field and the method.
        view = Utils.findRequiredView(source, R.id.mCancelTextView, "field 'mCancelTextView' and method 'onClickCancelTextView'");
        // The view must be a Button, or castView throws.
        target.mCancelTextView = Utils.castView(view, R.id.mCancelTextView, "field 'mCancelTextView'", Button.class);
        mCancelTextViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // The handler takes no arguments, so the clicked view is not passed on.
                target.onClickCancelTextView();
            }
        });
        view = Utils.findRequiredView(source, R.id.mCleanTextView, "field 'mCleanTextView' and method 'onClickCleanTextView'");
        target.mCleanTextView = Utils.castView(view, R.id.mCleanTextView, "field 'mCleanTextView'", Button.class);
        mCleanTextViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClickCleanTextView();
            }
        });
        // The content text has no listener, so unbind only nulls its field.
        target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.mContentTextView, "field 'mContentTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UninstallCleanPromptView target = this.target;
        // The first unbind nulls target, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancelTextView = null;
        target.mCleanTextView = null;
        target.mContentTextView = null;

        // Listeners are removed so the views stop holding the anonymous classes, which capture the
        // prompt view as target.
        mCancelTextViewView.setOnClickListener(null);
        mCancelTextViewView = null;
        mCleanTextViewView.setOnClickListener(null);
        mCleanTextViewView = null;
    }
}
