/*
 * Checks the APK files found on external storage against a given package and, when some match,
 * fills the dialog with the app's name and icon, the matches' total size and a button that deletes
 * them. A match is decided by the package name the package manager reads from each archive.
 */
package com.quatano.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.function.model.OldFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * After an app is installed: finds its installer APK files on external storage and offers to
 * delete them; with none, the dialog closes.
 */
public class InstallCleanPresenter extends BaseActivityPresenter<InstallCleanView> {

    public InstallCleanPresenter(InstallCleanView view) {
    }

    public void loadPackageInfo(String packageName) {
        PackageManager pm = view.getActivity().getPackageManager();
        List<BaseBean> apks = RubbishScanner.scan(Environment.getExternalStorageDirectory()).get(RubbishScanner.TYPE_APK);
        List<File> installers = new ArrayList<>();
        long size = 0;
        for (BaseBean bean : apks) {
            OldFileInfo apk = (OldFileInfo) bean;
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getFilePath(), 0);
            // An archive the package manager can't parse yields null and is skipped.
            if (archive != null && archive.packageName.equals(packageName)) {
                installers.add(new File(apk.getFilePath()));
                // Example: matches of 3 MB and 5 MB sum to 8388608 bytes, shown as 8.0MB.
                size += apk.getFileSize();
            }
        }
        // With no match the dialog is closed before any layout is inflated.
        if (installers.isEmpty()) {
            view.closeDialog();
            return;
        }
        View content = LayoutInflater.from(view.getActivity()).inflate(R.layout.view_install_clean, null);
        // The package name stays as the title when the app can't be looked up; the icon then stays
        // as the layout has it.
        CharSequence name = packageName;
        try {
            ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
            name = app.loadLabel(pm);
            ((ImageView) content.findViewById(R.id.iv_install_icon)).setImageDrawable(app.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            // the app went again meanwhile
        }
        view.setDialogTitle(view.getActivity().getString(R.string.install_clean_title, name));
        ((TextView) content.findViewById(R.id.tv_install_text)).setText(view.getActivity()
                .getString(R.string.install_clean_text, FileSizeFormatter.format(size).getDisplayText()));
        content.findViewById(R.id.btn_install_clean).setOnClickListener(v -> {
            for (File installer : installers) {
                // Each file is deleted in turn and the dialog then closes, whatever each delete
                // returned.
                installer.delete();
            }
            view.closeDialog();
        });
        view.addView(content);
    }

    public void onPause() {
    }

    /**
     * The dialog may already be detached from this presenter.
     */
    public void onDestroy() {
    }
}
