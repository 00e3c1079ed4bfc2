/*
 * Shows a list of OldFileInfo items as the children of a single group with no header, keeping each
 * item's selection flag on the item itself. A tap on a row's mark flips that flag and runs
 * selectionChanged, which redraws the list, tells subclasses whether anything is still selected,
 * and reports when the list is empty. removeItems and the select-all methods go through the same
 * path.
 */
package com.quatano.ads;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.function.model.OldFileInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A list of files, one group without header: icon or thumbnail, name, a description and a
 * selection mark that toggles. Subclasses hear selection changes, an emptied list and taps on
 * rows, unless a screen sets its own child-click listener.
 */
public class FileListAdapter<T extends OldFileInfo> extends GroupedRecyclerViewAdapter {

    private final int layoutId;
    private List<T> items;

    public FileListAdapter(Context context, int layoutId, List<T> items) {
        super(context);
        this.layoutId = layoutId;
        this.items = items;
        // The lambda reads this.items at tap time, so it follows any list passed to setItems
        // later.
        setOnChildClickListener((adapter, holder, group, child) -> onItemClick(this.items.get(child)));
    }

    protected void onItemClick(T item) {
    }

    protected void onSelectChanged(boolean hasSelection) {
    }

    protected void onEmpty() {
    }

    /**
     * The row's second line.
     */
    protected String describe(T item) {
        return FileSizeFormatter.format(item.getFileSize()).getDisplayText();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Replacing the list redraws it but does not call onSelectChanged or onEmpty.
        this.items = items;
        notifyDataChanged();
    }

    public List<T> getSelectedItems() {
        // Builds a new list on every call by scanning all items, so the selection checks below
        // take time linear in the list size.
        List<T> selected = new ArrayList<>();
        for (T item : items) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    public HashSet<String> getSelectedPaths() {
        HashSet<String> paths = new HashSet<>();
        for (T item : getSelectedItems()) {
            paths.add(item.getFilePath());
        }
        return paths;
    }

    public boolean isAllSelected() {
        // An empty list never counts as all selected.
        return !items.isEmpty() && getSelectedItems().size() == items.size();
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void unselectAll() {
        setAllSelected(false);
    }

    private void setAllSelected(boolean selected) {
        for (T item : items) {
            item.setSelected(selected);
        }
        selectionChanged();
    }

    public void removeItems(HashSet<String> paths) {
        // Matching is by path, so every item that shares a removed path goes. The list must be
        // mutable, or removeIf throws.
        items.removeIf(item -> paths.contains(item.getFilePath()));
        selectionChanged();
    }

    /**
     * Order: redraw first, then report the selection, then call onEmpty, so subclasses always see
     * the already updated list.
     */
    private void selectionChanged() {
        notifyDataChanged();
        onSelectChanged(!getSelectedItems().isEmpty());
        if (items.isEmpty()) {
            onEmpty();
        }
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return layoutId;
    }

    @Override
    public int getChildLayout(int viewType) {
        return layoutId;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        T item = items.get(childPosition);
        ImageView thumb = holder.get(R.id.iv_item_thumb);
        // The item's own icon comes first; otherwise Glide loads the file path as an image,
        // showing a placeholder while it loads.
        if (item.getIcon() != null) {
            thumb.setImageDrawable(item.getIcon());
        } else {
            Glide.with(mContext).load(item.getFilePath()).placeholder(R.drawable.default_clean_img).into(thumb);
        }
        ((TextView) holder.get(R.id.tv_item_name)).setText(item.getFileName());
        ((TextView) holder.get(R.id.tv_item_desc)).setText(describe(item));
        ImageView select = holder.get(R.id.iv_item_select);
        select.setImageResource(item.isSelected() ? R.drawable.check : R.drawable.uncheck);
        // The listener captures this row's item; toggling then runs selectionChanged, which
        // redraws the whole list.
        select.setOnClickListener(v -> {
            item.setSelected(!item.isSelected());
            selectionChanged();
        });
    }
}
