/*
 * Wraps a lazily created PermanentNotifier that is driven both by direct calls and by broadcasts.
 * The start, stop and show paths each create the notifier on first use. isNotificationActive
 * reports false until one exists. A broadcast carrying the permanent-notification action passes
 * its style and rubbish-size extras to show.
 */
package com.quatano.tools.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatano.ads.PermanentNotifier;
import com.quatano.tools.clean.Application;

public class NotificationReceiver extends BroadcastReceiver {


    public static final String PERMANENT_NOTIFICATION_PARAMS_KEY = "PARAMS_KEY_PERMANENT_NOTIFICATION";

    public static final String PERMANENT_NOTIFICATION_ACTION = "com.quatano.tools.clean.ACTION_PERMANENT_NOTIFICATION";

    /**
     * Held per receiver object; a freshly created receiver has no notifier until one of the
     * methods below creates it.
     */
    public PermanentNotifier notifier;


    public void startNotification() {
        if (notifier == null) {
            notifier = new PermanentNotifier();
        }

        notifier.start(Application.getInstance());
    }

    public void stopNotification() {
        // Stopping before any start creates a fresh notifier just to call stop on it.
        if (notifier == null) {
            notifier = new PermanentNotifier();
        }
        notifier.stop();
    }

    public boolean isNotificationActive() {
        if (notifier == null) {
            return false;
        }
        return notifier.isActive();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (PERMANENT_NOTIFICATION_ACTION.equals(intentAction)) {
            handleNotificationIntent(context, intent);
        }
    }

    private void handleNotificationIntent(Context context, Intent intent) {
        // A missing style extra gives 0; a missing size extra gives null, which is passed to show
        // unchanged.
        int notificationStyle = intent.getIntExtra(PERMANENT_NOTIFICATION_PARAMS_KEY, 0);
        String rubbishSize = intent.getStringExtra("extra_rubbish_size");

        if (notifier == null) {
            notifier = new PermanentNotifier();
        }

        notifier.show(context, notificationStyle, rubbishSize);

    }


}
