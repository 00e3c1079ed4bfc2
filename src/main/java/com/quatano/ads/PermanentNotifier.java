package com.quatano.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.quatano.tools.clean.Application;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.activity.SplashActivity;

/**
 * The ongoing notification that shows the junk size, with buttons that open the app's functions
 * through the splash's launch actions.
 */
public class PermanentNotifier {

    public static final int NOTIFICATION_ID = 1001;
    public static final String CHANNEL_ID = "permanent";
    private static final String KEY_SIZE = "permanent_notification_size";
    private static final String KEY_ON = "permanent_notification_on";

    private Context context = Application.getInstance();

    /**
     * Shows the notification with the size it last showed.
     */
    public void start(Context context) {
        show(context, 0, ConfigUtils.getString(context, KEY_SIZE, ""));
    }

    public void stop() {
        getManager(context).cancel(NOTIFICATION_ID);
        ConfigUtils.put(context, KEY_ON, false);
    }

    /**
     * Whether it is posted: it is ongoing, so only stop takes it away.
     */
    public boolean isActive() {
        return ConfigUtils.get(context, KEY_ON, false);
    }

    /**
     * One style is drawn whatever style is given; size is the junk size as text.
     */
    public void show(Context context, int style, String size) {
        this.context = context.getApplicationContext();
        ConfigUtils.put(context, KEY_SIZE, size == null ? "" : size);
        String title = TextUtils.isEmpty(size) ? context.getString(R.string.notification_permanent_title_empty)
                : context.getString(R.string.notification_permanent_title, size);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                createChannel(context, CHANNEL_ID, R.string.notification_permanent_channel))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.notification_permanent_text))
                .setOngoing(true)
                .setContentIntent(launch(context, "notice_turn_clean_rubbish", 1))
                .addAction(0, context.getString(R.string.notification_action_memory), launch(context, "notice_turn_clean_memory", 2))
                .addAction(0, context.getString(R.string.notification_action_hot), launch(context, "notice_turn_clean_hot", 3));
        getManager(context).notify(NOTIFICATION_ID, builder.build());
        ConfigUtils.put(context, KEY_ON, true);
    }

    /**
     * Opens the splash with the home's launch action param, so the home opens that function.
     */
    public static PendingIntent launch(Context context, String param, int requestCode) {
        Bundle extras = new Bundle();
        extras.putString("param", param);
        extras.putString("where", "notification");
        Intent intent = new Intent(context, SplashActivity.class)
                .putExtra(SplashActivity.HOME_EXTRAS_EXTRA, extras)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Creates the channel where Android has channels, and returns its id.
     */
    public static String createChannel(Context context, String id, int nameRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getManager(context).createNotificationChannel(new NotificationChannel(id,
                    context.getString(nameRes), NotificationManager.IMPORTANCE_LOW));
        }
        return id;
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
