/*
 * Builds the app manager's list from the package manager and listens on the app's event bus for
 * removed packages. start subscribes to remove events and stop disposes of that subscription, so
 * the two come in pairs with the screen. loadData runs on the calling thread and needs an attached
 * view.
 */
package com.quatano.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Lists the apps the user installed (no system apps, not this one) with their size, and tells the
 * view each package that gets removed.
 */
public class AppManagerPresenter extends BaseActivityPresenter<AppManagerView> {

    private Disposable removals;

    public AppManagerPresenter(AppManagerView view) {
    }

    @Override
    public void start() {
        // Only "remove" events pass, and a leading "package:" is cut off, so "package:a.b" reaches
        // the view as "a.b".
        removals = RxBus.getDefault().toObservable(PackageChangeEvent.class)
                .filter(event -> "remove".equals(event.type))
                .subscribe(event -> {
                    // The view may already be detached when an event arrives.
                    if (view != null) {
                        view.onPackageRemoved(event.packageName.replaceFirst("^package:", ""));
                    }
                });
    }

    @Override
    public void stop() {
        if (removals != null) {
            removals.dispose();
        }
    }

    public void loadData() {
        PackageManager pm = view.getActivity().getPackageManager();
        List<FileEntry> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // Skips packages without application info, system apps, updated system apps and this
            // app itself.
            if (app == null || (app.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
                    || info.packageName.equals(view.getActivity().getPackageName())) {
                continue;
            }
            FileEntry entry = new FileEntry(String.valueOf(app.loadLabel(pm)), info.packageName, app.loadIcon(pm));
            // Size is the base APK plus each split APK; a 20 MB base with two 5 MB splits gives 30
            // MB.
            if (app.sourceDir != null) {
                entry.addSize(new File(app.sourceDir).length());
            }
            if (app.splitSourceDirs != null) {
                for (String split : app.splitSourceDirs) {
                    entry.addSize(new File(split).length());
                }
            }
            apps.add(entry);
        }
        // Comparing b to a reverses the order, so the largest apps come first.
        apps.sort((a, b) -> Long.compare(b.getSize(), a.getSize()));
        view.showApps(apps);
    }
}
