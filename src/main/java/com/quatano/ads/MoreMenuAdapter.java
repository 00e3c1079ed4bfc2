/*
 * Copies the items given to setData and binds each one to a HomeFunHolder together with the
 * activity, its position and the click callback.
 */
package com.quatano.ads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatano.tools.clean.ui.home.HomeFunHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's list of more functions, one HomeFunHolder row each.
 */
public class MoreMenuAdapter extends RecyclerView.Adapter<HomeFunHolder> {

    private final Activity activity;
    private final List<FunctionItem> items = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called; each bind receives it as it stands.
     */
    private FunctionActions.Callback callback;

    public MoreMenuAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<FunctionItem> items) {
        this.items.clear();
        // Only the list is copied; the FunctionItem objects stay shared with the caller.
        this.items.addAll(items);
        // Redraws all rows after the replacement.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(FunctionActions.Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public HomeFunHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return HomeFunHolder.newInstance(activity, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeFunHolder holder, int position) {
        holder.bind(activity, position, items.get(position), callback);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
