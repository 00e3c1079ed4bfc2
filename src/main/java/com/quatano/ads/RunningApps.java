/*
 * Gathers candidate packages from running processes, with their summed PSS, and, when usage access
 * is granted, from usage stats of the last day, with 0 bytes. It then keeps only packages that
 * have a launcher activity, are not system apps and are not this app. stop asks the system to kill
 * each given package's background processes.
 */
package com.quatano.ads;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The launchable third-party apps other than this one that run now or ran in the last day, with
 * the memory their running processes take; and stopping them.
 */
public class RunningApps {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static final long RECENT_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Each app by package name with the bytes of memory (PSS) of its processes that the system
     * shows.
     */
    public static Map<String, Long> find(Context context) {
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Map<String, Long> memory = new HashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                long bytes = pss(am, process.pid);
                // Each package in a process gets that process's full PSS, so a shared process
                // counts toward every package in it; without a package list the process name is
                // the key.
                String[] packages = process.pkgList != null ? process.pkgList : new String[]{process.processName};
                for (String pkg : packages) {
                    Long sum = memory.get(pkg);
                    memory.put(pkg, (sum == null ? 0 : sum) + bytes);
                }
            }
        }
        if (PermissionChecker.hasUsageStatsPermission(context)) {
            UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            for (UsageStats stats : usage.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - RECENT_MILLIS, now)) {
                // Apps used within the day but not running enter with 0 bytes; running ones keep
                // their measured size.
                if (stats.getLastTimeUsed() > now - RECENT_MILLIS && !memory.containsKey(stats.getPackageName())) {
                    memory.put(stats.getPackageName(), 0L);
                }
            }
        }
        // Keeps the launcher query's order; a package with several launcher activities is simply
        // put again with the same value.
        Map<String, Long> apps = new LinkedHashMap<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            if (memory.containsKey(app.packageName) && !app.packageName.equals(context.getPackageName())
                    && (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.put(app.packageName, memory.get(app.packageName));
            }
        }
        return apps;
    }

    private static long pss(ActivityManager am, int pid) {
        try {
            Debug.MemoryInfo[] info = am.getProcessMemoryInfo(new int[]{pid});
            // getTotalPss is in kilobytes, so 2048 becomes 2,097,152 bytes; missing info or a
            // runtime failure counts as 0.
            return info != null && info.length > 0 && info[0] != null ? info[0].getTotalPss() * 1024L : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static void stop(Context context, List<String> packages) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Iterates a snapshot of the caller's list.
        for (String pkg : new ArrayList<>(packages)) {
            am.killBackgroundProcesses(pkg);
        }
    }
}
