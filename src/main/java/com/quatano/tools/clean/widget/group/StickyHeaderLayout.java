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
 * scrolls.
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
    }
}
