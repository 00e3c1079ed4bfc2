package com.quatano.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatano.tools.clean.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The installed apps: icon, name, size and a selection mark.
 */
public class AppAdapter extends RecyclerView.Adapter<ListViewHolder> {

    public interface Listener {
        void onSelectChanged();

        void onSelectAllChanged();

        void onItemRemoved();
    }

    private final Context context;
    private final int layoutId;
    private final List<FileEntry> apps;
    private final HashSet<String> selected = new HashSet<>();
    private Listener listener;

    public AppAdapter(Context context, int layoutId, List<FileEntry> apps) {
        this.context = context;
        this.layoutId = layoutId;
        this.apps = apps;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public List<String> getSelectedApps() {
        List<String> packages = new ArrayList<>();
        for (FileEntry app : apps) {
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
        return !apps.isEmpty() && selected.size() == apps.size();
    }

    public void selectAll() {
        for (FileEntry app : apps) {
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
        apps.removeIf(app -> packages.contains(app.getPackageName()));
        selected.removeAll(packages);
        listener.onItemRemoved();
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        FileEntry app = apps.get(position);
        ((ImageView) holder.getView(R.id.iv_app_icon)).setImageDrawable(app.getIcon());
        ((TextView) holder.getView(R.id.tv_app_name)).setText(app.getName());
        ((TextView) holder.getView(R.id.tv_app_size)).setText(FileSizeFormatter.format(app.getSize()).getDisplayText());
        ImageView select = (ImageView) holder.getView(R.id.iv_app_select);
        select.setImageResource(selected.contains(app.getPackageName()) ? R.drawable.check : R.drawable.uncheck);
        holder.itemView.setOnClickListener(v -> {
            if (!selected.remove(app.getPackageName())) {
                selected.add(app.getPackageName());
            }
            listener.onSelectChanged();
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
