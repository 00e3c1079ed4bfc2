/*
 * Looks up the eight annotated views of FileManagerActivity inside a root view, stores them on the
 * activity, and clears those fields again on unbind. The row children are not bound here; the
 * activity's initView finds them.
 */
package com.quatano.tools.clean.ui.file;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;

public class FileManagerActivity_ViewBinding implements Unbinder {
    public FileManagerActivity target;

    @UiThread
    public FileManagerActivity_ViewBinding(FileManagerActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FileManagerActivity_ViewBinding(FileManagerActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the field name in its message if the id is absent or
        // the view has another type, rather than leaving a null field.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_file_manager, "field 'headerView'", HeaderView.class);
        target.layoutSameImg = Utils.findRequiredViewAsType(source, R.id.layout_file_manager_same_img, "field 'layoutSameImg'", LinearLayout.class);
        target.layoutBigFile = Utils.findRequiredViewAsType(source, R.id.layout_file_manager_big_file, "field 'layoutBigFile'", LinearLayout.class);
        target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_file_manager_video, "field 'layoutVideo'", LinearLayout.class);
        target.layoutWXClean = Utils.findRequiredViewAsType(source, R.id.layout_file_manager_wx_clean, "field 'layoutWXClean'", LinearLayout.class);
        target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.layout_file_manager_voice, "field 'layoutVoice'", LinearLayout.class);
        target.mAnimationView = Utils.findRequiredView(source, R.id.animation_view, "field 'mAnimationView'");
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileManagerActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.layoutSameImg = null;
        target.layoutBigFile = null;
        target.layoutVideo = null;
        target.layoutWXClean = null;
        target.layoutVoice = null;
        target.mAnimationView = null;
        target.mLottieAnimationView = null;
    }
}
