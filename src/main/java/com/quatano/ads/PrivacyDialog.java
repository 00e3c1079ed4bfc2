package com.quatano.ads;

import android.app.Activity;
import android.app.Dialog;

import com.quatano.tools.clean.R;

/**
 * The privacy policy, shown on first start until the user answers with one of its two buttons.
 * Back does not close it.
 */
public class PrivacyDialog extends Dialog {

    public interface Listener {
        void cancel();

        void onConfirm();
    }

    private Listener listener;

    public PrivacyDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        findViewById(R.id.btn_privacy_agree).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onConfirm();
        });
        findViewById(R.id.btn_privacy_disagree).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.cancel();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
