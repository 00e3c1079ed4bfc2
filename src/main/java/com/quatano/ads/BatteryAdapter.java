/*
 * Lists running apps for the battery saver in a RecyclerView and keeps its own list of the
 * AppItems it is given. Row binding and clicks are handled by BatteryAppInfoViewHolder, which gets
 * the shared listener. The selection flags sit on the AppItem objects themselves, so the presenter
 * that holds the same objects reads the choices made here.
 */
package com.quatano.ads;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatano.tools.clean.ui.battery.BatteryAppInfoViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery saver's list: one row per running app, each selectable.
 */
public class BatteryAdapter extends RecyclerView.Adapter<BatteryAppInfoViewHolder> {

    public interface OnItemClickListener {
        void onItemClick();
    }

    private final Context context;
    private final List<AppItem> apps = new ArrayList<>();
    private OnItemClickListener listener;

    public BatteryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AppItem> data) {
        apps.clear();
        // Copies the references: later changes to the caller's list do not reach the adapter, but
        // the items stay shared.
        apps.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isAllSelected() {
        for (AppItem app : apps) {
            if (!app.isSelected()) {
                return false;
            }
        }
        // The loop returns false at the first unselected app; an empty list is never all selected.
        return !apps.isEmpty();
    }

    public boolean hasSelected() {
        for (AppItem app : apps) {
            if (app.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public void selectAll(boolean selected) {
        for (AppItem app : apps) {
            app.setSelected(selected);
        }
        // Every row is redrawn, since every flag may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BatteryAppInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BatteryAppInfoViewHolder.newInstance(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BatteryAppInfoViewHolder holder, int position) {
        holder.bind(context, apps.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
