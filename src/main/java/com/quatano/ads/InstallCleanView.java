package com.quatano.ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * A clean dialog as its presenter fills it.
 */
public interface InstallCleanView extends ActivityView {
    void setDialogTitle(String title);

    void addView(View view);

    void removeView(View view);

    ViewGroup getAdContainer();

    void setAdVisible(boolean visible);

    void closeDialog();
}
