/*
 * Shows the junk groups as an expandable list and keeps selection in the RubbishItem objects
 * themselves, so the adapter holds no check state of its own. updateData copies the groups in,
 * refreshes, and tells the selection listener. Each check tap flips items, refreshes and tells the
 * listener again, which can then read getTotalSize. Open groups are kept as a set of group
 * positions, so they belong to positions rather than to group objects and outlast updateData.
 */
package com.quatano.ads;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.quatano.tools.clean.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The junk groups with their rows: a header with name, size and a check for the whole group, and
 * when expanded a row per item with icon, name or path, size and check.
 */
public class RubbishAdapter extends GroupedRecyclerViewAdapter {

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    /**
     * Holds the same RubbishItem objects the caller passed, so checks toggled here show on the
     * caller's items too.
     */
    private final ArrayList<RubbishGroup> groups = new ArrayList<>();
    /**
     * Positions of open groups; getChildrenCount returns 0 for any group not in this set, which
     * hides its rows.
     */
    private final Set<Integer> expanded = new HashSet<>();
    private OnSelectionChangedListener selectionListener;

    public RubbishAdapter(Context context) {
        super(context);
    }

    public void updateData(ArrayList<RubbishGroup> data) {
        // The identity test matters: if the adapter's own list is passed back, clearing it first
        // would empty the source and leave nothing to add.
        if (data != groups) {
            groups.clear();
            groups.addAll(data);
        }
        notifyDataChanged();
        selectionChanged();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        selectionListener = listener;
    }

    /**
     * The bytes of the selected rows.
     */
    public long getTotalSize() {
        // Counts only checked rows, unlike the header, which shows the size of every row in its
        // group.
        long total = 0;
        for (RubbishGroup group : groups) {
            for (RubbishItem item : group.getItems()) {
                if (item.isChecked()) {
                    total += item.getSize();
                }
            }
        }
        return total;
    }

    public boolean isGroupExpanded(int groupPosition) {
        return expanded.contains(groupPosition);
    }

    public void expandGroup(int groupPosition) {
        expanded.add(groupPosition);
        notifyDataChanged();
    }

    public void collapseGroup(int groupPosition) {
        expanded.remove(groupPosition);
        notifyDataChanged();
    }

    private void selectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    /**
     * A group counts as checked only when every row is; an empty group reports unchecked, so its
     * header shows the unchecked image.
     */
    private boolean isGroupChecked(RubbishGroup group) {
        for (RubbishItem item : group.getItems()) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return !group.getItems().isEmpty();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return isGroupExpanded(groupPosition) ? groups.get(groupPosition).getItems().size() : 0;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_rubbish_group;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_rubbish_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        RubbishGroup group = groups.get(groupPosition);
        long size = 0;
        for (RubbishItem item : group.getItems()) {
            size += item.getSize();
        }
        ((TextView) holder.get(R.id.tv_group_title)).setText(group.getTitle());
        ((TextView) holder.get(R.id.tv_group_size)).setText(FileSizeFormatter.format(size).getDisplayText());
        ImageView check = holder.get(R.id.iv_group_check);
        check.setImageResource(isGroupChecked(group) ? R.drawable.check : R.drawable.uncheck);
        // Checks every row unless all are already checked, in which case it unchecks them all;
        // e.g. 2 of 3 checked becomes 3 of 3, and 3 of 3 becomes 0 of 3.
        check.setOnClickListener(v -> {
            boolean checked = !isGroupChecked(group);
            for (RubbishItem item : group.getItems()) {
                item.setChecked(checked);
            }
            notifyDataChanged();
            selectionChanged();
        });
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Rows with no name show their path instead.
        RubbishItem item = groups.get(groupPosition).getItems().get(childPosition);
        ((ImageView) holder.get(R.id.iv_child_icon)).setImageDrawable(item.getIcon());
        ((TextView) holder.get(R.id.tv_child_name)).setText(item.getName() != null ? item.getName() : item.getPath());
        ((TextView) holder.get(R.id.tv_child_size)).setText(FileSizeFormatter.format(item.getSize()).getDisplayText());
        ImageView check = holder.get(R.id.iv_child_check);
        check.setImageResource(item.isChecked() ? R.drawable.check : R.drawable.uncheck);
        // Flips one row, then redraws everything so the group header's check image follows the new
        // state.
        check.setOnClickListener(v -> {
            item.setChecked(!item.isChecked());
            notifyDataChanged();
            selectionChanged();
        });
    }
}
