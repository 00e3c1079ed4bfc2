/*
 * Shows installed apps in a list and keeps the selection as a set of package names, apart from the
 * item list, so a mark is tied to a package and not to a row position. A row click toggles its
 * package in the set and tells the listener. selectAll, unselectAll and the removals change the
 * set in bulk and report through the same listener, which must be set before any of them runs.
 * getSelectedApps walks the items, so packages come back in the order the rows are shown.
 */
package com.quatano.ads;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatano.tools.clean.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The installed apps: icon, name, size and a selection mark.
 */
public class AppAdapter extends SimpleListAdapter<FileEntry> {

    public interface Listener {
        void onSelectChanged();

        void onSelectAllChanged();

        void onItemRemoved();
    }

    /**
     * Package names, not positions, so removing or reordering rows leaves no stale mark on another
     * app.
     */
    private final HashSet<String> selected = new HashSet<>();
    private Listener listener;

    public AppAdapter(Context context, int layoutId, List<FileEntry> apps) {
        super(context, layoutId, apps);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public List<String> getSelectedApps() {
        List<String> packages = new ArrayList<>();
        for (FileEntry app : items) {
            if (selected.contains(app.getPackageName())) {
                packages.add(app.getPackageName());
            }
        }
        return packages;
    }

    /**
     * The first selected package, or null when none is.
     */
    public String getNextSelectedPackage() {
        List<String> packages = getSelectedApps();
        return packages.isEmpty() ? null : packages.get(0);
    }

    public boolean isAllSelected() {
        // The size comparison holds because marks are only added for listed packages and are
        // dropped together with their rows; an empty list never counts as all selected.
        return !items.isEmpty() && selected.size() == items.size();
    }

    public void selectAll() {
        for (FileEntry app : items) {
            selected.add(app.getPackageName());
        }
        listener.onSelectAllChanged();
    }

    public void unselectAll() {
        selected.clear();
        listener.onSelectAllChanged();
    }

    public void removePackage(String packageName) {
        removeApps(new HashSet<>(Collections.singleton(packageName)));
    }

    public void removeApps(HashSet<String> packages) {
        // Both the rows and their marks go, which keeps the set no larger than the list for
        // isAllSelected.
        items.removeIf(app -> packages.contains(app.getPackageName()));
        selected.removeAll(packages);
        listener.onItemRemoved();
    }

    @Override
    public void convert(ListViewHolder holder, FileEntry app, int position) {
        ((ImageView) holder.getView(R.id.iv_app_icon)).setImageDrawable(app.getIcon());
        ((TextView) holder.getView(R.id.tv_app_name)).setText(app.getName());
        ((TextView) holder.getView(R.id.tv_app_size)).setText(FileSizeFormatter.format(app.getSize()).getDisplayText());
        ImageView select = (ImageView) holder.getView(R.id.iv_app_select);
        select.setImageResource(selected.contains(app.getPackageName()) ? R.drawable.check : R.drawable.uncheck);
        holder.itemView.setOnClickListener(v -> {
            // remove returns false when the package was not marked, so one click toggles: a marked
            // app becomes unmarked, an unmarked one becomes marked.
            if (!selected.remove(app.getPackageName())) {
                selected.add(app.getPackageName());
            }
            listener.onSelectChanged();
        });
    }
}
