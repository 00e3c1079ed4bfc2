/*
 * Shows the wrapped adapter's items first, then one row per added footer view. Positions below the
 * inner count, and their view types, go to the inner adapter; later positions map to footers
 * through their view type.
 */
package com.quatano.ads;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list's adapter and adds footer rows after its items.
 */
public class HeaderAdapter<T extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer k gets view type Integer.MIN_VALUE + k, so the inner adapter's own view types must
     * not fall in that range.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final T inner;
    private final List<View> footers = new ArrayList<>();

    public HeaderAdapter(T inner) {
        this.inner = inner;
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three inner items and two footers, position 4 gets MIN_VALUE + 1, which
        // onCreateViewHolder maps to footers.get(1).
        return position < inner.getItemCount() ? inner.getItemViewType(position) : TYPE_FOOTER + position - inner.getItemCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            View footer = footers.get(viewType - TYPE_FOOTER);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows are skipped here because their view is already built.
        if (position < inner.getItemCount()) {
            ((RecyclerView.Adapter<RecyclerView.ViewHolder>) inner).onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + footers.size();
    }
}
