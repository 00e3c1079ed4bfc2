/*
 * Adds the install state to each APK row and hands the base adapter's selection and empty
 * callbacks to one optional listener.
 */
package com.quatano.ads;

import android.content.Context;

import com.quatano.tools.clean.R;
import com.quatano.tools.clean.function.model.OldFileInfo;

import java.util.List;

/**
 * The APK list: size and whether the app is installed on each row.
 */
public class PackageAdapter extends FileListAdapter<OldFileInfo> {

    /**
     * Receives selection changes and the moment the list runs empty.
     */
    public interface Listener {
        void onSelectChanged(boolean hasSelection);

        void onEmpty();
    }

    private Listener listener;

    public PackageAdapter(Context context, int layoutId, List<OldFileInfo> files) {
        super(context, layoutId, files);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Without a listener the callback is dropped.
     */
    @Override
    protected void onSelectChanged(boolean hasSelection) {
        if (listener != null) {
            listener.onSelectChanged(hasSelection);
        }
    }

    @Override
    protected void onEmpty() {
        if (listener != null) {
            listener.onEmpty();
        }
    }

    /**
     * The row text is the base description, two spaces, then the installed or not-installed
     * string.
     */
    @Override
    protected String describe(OldFileInfo file) {
        return super.describe(file) + "  " + mContext.getString(file.isInstall()
                ? R.string.apk_installed : R.string.apk_not_installed);
    }
}
