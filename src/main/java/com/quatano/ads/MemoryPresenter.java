/*
 * loadApps builds the list from RunningApps.find, a map of package name to size, and clean passes
 * the selected package names to RunningApps.stop. Both use the same apps list, so clean acts on
 * the last load.
 */
package com.quatano.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the running apps with their memory, and stops the selected ones.
 */
public class MemoryPresenter extends BasePresenter<MemoryView> {

    private final Context context;
    private final List<MemoryAppInfo> apps = new ArrayList<>();

    public MemoryPresenter(MemoryView view) {
        // The view must be an attached Fragment, or the cast or requireContext throws; only its
        // application context is kept.
        context = ((Fragment) view).requireContext().getApplicationContext();
    }

    public void loadApps() {
        PackageManager pm = context.getPackageManager();
        // Rebuilding the list makes new entries, so earlier selections are reset.
        apps.clear();
        long total = 0;
        for (Map.Entry<String, Long> app : RunningApps.find(context).entrySet()) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(app.getKey(), 0);
                apps.add(new MemoryAppInfo(app.getKey(), info.loadLabel(pm), info.loadIcon(pm), app.getValue()));
                // A package that can't be looked up is left out of both the list and the total.
                total += app.getValue();
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled meanwhile
            }
        }
        if (view != null) {
            // The copy shares the entries, so selections made on them are what clean reads.
            view.showAppList(new ArrayList<>(apps));
            view.showMemorySize(total);
        }
    }

    /**
     * Stops the selected apps.
     */
    public void clean() {
        List<String> selected = new ArrayList<>();
        for (MemoryAppInfo app : apps) {
            if (app.isSelected()) {
                selected.add(app.getPackageName());
            }
        }
        RunningApps.stop(context, selected);
    }
}
