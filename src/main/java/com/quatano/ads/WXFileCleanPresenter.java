/*
 * For images, videos and files in turn, restarts ScanManager's scan of that type and subscribes a
 * listener that hands its result to the view. Images and videos go with their total size and their
 * files grouped by day, and files with their total only. Loading progress and finish are ignored.
 */
package com.quatano.ads;

import java.util.List;

/**
 * Scans WeChat's images, videos and files and gives the overview each one's total and days.
 */
public class WXFileCleanPresenter extends BaseActivityPresenter<WXFileCleanView> {

    public WXFileCleanPresenter(WXFileCleanView view) {
    }

    public void loadData() {
        for (int type : new int[]{WxScanner.TYPE_IMAGE, WxScanner.TYPE_VIDEO, WxScanner.TYPE_FILE}) {
            // Stopping first makes each load begin a fresh scan of that type.
            ScanManager.getInstance().stop(type);
            ScanManager.getInstance().start(type);
            ScanManager.getInstance().subscribe(type, new CleanCallbacks.CleanInfoListener() {
                @Override
                public void onFileInfoList(int fileType, List<BaseBean> list, long totalSize) {
                    // Results that arrive after the screen is gone or finishing are dropped.
                    if (view == null || view.getActivity().isFinishing()) {
                        return;
                    }
                    if (fileType == WxScanner.TYPE_IMAGE) {
                        view.showImageResult(totalSize, WxScanner.byDay(list));
                    } else if (fileType == WxScanner.TYPE_VIDEO) {
                        view.showVideoResult(totalSize, WxScanner.byDay(list));
                    } else {
                        view.showFileResult(totalSize);
                    }
                }

                @Override
                public void onFileInfoLoading(int fileType, long totalSize) {
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }
}
