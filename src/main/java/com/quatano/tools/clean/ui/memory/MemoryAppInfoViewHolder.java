/*
 * Shows one running app in the memory list with its icon, name, formatted size and a check mark.
 * bind copies the item's selection into the holder's selected flag and installs one click listener
 * on both the size text and the check icon. A click flips the flag, writes it back to the
 * MemoryAppInfo, swaps the check image and tells the adapter callback so the totals can be
 * refreshed.
 */
package com.quatano.tools.clean.ui.memory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.quatano.ads.FileSizeFormatter;
import com.quatano.ads.MemoryAdapter;
import com.quatano.ads.MemoryAppInfo;
import com.quatano.tools.clean.R;

public class MemoryAppInfoViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public ImageView selectedIcon;
    public TextView selectedText;
    public TextView appName;
    /**
     * Mirrors item.isSelected() as of the last bind, and is written back to the item on every
     * click.
     */
    public boolean selected = false;

    public MemoryAppInfoViewHolder(Context context, View v) {
        super(v);

        icon = v.findViewById(R.id.iv_icon);
        selectedIcon = v.findViewById(R.id.iv_selected);
        selectedText = v.findViewById(R.id.tv_selected);
        appName = v.findViewById(R.id.tv_app_name);
    }

    @Keep
    public static MemoryAppInfoViewHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_app_info_memory, parent, false);

        return new MemoryAppInfoViewHolder(context, itemView);
    }

    public void bind(final Context context, final MemoryAppInfo item, final MemoryAdapter.Callback listener) {
        if (item == null) {
            return;
        }

        String size = FileSizeFormatter.format(item.getSize()).toString();
        icon.setImageDrawable(item.getIcon());
        appName.setText(item.getAppName());
        selectedText.setText(size);
        selected = item.isSelected();
        if (selected) {
            selectedIcon.setImageResource(R.drawable.check);
        } else {
            selectedIcon.setImageResource(R.drawable.uncheck);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder flag is flipped first and then pushed to the item, so the two stay
                // equal; the listener runs last, after the item already holds the new value.
                selected = !selected;
                item.setSelected(selected);
                if (selected) {
                    selectedIcon.setImageResource(R.drawable.check);
                } else {
                    selectedIcon.setImageResource(R.drawable.uncheck);
                }
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        };

        // Only these two views take the click, not the whole row; each bind replaces the listener
        // so that it refers to the current item.
        selectedText.setOnClickListener(onClickListener);
        selectedIcon.setOnClickListener(onClickListener);
    }
}
