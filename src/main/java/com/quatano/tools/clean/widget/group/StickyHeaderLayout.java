package com.quatano.tools.clean.widget.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Holds a grouped list and keeps the header of the group at its top pinned while the list
 * scrolls, unless that header is in full view.
 */
public class StickyHeaderLayout extends FrameLayout {

    private BaseViewHolder sticky;
    private int stickyGroup = -1;

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    pin(list);
                }
            });
        }
    }

    private void pin(RecyclerView list) {
        if (!(list.getAdapter() instanceof GroupedRecyclerViewAdapter) || list.getChildCount() == 0) {
            return;
        }
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) list.getAdapter();
        int first = list.getChildAdapterPosition(list.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int group = adapter.getGroupPositionForPosition(first);
        if (sticky == null) {
            sticky = adapter.onCreateViewHolder(this, GroupedRecyclerViewAdapter.TYPE_HEADER);
            addView(sticky.itemView);
        }
        if (group != stickyGroup) {
            adapter.onBindHeaderViewHolder(sticky, group);
            stickyGroup = group;
        }
        // A group header in full view at the top shows the title itself; the copy would sit a few
        // pixels off it.
        boolean headerInView = adapter.getItemViewType(first) == GroupedRecyclerViewAdapter.TYPE_HEADER
                && list.getChildAt(0).getTop() >= 0;
        sticky.itemView.setVisibility(headerInView ? INVISIBLE : VISIBLE);
    }
}
