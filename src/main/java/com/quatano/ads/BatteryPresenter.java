/*
 * Gathers the running apps into AppItems and gives the view a copy of the list; clean then stops
 * the apps whose flag is still set. The items are the same objects the view's list holds, so the
 * choices made there are what clean reads. startScan must run before clean, or clean has nothing
 * to stop.
 */
package com.quatano.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the running apps that use the battery, and stops the selected ones.
 */
public class BatteryPresenter extends BasePresenter<BatteryView> {

    private final Context context;
    private final List<AppItem> apps = new ArrayList<>();

    public BatteryPresenter(BatteryView view) {
        // The view is cast to a Fragment; the application context is kept rather than the
        // screen's.
        context = ((Fragment) view).requireContext().getApplicationContext();
    }

    public void startScan() {
        PackageManager pm = context.getPackageManager();
        apps.clear();
        // RunningApps.find returns a map keyed by package; only the keys are used.
        for (String pkg : RunningApps.find(context).keySet()) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                apps.add(new AppItem(pkg, info.loadLabel(pm), info.loadIcon(pm)));
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled meanwhile
            }
        }
        if (view != null) {
            view.showPower(apps.size());
            // A copy, so the view can change the items' flags but not this list.
            view.showApps(new ArrayList<>(apps));
        }
    }

    /**
     * Stops the selected apps.
     */
    public void clean() {
        List<String> selected = new ArrayList<>();
        for (AppItem app : apps) {
            if (app.isSelected()) {
                selected.add(app.getPackageName());
            }
        }
        RunningApps.stop(context, selected);
    }
}
