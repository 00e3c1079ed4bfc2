package com.quatano.ads;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * The special permissions that the app's protection features rest on, and the system screens
 * where the user grants them.
 */
public class PermissionChecker {

    /**
     * Storage and phone state, drawing over other apps, reading notifications and usage access.
     */
    public static boolean hasAllPermissions(Context context) {
        return PermissionUtils.hasPermissions(context, PermissionConstants.REQUIRED_PERMISSIONS)
                && hasOverlayPermission(context) && isAutoPermissionGranted(context)
                && hasUsageStatsPermission(context);
    }

    /**
     * Whether the app may read which apps were used, for the memory and battery lists.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isRepairDone(Context context) {
        return hasAllPermissions(context);
    }

    /**
     * Whether the app may read notifications, which it needs to act on them by itself.
     */
    public static boolean isAutoPermissionGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context)
                .contains(context.getPackageName());
    }

    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Showing on the lock screen comes with drawing over other apps.
     */
    public static boolean hasLockScreenPermission(Context context) {
        return hasOverlayPermission(context);
    }

    /**
     * Starting screens from the background comes with drawing over other apps.
     */
    public static boolean hasBackgroundStartPermission(Context context) {
        return hasOverlayPermission(context);
    }

    /**
     * Showing the floating window only on the desktop needs no more than drawing over other apps.
     */
    public static boolean hasDesktopWindowPermission(Context context) {
        return hasOverlayPermission(context);
    }

    /**
     * Whether the app's permanent notification is on.
     */
    public static boolean isNotificationEnabled(Context context) {
        return new PermanentNotifier().isActive();
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        if (enabled) {
            new PermanentNotifier().start(context);
        } else {
            new PermanentNotifier().stop();
        }
    }

    public static void requestOverlayPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);
        }
    }

    public static void openLockScreenSettings(Activity activity) {
        openAppSettings(activity, false);
    }

    public static void openAutoStartSettings(Context context, boolean newTask) {
        openAppSettings(context, newTask);
    }

    public static void openBackgroundStartSettings(Context context, boolean newTask) {
        openAppSettings(context, newTask);
    }

    private static void openAppSettings(Context context, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
