package com.quatano.tools.clean.wxclean;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;

/**
 * Binds the header and the three category rows of CleanWXFileActivity from a root view, and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as the root.
 * Every lookup is required and typed, so a missing id or a view of the wrong class fails at bind
 * time instead of leaving a null field. The row children are not bound here, because the activity
 * looks them up inside each row in initView.
 */
public class CleanWXFileActivity_ViewBinding implements Unbinder {
  public CleanWXFileActivity target;

  @UiThread
  public CleanWXFileActivity_ViewBinding(CleanWXFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanWXFileActivity_ViewBinding(CleanWXFileActivity target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.wx_file_header, "field 'mHeaderView'", HeaderView.class);
    target.layoutImgClean = Utils.findRequiredViewAsType(source, R.id.wx_image_clean, "field 'layoutImgClean'", LinearLayout.class);
    target.layoutVideoClean = Utils.findRequiredViewAsType(source, R.id.wx_video_clean, "field 'layoutVideoClean'", LinearLayout.class);
    target.layoutFileClean = Utils.findRequiredViewAsType(source, R.id.wx_file_clean, "field 'layoutFileClean'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanWXFileActivity target = this.target;
    // Guards against a double unbind: the target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.layoutImgClean = null;
    target.layoutVideoClean = null;
    target.layoutFileClean = null;
  }
}
