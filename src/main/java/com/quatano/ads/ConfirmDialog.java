/*
 * Shows a delete confirmation whose message is a format string filled with the selected count, and
 * forwards Delete to onConfirm and Cancel to cancel.
 */
package com.quatano.ads;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.quatano.tools.clean.R;

/**
 * Asks before deleting: its message takes the number of selected items.
 */
public class ConfirmDialog {

    public interface Listener {
        void onConfirm();

        void cancel();
    }

    private final Activity activity;
    /**
     * Must be set through setContent before show; a value of 0 would make getString fail.
     */
    private int contentRes;
    private int count;
    private Listener listener;

    public ConfirmDialog(Activity activity, boolean cancelable) {
        this.activity = activity;
    }

    /**
     * contentRes is the message, with a %d for the count; iconRes is not shown.
     */
    public void setContent(int contentRes, int iconRes) {
        this.contentRes = contentRes;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOnConfirmListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        // The count is formatted into the message when show runs, so setCount must come first. A
        // count of 3 with a message like "Delete %d items?" gives "Delete 3 items?".
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(contentRes, count))
                .setPositiveButton(R.string.wx_clean_delete, (d, which) -> {
                    if (listener != null) listener.onConfirm();
                })
                .setNegativeButton(R.string.dialog_cancel, (d, which) -> {
                    if (listener != null) listener.cancel();
                })
                .show();
    }
}
