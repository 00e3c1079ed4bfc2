/*
 * Turns package broadcasts into PackageChangeEvent posts on RxBus tagged "add", "replace" or
 * "remove", and uses EXTRA_REPLACING so that an app update posts only "replace", not also a
 * removal and an addition.
 */
package com.quatano.tools.clean.view.advance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quatano.ads.RxBus;
import com.quatano.ads.PackageChangeEvent;

public class UnInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String pkgName;
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED://安装
                // getDataString gives the whole data URI, such as package:<name>, so subscribers
                // receive that form rather than a bare package name.
                pkgName = intent.getDataString();
                // EXTRA_REPLACING is true when this addition is part of an update, which the
                // REPLACED case reports instead.
                boolean flag = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!TextUtils.isEmpty(pkgName) && !flag) {
                    RxBus.getDefault().post(new PackageChangeEvent(pkgName, "add"));
                }
                break;
            case Intent.ACTION_PACKAGE_REPLACED://替换
                pkgName = intent.getDataString();
                boolean replaceFlag = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!TextUtils.isEmpty(pkgName) && replaceFlag) {
                    RxBus.getDefault().post(new PackageChangeEvent(pkgName, "replace"));
                }
                break;
            case Intent.ACTION_PACKAGE_REMOVED://卸载
                pkgName = intent.getDataString();
                // A removal that is part of an update is skipped for the same reason.
                boolean removeFlag = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (!TextUtils.isEmpty(pkgName) && !removeFlag) {
                    RxBus.getDefault().post(new PackageChangeEvent(pkgName, "remove"));
                }
                break;
        }

    }

}
