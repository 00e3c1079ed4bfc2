/*
 * Binds VideoFragment's single no-data image by id when the view is created. unbind clears it and
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.quatano.tools.clean.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;

public class VideoFragment_ViewBinding implements Unbinder {
    public VideoFragment target;

    @UiThread
    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        // Throws if R.id.no_data is missing from source or is not an ImageView.
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoData = null;
    }
}
