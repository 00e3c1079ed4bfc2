package com.quatano.ads;

import java.util.HashSet;
import java.util.List;

/**
 * The second video list as its presenter calls it.
 */
public interface VideoManagerView extends ActivityView {
    void showVideos(List<VideoItem> videos);

    void updateDeleteButton(SelectionState state);

    void onDeleteFinished(HashSet<String> deletedPaths);
}
