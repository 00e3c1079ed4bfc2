package com.quatano.ads;

import java.util.HashSet;
import java.util.List;

/**
 * The second video list: a tap selects, and the selected are deleted and the stored total updated.
 */
public class VideoManagerPresenter extends BaseActivityPresenter<VideoManagerView> {

    private List<VideoItem> videos;

    public VideoManagerPresenter(VideoManagerView view) {
    }

    public void loadVideos() {
        videos = MediaFiles.list(StorageScanner.TYPE_VIDEO);
        view.showVideos(videos);
    }

    public void toggleVideo(String path) {
        int selected = 0;
        for (VideoItem video : videos) {
            if (video.getPath().equals(path)) {
                video.setSelected(!video.isSelected());
            }
            selected += video.isSelected() ? 1 : 0;
        }
        view.updateDeleteButton(new SelectionState(selected == videos.size(), selected > 0));
    }

    public void deleteVideos(HashSet<String> paths) {
        HashSet<String> deleted = MediaFiles.delete(paths);
        // Listed anew, as the other video screen's reload does, so that the stored total follows.
        MediaFiles.list(StorageScanner.TYPE_VIDEO);
        view.onDeleteFinished(deleted);
    }
}
