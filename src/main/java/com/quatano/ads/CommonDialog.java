/*
 * Builds and shows an AlertDialog from resource ids and colours, and returns a wrapper that can
 * later be dismissed or queried. The builder keeps the three buttons in parallel arrays indexed 0,
 * 1, 2 for positive, neutral and negative. show turns each configured slot into a real button,
 * wires its callback with the matching DialogAction, and applies colours once the dialog's views
 * exist.
 */
package com.quatano.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A message dialog with up to three buttons, each in its own colour. Any button closes it.
 */
public class CommonDialog {

    public interface Callback {
        void onClick(@NonNull CommonDialog dialog, @NonNull DialogAction which);
    }

    /**
     * Set only inside Builder.show, so dismiss and isShowing work only on an instance that show
     * returned.
     */
    private AlertDialog dialog;

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        /**
         * Colours left unset stay 0, which Android reads as fully transparent.
         */
        private int backgroundColor;
        /**
         * Resource ids default to 0, and show reads titleRes through getString, so a title must be
         * set before show.
         */
        private int titleRes;
        private int titleColor;
        private int contentRes;
        private int contentColor;
        /**
         * Slot order must match DialogAction.values() and the buttons array in show: 0 positive, 1
         * neutral, 2 negative.
         */
        private final int[] texts = new int[3];
        private final int[] colors = new int[3];
        private final Callback[] callbacks = new Callback[3];

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder content(int contentRes) {
            this.contentRes = contentRes;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder positiveText(int textRes) {
            texts[0] = textRes;
            return this;
        }

        public Builder positiveColor(int color) {
            colors[0] = color;
            return this;
        }

        public Builder onPositive(Callback callback) {
            callbacks[0] = callback;
            return this;
        }

        public Builder neutralText(int textRes) {
            texts[1] = textRes;
            return this;
        }

        public Builder neutralColor(int color) {
            colors[1] = color;
            return this;
        }

        public Builder onNeutral(Callback callback) {
            callbacks[1] = callback;
            return this;
        }

        public Builder negativeText(int textRes) {
            texts[2] = textRes;
            return this;
        }

        public Builder negativeColor(int color) {
            colors[2] = color;
            return this;
        }

        public Builder onNegative(Callback callback) {
            callbacks[2] = callback;
            return this;
        }

        public CommonDialog show() {
            final CommonDialog result = new CommonDialog();
            SpannableString title = new SpannableString(context.getString(titleRes));
            // A span over the whole title applies titleColor to every character.
            title.setSpan(new ForegroundColorSpan(titleColor), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setCancelable(cancelable)
                    .setTitle(title)
                    .setMessage(contentRes);
            final DialogAction[] actions = DialogAction.values();
            final int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
            for (int i = 0; i < 3; i++) {
                // A text id of 0 means the button was never configured, so it is left out of the
                // dialog.
                if (texts[i] == 0) {
                    continue;
                }
                // Copying i into a final local gives each listener its own slot, because the loop
                // variable itself cannot be captured.
                final int index = i;
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (callbacks[index] != null) {
                            // result is assigned before any tap can happen, so the callback gets
                            // the live wrapper; AlertDialog closes itself after the click.
                            callbacks[index].onClick(result, actions[index]);
                        }
                    }
                };
                if (i == 0) {
                    builder.setPositiveButton(texts[i], listener);
                } else if (i == 1) {
                    builder.setNeutralButton(texts[i], listener);
                } else {
                    builder.setNegativeButton(texts[i], listener);
                }
            }
            // Window background, message and button colours are applied after show, because the
            // dialog's views and buttons exist only once it is shown.
            result.dialog = builder.show();
            result.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            TextView message = result.dialog.findViewById(android.R.id.message);
            if (message != null) {
                message.setTextColor(contentColor);
            }
            for (int i = 0; i < 3; i++) {
                if (texts[i] != 0) {
                    // Only buttons that were added are coloured; getButton would return null for
                    // the others.
                    result.dialog.getButton(buttons[i]).setTextColor(colors[i]);
                }
            }
            return result;
        }
    }
}
