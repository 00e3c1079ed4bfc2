/*
 * Starts the similar-picture scan and forwards each result list to the view as groups. stopScan
 * later reads the same groups back from the view, deletes the selected pictures in place, and
 * sends the shrunken list back with a new total.
 */
package com.quatano.ads;

import com.quatano.tools.clean.similarpicture.SimilarPictureBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Finds the groups of similar pictures, and deletes the selected pictures from them.
 */
public class SameImgPresenter extends BaseActivityPresenter<SameImgView> {

    public SameImgPresenter(SameImgView view) {
    }

    public void startScan() {
        ScanManager.getInstance().start(SimilarPictures.TYPE);
        ScanManager.getInstance().subscribe(SimilarPictures.TYPE, new CleanCallbacks.CleanInfoListener() {
            @Override
            public void onFileInfoList(int fileType, List<BaseBean> list, long totalSize) {
                // Results that arrive with no view attached are dropped.
                if (view == null) {
                    return;
                }
                List<SimilarPictureBean> groups = new ArrayList<>();
                for (BaseBean bean : list) {
                    groups.add((SimilarPictureBean) bean);
                }
                view.onSimilarGroupsLoaded(totalSize, groups);
            }

            @Override
            public void onFileInfoLoading(int fileType, long totalSize) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Deletes the selected pictures; a group left with fewer than two goes, the others keep a
     * best picture; the view gets the groups that remain.
     */
    public void stopScan() {
        List<SimilarPictureBean> groups = view.getSimilarGroups();
        if (groups == null) {
            return;
        }
        long total = 0;
        for (Iterator<SimilarPictureBean> g = groups.iterator(); g.hasNext(); ) {
            SimilarPictureBean group = g.next();
            for (Iterator<SimilarPictureBean> p = group.childData.iterator(); p.hasNext(); ) {
                SimilarPictureBean picture = p.next();
                // A picture leaves its group only when its file was actually deleted; a failed
                // delete keeps it listed.
                if (picture.isSelect() && new File(picture.getBeanPath()).delete()) {
                    p.remove();
                }
            }
            // Reset because the selected pictures are now gone or stay unselected in the adapter's
            // eyes only after redraw.
            group.setSelectSize(0);
            // A group left with 0 or 1 pictures is no longer a similar set, so it is removed.
            if (group.childData.size() < 2) {
                g.remove();
            } else {
                SimilarPictures.markBest(group);
                // The new total sums the file sizes of the groups that remain.
                total += group.getFileSize();
            }
        }
        ScanManager.getInstance().clear();
        view.onSimilarGroupsLoaded(total, groups);
    }
}
