/*
 * A base adapter that inflates layoutId for every row, whatever the view type, and passes each
 * row's holder, item and position to the subclass's convert.
 */
package com.quatano.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of items in one row layout; subclasses fill each row in convert.
 */
public abstract class SimpleListAdapter<T> extends RecyclerView.Adapter<ListViewHolder> {

    public final Context context;
    public final int layoutId;
    /**
     * The list is kept by reference and read live by getItemCount and onBindViewHolder, so changes
     * to it show once the adapter is notified.
     */
    public final List<T> items;

    public SimpleListAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    public abstract void convert(ListViewHolder holder, T item, int position);

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new ListViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
