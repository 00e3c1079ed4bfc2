/*
 * Fills the FileListActivity screen with audio items from MediaFiles, shown in a VideoAdapter with
 * an audio row layout. Selection changes and an emptied list call refresh, and a tap opens the
 * file. After deletes, onDeleted sums the remaining items' sizes and stores the total with
 * StorageScanner.
 */
package com.quatano.tools.clean.ui.audio;

import com.quatano.ads.FileListAdapter;
import com.quatano.ads.MediaFiles;
import com.quatano.ads.StorageScanner;
import com.quatano.ads.VideoAdapter;
import com.quatano.ads.VideoItem;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.ui.file.FileListActivity;

/**
 * The audio files on external storage, in the video list's style: a tap opens one; the stored
 * audio total follows deletes.
 */
public class AudioManagerActivity extends FileListActivity<VideoItem> {

    @Override
    protected int getTitleId() {
        return R.string.file_manager_voice;
    }

    @Override
    protected FileListAdapter<VideoItem> createAdapter() {
        // The audio list is read once, when the adapter is created.
        VideoAdapter audio = new VideoAdapter(this, R.layout.video_audio_list_item, MediaFiles.list(StorageScanner.TYPE_AUDIO));
        audio.setOnItemActionListener(new VideoAdapter.OnItemActionListener() {
            @Override
            public void onSelectChanged(boolean hasSelection) {
                refresh();
            }

            @Override
            public void onItemClick(VideoItem item) {
                MediaFiles.open(AudioManagerActivity.this, item.getPath());
            }

            @Override
            public void onEmpty() {
                refresh();
            }
        });
        return audio;
    }

    @Override
    protected void onDeleted() {
        // For example, remaining items of 3 MB and 5 MB store 8 MB; an empty list stores 0.
        long total = 0;
        for (VideoItem item : adapter.getItems()) {
            total += item.getFileSize();
        }
        StorageScanner.store(StorageScanner.TYPE_AUDIO, total);
    }
}
