package com.quatano.ads;

import java.util.HashSet;
import java.util.List;

/**
 * The video list as its presenter calls it.
 */
public interface VideoView extends ActivityView {
    void showVideos(List<VideoItem> videos);

    void onSelectStateChanged(SelectionState state);

    void showDeleteResult(HashSet<String> paths);
}
