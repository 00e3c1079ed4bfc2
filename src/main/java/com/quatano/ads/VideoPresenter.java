/*
 * Drives a media list for the type given at construction, videos or audio. It lists files of that
 * type through MediaFiles, opens one by path, and deletes the given items by path, handing the
 * result to the view.
 */
package com.quatano.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos (or, for the audio screen, the audio files), opens one, deletes the selected.
 */
public class VideoPresenter extends BaseActivityPresenter<VideoView> {

    private final int type;

    public VideoPresenter(VideoView view) {
        // Defaults to the video type.
        this(view, StorageScanner.TYPE_VIDEO);
    }

    public VideoPresenter(VideoView view, int type) {
        this.type = type;
    }

    public void loadData() {
        view.showVideos(MediaFiles.list(type));
    }

    public void playVideo(String path) {
        MediaFiles.open(view.getActivity(), path);
    }

    public void deleteVideos(List<VideoItem> videos) {
        // Only the paths are passed on to MediaFiles.delete.
        List<String> paths = new ArrayList<>();
        for (VideoItem video : videos) {
            paths.add(video.getPath());
        }
        view.showDeleteResult(MediaFiles.delete(paths));
    }
}
