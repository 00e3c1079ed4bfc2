/*
 * Binds each FunctionItem to a grid cell with its icon and name, and runs its action with the
 * cell's position when tapped.
 */
package com.quatano.ads;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatano.tools.clean.R;

import java.util.List;

/**
 * The home tab's grid of main functions: icon and name; a tap runs the entry's action.
 */
public class CoreMenuAdapter extends SimpleListAdapter<FunctionItem> {

    public CoreMenuAdapter(Context context, int layoutId, List<FunctionItem> items) {
        super(context, layoutId, items);
    }

    @Override
    public void convert(ListViewHolder holder, FunctionItem item, int position) {
        ((ImageView) holder.getView(R.id.iv_core_icon)).setImageResource(item.getIcon());
        ((TextView) holder.getView(R.id.tv_core_name)).setText(item.getName());
        // Each bind replaces the recycled view's listener. A tap within 500 ms of any earlier tap
        // through ClickUtils is dropped, and the click is recorded even when the entry has no
        // action.
        ClickUtils.with(holder.itemView).click(view -> {
            Analytics.recordClick();
            if (item.getAction() != null) {
                item.getAction().execute(position);
            }
        });
    }
}
