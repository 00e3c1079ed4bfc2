/*
 * Turns a timer broadcast into a notification. When the action is TIMER_ACTION, the KEY_NOTIFY
 * string extra is deserialized into a NotifyInfo, and NotificationHelper shows it using that
 * object's own type.
 */
package com.quatano.tools.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatano.ads.NotificationHelper;
import com.quatano.ads.NotifyInfo;

import java.io.IOException;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String TIMER_ACTION_KEY = "TIMER_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action returns quietly instead of throwing.
        if (!TIMER_ACTION_KEY.equals(intent.getAction())) {
            return;

        }
        String text = intent.getStringExtra("KEY_NOTIFY");

        try {
            // A null result shows nothing. Deserialization failures of either checked kind are
            // printed and swallowed, so a bad extra does not propagate out of onReceive.
            NotifyInfo notifyInfo = NotifyInfo.deserialize(text);
            if (notifyInfo != null) {
                NotificationHelper.showNotification(context, notifyInfo, notifyInfo.type, false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
