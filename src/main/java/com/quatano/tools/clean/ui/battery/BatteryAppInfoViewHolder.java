/*
 * Holds the views of one app row and binds an AppItem to them; the check icon and the selection
 * text share one click handler that flips the item's selection and notifies the adapter's
 * listener.
 */
package com.quatano.tools.clean.ui.battery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.quatano.ads.AppItem;
import com.quatano.ads.BatteryAdapter;
import com.quatano.tools.clean.R;

public class BatteryAppInfoViewHolder extends RecyclerView.ViewHolder {
	public ImageView iconView;
	public TextView selectedText;
	public ImageView selectedView;
	public TextView nameText;
	/**
	 * Mirror of the bound item's selection, reset from the item on every bind so a recycled holder
	 * does not keep the previous row's state.
	 */
	public boolean selected = false;

	public BatteryAppInfoViewHolder(Context context, View itemView) {
		super(itemView);
		iconView = itemView.findViewById(R.id.iv_icon);
		selectedView = itemView.findViewById(R.id.iv_selected);
		selectedText = itemView.findViewById(R.id.tv_selected);
		nameText = itemView.findViewById(R.id.tv_app_name);
	}

	@Keep
	public static BatteryAppInfoViewHolder newInstance(Context context, ViewGroup parent) {
		// attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
		// layout params.
		View view = LayoutInflater.from(context).inflate(R.layout.holder_app_info_battery, parent, false);
		return new BatteryAppInfoViewHolder(context, view);
	}

	public void bind(Context context, final AppItem appItem, final BatteryAdapter.OnItemClickListener listener) {
		// A null item returns early, leaving whatever the previous bind put in the views.
		if (appItem == null) {
			return;
		}
		iconView.setImageDrawable(appItem.getIcon());
		nameText.setText(appItem.getName());
		selectedText.setText("");
		selected = appItem.isSelected();
		if (selected) {
			selectedView.setImageResource(R.drawable.check);
		} else {
			selectedView.setImageResource(R.drawable.uncheck);
		}

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Flips the holder flag and writes it back to the item, so a selected row becomes
				// unselected and its icon switches to uncheck.
				selected = !selected;
				appItem.setSelected(selected);

				if (selected) {
					selectedView.setImageResource(R.drawable.check);
				} else {
					selectedView.setImageResource(R.drawable.uncheck);
				}
				if (listener != null) {
					listener.onItemClick();
				}
			}
		};
		selectedText.setOnClickListener(onClickListener);
		selectedView.setOnClickListener(onClickListener);
	}
}
