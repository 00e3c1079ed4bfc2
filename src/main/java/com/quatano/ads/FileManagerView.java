package com.quatano.ads;

import com.quatano.tools.clean.similarpicture.SimilarPictureBean;

import java.util.List;

/**
 * The file manager hub as its presenter calls it.
 */
public interface FileManagerView extends ActivityView {
    void onLoadEmpty();

    void onLoadError();

    void showSimilarPictures(long totalSize, List<SimilarPictureBean> groups);

    void onFilesLoaded(long totalSize, List<FileItem> files);

    void showWxCleanSize(long size);
}
