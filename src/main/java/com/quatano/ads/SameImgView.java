package com.quatano.ads;

import com.quatano.tools.clean.similarpicture.SimilarPictureBean;

import java.util.List;

/**
 * The similar pictures screen as its presenter calls it.
 */
public interface SameImgView extends ActivityView {
    List<SimilarPictureBean> getSimilarGroups();

    void onSimilarGroupsLoaded(long totalSize, List<SimilarPictureBean> groups);
}
