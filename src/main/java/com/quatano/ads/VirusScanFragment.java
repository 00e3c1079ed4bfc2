/*
 * Steps through the installed non-system apps on the main thread, one every STEP_MILLIS, showing
 * each app's icon, label and place in the count. initData tells the listener start and then runs
 * the first step. Each step posts the next, and the step after the last app calls onFinish.
 * release removes pending steps, and a step that finds no view ends the chain.
 */
package com.quatano.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatano.tools.clean.R;

import java.util.List;

/**
 * The virus scan page: goes through the installed third-party apps one by one, showing each and
 * the count, and tells its listener when it starts and when it has finished.
 */
public class VirusScanFragment extends BaseFragment {

    public static final long STEP_MILLIS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanListener scanListener;

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * The installed apps that are not part of the system.
     */
    public static List<ApplicationInfo> installedApps(PackageManager pm) {
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        // Drops every app whose flags have FLAG_SYSTEM set.
        apps.removeIf(app -> (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        return apps;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_virus_scan;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        PackageManager pm = requireContext().getPackageManager();
        List<ApplicationInfo> apps = installedApps(pm);
        if (scanListener != null) {
            scanListener.start();
        }
        // The first step runs at once; only later steps are delayed.
        scan(pm, apps, 0);
    }

    private void scan(PackageManager pm, List<ApplicationInfo> apps, int index) {
        // Ends the chain once the view is gone, so no step touches a missing view.
        if (getView() == null) {
            return;
        }
        if (index < apps.size()) {
            ApplicationInfo app = apps.get(index);
            ((ImageView) requireView().findViewById(R.id.iv_scan_icon)).setImageDrawable(app.loadIcon(pm));
            ((TextView) requireView().findViewById(R.id.tv_scan_app)).setText(app.loadLabel(pm));
            ((TextView) requireView().findViewById(R.id.tv_scan_count))
                    .setText(getString(R.string.virus_scan_count, index + 1, apps.size()));
            // With 12 apps, indices 0 to 11 show at 0 to 1100 ms, and index 12 reaches onFinish at
            // 1200 ms.
            handler.postDelayed(() -> scan(pm, apps, index + 1), STEP_MILLIS);
        } else if (scanListener != null) {
            scanListener.onFinish();
        }
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
