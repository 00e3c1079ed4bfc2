/*
 * Keeps its own list of MemoryAppInfo objects and reads or sets their selected flags to answer
 * selection questions and to sum the selected size. Rows are built by MemoryAppInfoViewHolder, and
 * each bind gives it the context, its app and the callback.
 */
package com.quatano.ads;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatano.tools.clean.ui.memory.MemoryAppInfoViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The memory list: one row per running app, each selectable.
 */
public class MemoryAdapter extends RecyclerView.Adapter<MemoryAppInfoViewHolder> {

    public interface Callback {
        void onSelectionChanged();
    }

    private final Context context;
    private final List<MemoryAppInfo> apps = new ArrayList<>();
    /**
     * Null until setCallback; it is passed to each bind as it stands.
     */
    private Callback callback;

    public MemoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MemoryAppInfo> data) {
        apps.clear();
        // Copies the list but not the objects, so selections made here change the caller's
        // MemoryAppInfo objects too.
        apps.addAll(data);
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isAllSelected() {
        for (MemoryAppInfo app : apps) {
            if (!app.isSelected()) {
                return false;
            }
        }
        // An empty list counts as not all selected.
        return !apps.isEmpty();
    }

    public boolean hasSelected() {
        for (MemoryAppInfo app : apps) {
            if (app.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public void selectAll(boolean selected) {
        for (MemoryAppInfo app : apps) {
            app.setSelected(selected);
        }
        // Rebinds every row so each one shows the new flag.
        notifyDataSetChanged();
    }

    /**
     * The memory of the selected apps, as text.
     */
    public String getSelectedSize() {
        // Example: selected apps of 300 MB and 200 MB sum to 524288000, shown as 500.0MB.
        long size = 0;
        for (MemoryAppInfo app : apps) {
            if (app.isSelected()) {
                size += app.getSize();
            }
        }
        return FileSizeFormatter.format(size).getDisplayText();
    }

    @NonNull
    @Override
    public MemoryAppInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MemoryAppInfoViewHolder.newInstance(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull MemoryAppInfoViewHolder holder, int position) {
        holder.bind(context, apps.get(position), callback);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
