/*
 * Exercises the app's receivers and the screens they lead to. These are the service-running
 * broadcast that schedules a timed reminder through AlarmManager, AlarmReceiver posting that
 * reminder, and the permanent notification. They also include leftovers offered after a package
 * removal, the permission repair list, the red packet reminder switch and the weather dialog.
 * Broadcasts are delivered by calling onReceive directly, and posted waits for a notification id
 * to appear on the shadow NotificationManager before returning it.
 */
package com.quatano.tools.clean;

import static com.quatano.tools.clean.TestSupport.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quatano.ads.CleanData;
import com.quatano.ads.NotificationHelper;
import com.quatano.ads.NotifyInfo;
import com.quatano.ads.PermissionConstants;
import com.quatano.ads.PermissionChecker;
import com.quatano.ads.RedPacketManager;
import com.quatano.tools.clean.activity.SplashActivity;
import com.quatano.tools.clean.mvp2.ui.main.ui.fragment.HomeNewFragment;
import com.quatano.tools.clean.receiver.AlarmReceiver;
import com.quatano.tools.clean.receiver.BSReceiver;
import com.quatano.tools.clean.receiver.NotificationReceiver;
import com.quatano.tools.clean.residual.UninstallCleanDialogActivity;
import com.quatano.tools.clean.ui.permissionrepair.PermissionRepairActivity;
import com.quatano.tools.clean.ui.redpacket.RedPacketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import sdk.base.hm.BaseReceiver;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
        notifications = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    /**
     * RubbishCleanTest.until does the waiting; the second lookup returns the notification it
     * found.
     */
    private Notification posted(int id) throws InterruptedException {
        RubbishCleanTest.until(() -> shadowOf(notifications).getNotification(id) != null);
        return shadowOf(notifications).getNotification(id);
    }

    @Test
    public void dailyRefreshSchedulesAReminderThatOpensItsFunction() throws Exception {
        // 3 * 1024 * 1024 = 3,145,728 bytes of logs, which the reminder title is expected to show
        // as 3.0.
        file("logs/a.log", 3 * 1024 * 1024);
        // The service-running broadcast schedules the next alarm; its PendingIntent wraps the
        // intent AlarmReceiver will get.
        new BSReceiver().onReceive(app, new Intent(BaseReceiver.ACTION_SERVICE_RUNNING));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(
                android.content.Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // getSavedIntent reads back the intent inside the alarm's PendingIntent.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.TIMER_ACTION_KEY, fired.getAction());
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // The reminder of the other kind, sent as the alarm would send it.
        int type = NotifyInfo.deserialize(fired.getStringExtra("KEY_NOTIFY")).type;
        // Replacing KEY_NOTIFY with a serialized rubbish NotifyInfo makes AlarmReceiver build the
        // rubbish reminder whatever type was scheduled.
        fired.putExtra("KEY_NOTIFY", new NotifyInfo(NotificationHelper.TYPE_RUBBISH).serialize());
        new AlarmReceiver().onReceive(app, fired);
        // The test looks the reminder up under 2000 plus its type.
        Notification reminder = posted(2000 + NotificationHelper.TYPE_RUBBISH);
        assertTrue(reminder.extras.getString(Notification.EXTRA_TITLE).contains("3.0"));
        // Tapping opens SplashActivity with a home-extras bundle whose param is the value that
        // makes MainNewActivity forward to the junk screen in HomeTest.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notice_turn_clean_rubbish",
                tap.getBundleExtra(SplashActivity.HOME_EXTRAS_EXTRA).getString("param"));
        // The scheduled type may be either the rubbish or the memory reminder.
        assertTrue(type == NotificationHelper.TYPE_RUBBISH || type == NotificationHelper.TYPE_MEMORY);
    }

    @Test
    public void permanentNotificationShowsTheSizeItIsGiven() throws Exception {
        // The size arrives as ready-made text, and the title is expected to contain it unchanged.
        Intent intent = new Intent(NotificationReceiver.PERMANENT_NOTIFICATION_ACTION)
                .putExtra("extra_rubbish_size", "12.5MB");
        new NotificationReceiver().onReceive(app, intent);
        Notification permanent = posted(1001);
        assertTrue(permanent.extras.getString(Notification.EXTRA_TITLE).contains("12.5MB"));
        // The notification must be ongoing, and its first action routes through the splash with
        // the memory-clean param.
        assertTrue((permanent.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("notice_turn_clean_memory", shadowOf(permanent.actions[0].actionIntent).getSavedIntent()
                .getBundleExtra(SplashActivity.HOME_EXTRAS_EXTRA).getString("param"));
    }

    @Test
    public void removedPackageLeftoversAreOffered() throws Exception {
        // The 4096 bytes under the removed package's data folder are what the offer should total.
        file("Android/data/com.example.gone/files/x", 4096);
        // The package-removed broadcast names the package; the resulting start is read from the
        // application's shadow, not from an activity.
        new BSReceiver().onReceive(app, new Intent(BaseReceiver.ACTION_DEV_PACKAGE_REMOVE)
                .putExtra(BaseReceiver.EXTRA_DEV_PACKAGE_NAME, "com.example.gone"));
        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals(UninstallCleanDialogActivity.class.getName(), offer.getComponent().getClassName());
        // The offer carries the found leftovers as a serializable CleanData.
        CleanData data = (CleanData) offer.getSerializableExtra("data");
        assertEquals(4096, data.totalSize);
    }

    @Test
    public void repairListsAMissingPermissionAndDropsItOnceGranted() {
        PermissionRepairActivity repair = Robolectric.buildActivity(PermissionRepairActivity.class).setup().get();
        // No permissions are granted in this test, so the first row's grant button starts enabled.
        Button storage = repair.findViewById(R.id.ll_permissions).findViewById(R.id.btn_permission_grant);
        assertTrue(storage.isEnabled());
        storage.performClick();
        // Grants the permissions on the shadow, then reports the request with an empty results
        // array; the test expects the refreshed row to show the granted state.
        shadowOf(app).grantPermissions(PermissionConstants.REQUIRED_PERMISSIONS);
        repair.onRequestPermissionsResult(PermissionRepairActivity.REQUEST_RUNTIME, PermissionConstants.REQUIRED_PERMISSIONS, new int[0]);
        // The button is looked up again after the result.
        storage = repair.findViewById(R.id.ll_permissions).findViewById(R.id.btn_permission_grant);
        assertFalse(storage.isEnabled());
        assertEquals(repair.getString(R.string.permission_granted), storage.getText().toString());
        // isRepairDone stays false after this grant.
        assertFalse(PermissionChecker.isRepairDone(repair));
    }

    @Test
    public void turningTheRedPacketReminderOnOpensItsScreen() throws Exception {
        com.quatano.tools.clean.mvp2.ui.main.ui.activity.MainNewActivity main =
                Robolectric.buildActivity(com.quatano.tools.clean.mvp2.ui.main.ui.activity.MainNewActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        HomeNewFragment home = main.homeFragment;
        // Shows the red packet dialog with source "home"; its positive button enables the reminder
        // in RedPacketManager's config.
        home.showRedPacketDialog("home");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(RedPacketManager.getInstance(app).getConfig().isEnabled());
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Skips started intents with no component until an explicit one appears.
        while (opened != null && opened.getComponent() == null) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(RedPacketActivity.class.getName(), opened.getComponent().getClassName());
        // Building RedPacketActivity from that intent shows the switch on; clicking it turns the
        // stored config off again.
        RedPacketActivity screen = Robolectric.buildActivity(RedPacketActivity.class, opened).setup().get();
        assertTrue(screen.scRedPacket.isChecked());
        screen.scRedPacket.performClick();
        assertFalse(RedPacketManager.getInstance(app).getConfig().isEnabled());
    }

    @Test
    public void weatherDialogShowsTheWeatherTextAndTemperature() {
        // The JSON gives a sky condition code and a temperature; the dialog is expected to show a
        // text for LIGHT_RAIN followed by the temperature and °C.
        Intent intent = new Intent().putExtra("extra_weather_json", "{\"skycon\":\"LIGHT_RAIN\",\"temperature\":12}");
        android.app.Activity dialog = Robolectric.buildActivity(
                com.quatano.tools.clean.weather.WeatherDialogActivity.class, intent).setup().get();
        // The first child of the dialog's content view is the text being checked.
        TextView weather = (TextView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("小雨 12°C", weather.getText().toString());
    }
}
