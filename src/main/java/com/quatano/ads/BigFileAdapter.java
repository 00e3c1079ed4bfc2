/*
 * Shows big files in a RecyclerView with a checkbox each; checking one sets the item's selected
 * flag and then calls the shared listener. setItems keeps the given list as it is and getItems
 * returns that same list, so callers read the selections from it.
 */
package com.quatano.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatano.tools.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The big files: name, path, size and a check that tells the listener.
 */
public class BigFileAdapter extends RecyclerView.Adapter<ListViewHolder> {

    private final Context context;
    private final CompoundButton.OnCheckedChangeListener listener;
    private List<BigFileItem> items = new ArrayList<>();

    public BigFileAdapter(Context context, CompoundButton.OnCheckedChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<BigFileItem> getItems() {
        return items;
    }

    public void setItems(List<BigFileItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_big_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        BigFileItem item = items.get(position);
        ((TextView) holder.getView(R.id.tv_big_file_name)).setText(item.getFileName());
        ((TextView) holder.getView(R.id.tv_big_file_path)).setText(item.getFilePath());
        ((TextView) holder.getView(R.id.tv_big_file_size)).setText(FileSizeFormatter.format(item.getFileSize()).getDisplayText());
        CheckBox check = (CheckBox) holder.getView(R.id.cb_big_file);
        // A recycled row still has the previous item's listener; clearing it first keeps
        // setChecked from firing it and changing the old item's flag.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isSelected());
        check.setOnCheckedChangeListener((button, checked) -> {
            // The flag is set before the listener runs, so the listener already sees the new state
            // in getItems.
            item.setSelected(checked);
            listener.onCheckedChanged(button, checked);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
