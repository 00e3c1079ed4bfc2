/*
 * Shows a caller-built view in a plain dialog, keeping at most one dialog open at a time.
 */
package com.quatano.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog around a permission prompt that its caller inflates and wires.
 */
public class PermissionDialog {

    private Dialog dialog;

    /**
     * The activity argument is not kept.
     */
    public PermissionDialog(Activity activity) {
    }

    /**
     * Closes any earlier dialog first. It also detaches the view from a previous parent, since a
     * view with a parent cannot be set as content again.
     */
    public void show(Activity activity, View content) {
        dismiss();
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.show();
    }

    /**
     * Clears the reference even when the dialog is not showing, so repeated calls are harmless.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
