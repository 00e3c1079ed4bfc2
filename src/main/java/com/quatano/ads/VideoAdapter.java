/*
 * Specialises FileListAdapter for video and audio rows. It defaults to the shared row layout, adds
 * the file date to each row's text, and relays the base adapter's selection, click and empty
 * callbacks to one optional listener.
 */
package com.quatano.ads;

import android.content.Context;

import com.quatano.tools.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The media list of the video and audio screens: size and date on each row.
 */
public class VideoAdapter extends FileListAdapter<VideoItem> {

    /**
     * Receives what the base adapter reports; every call is dropped while no listener is set.
     */
    public interface OnItemActionListener {
        void onSelectChanged(boolean hasSelection);

        void onItemClick(VideoItem item);

        void onEmpty();
    }

    private OnItemActionListener actionListener;

    public VideoAdapter(Context context) {
        // Starts with an empty list.
        this(context, R.layout.video_audio_list_item, new ArrayList<>());
    }

    public VideoAdapter(Context context, int layoutId, List<VideoItem> items) {
        super(context, layoutId, items);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        actionListener = listener;
    }

    @Override
    protected void onItemClick(VideoItem item) {
        if (actionListener != null) {
            actionListener.onItemClick(item);
        }
    }

    @Override
    protected void onSelectChanged(boolean hasSelection) {
        if (actionListener != null) {
            actionListener.onSelectChanged(hasSelection);
        }
    }

    @Override
    protected void onEmpty() {
        if (actionListener != null) {
            actionListener.onEmpty();
        }
    }

    @Override
    protected String describe(VideoItem item) {
        // Appends two spaces and the date in year-month-day form, using the default locale and
        // time zone.
        return super.describe(item) + "  " + TimeUtils.format(item.getDate(), "yyyy-MM-dd");
    }
}
