/*
 * Schedules a daily reminder alarm and, when the alarm fires, measures memory use or junk size and
 * posts a reminder with that figure. refresh picks the type from the day number and packs it into
 * a serialized NotifyInfo in the broadcast intent. It then sets a wake-up alarm the configured
 * number of hours ahead. showNotification measures on a new thread and posts through
 * PermanentNotifier's channel and launch intents.
 */
package com.quatano.ads;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.receiver.AlarmReceiver;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The app's reminders: one a day, by turns about the junk and the memory, each stating the figure
 * measured when it shows. Tapping one opens that function through the splash's launch action.
 */
public class NotificationHelper {

    /**
     * The type code also offsets the notification id and the tap request code in showNotification,
     * so the two reminder types never replace each other.
     */
    public static final int TYPE_RUBBISH = 1;
    public static final int TYPE_MEMORY = 2;
    public static final String CHANNEL_ID = "reminder";
    public static final int DEFAULT_INTERVAL_HOURS = 4;

    /**
     * Schedules the next reminder, the local-push interval from now, and stores the day it was done.
     */
    public static void refresh(Context context) {
        long now = System.currentTimeMillis();
        long day = TimeUtils.getDay(now);
        // Stored before the try block, so the day is recorded even when serialization fails below.
        ConfigUtils.put(context, "last_open_notification_time", day);
        // A stored interval of zero or below, or no stored value, falls back to four hours.
        int hours = ConfigUtils.getInt(context, "CLOUD_LOCAL_PUSH_INTERVAL_KEY", 0);
        if (hours <= 0) {
            hours = DEFAULT_INTERVAL_HOURS;
        }
        // Even day numbers give the junk reminder and odd ones the memory reminder, so consecutive
        // days alternate.
        NotifyInfo info = new NotifyInfo(day % 2 == 0 ? TYPE_RUBBISH : TYPE_MEMORY);
        try {
            Intent intent = new Intent(context, AlarmReceiver.class)
                    .setAction(AlarmReceiver.TIMER_ACTION_KEY)
                    .putExtra("KEY_NOTIFY", info.serialize());
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call,
            // so the alarm set below replaces any pending one instead of adding another.
            PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // With the default interval the alarm fires 4 * 60 * 60 * 1000L = 14,400,000 ms after
            // now; the long factor keeps the product in long.
            alarms.set(AlarmManager.RTC_WAKEUP, now + hours * 60 * 60 * 1000L, pending);
        } catch (IOException e) {
            // A serialization failure is only logged, and no new alarm is set.
            e.printStackTrace();
        }
    }

    /**
     * Measures the reminder's figure off the main thread, then posts it. onlyAlertOnce keeps an
     * update of a shown reminder quiet.
     */
    public static void showNotification(Context context, NotifyInfo info, int type, boolean onlyAlertOnce) {
        // Only the application context is captured, so the background thread holds no screen.
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            String title;
            String param;
            if (type == TYPE_MEMORY) {
                ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
                ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
                // Integer division rounds the free share down, so the used share rounds up:
                // totalMem 4000 and availMem 1000 give 100 - 25 = 75. A zero total gives 0 instead
                // of dividing by zero.
                long percent = memory.totalMem == 0 ? 0 : 100 - memory.availMem * 100 / memory.totalMem;
                title = app.getString(R.string.notification_reminder_memory, percent + "%");
                param = "notice_turn_clean_memory";
            } else {
                long junk = 0;
                File root = Environment.getExternalStorageDirectory();
                // Sums the size of every file in every group the scanner returns; this walk of
                // external storage is what the background thread keeps off the main thread.
                for (List<BaseBean> files : RubbishScanner.scan(root).values()) {
                    for (BaseBean file : files) {
                        junk += file.getFileSize();
                    }
                }
                title = app.getString(R.string.notification_reminder_rubbish, FileSizeFormatter.format(junk).getDisplayText());
                param = "notice_turn_clean_rubbish";
            }
            // Any type other than TYPE_MEMORY takes the junk branch above. The tap request code is
            // 10 + type (11 or 12) and the notification id is 2000 + type (2001 or 2002). Both
            // stay clear of the permanent notification's request codes 1 to 3 and its id 1001.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(app,
                    PermanentNotifier.createChannel(app, CHANNEL_ID, R.string.notification_reminder_channel))
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(app.getString(R.string.notification_reminder_text))
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(onlyAlertOnce)
                    .setContentIntent(PermanentNotifier.launch(app, param, 10 + type));
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2000 + type, builder.build());
        }, "reminder").start();
    }
}
