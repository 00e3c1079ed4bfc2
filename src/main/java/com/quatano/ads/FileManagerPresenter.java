/*
 * Starts the similar-picture scan and the three WeChat scans through the shared ScanManager and
 * passes their results to the view. Each loadData call takes a new load number, and every listener
 * it subscribes carries that number, so results of an earlier load are dropped. The three WeChat
 * listeners share a size sum and a count of answered types, and report only once all three have
 * answered.
 */
package com.quatano.ads;

import com.quatano.tools.clean.similarpicture.SimilarPictureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub's figures: the similar pictures (type 12) and the WeChat files (types 6, 7 and 11
 * together). Each load answers both, on the main thread, also when nothing is found.
 */
public class FileManagerPresenter extends BaseActivityPresenter<FileManagerView> {

    private static final int[] WX_TYPES = {WxScanner.TYPE_IMAGE, WxScanner.TYPE_VIDEO, WxScanner.TYPE_FILE};

    /**
     * Counts loads; only listeners holding the current value may reach the view. Example: after
     * two loadData calls it is 2, and listeners made with 1 are silenced.
     */
    private int load;

    public FileManagerPresenter(FileManagerView view) {
    }

    public void loadData() {
        final int current = ++load;
        ScanManager scans = ScanManager.getInstance();
        scans.stop(SimilarPictures.TYPE);
        scans.start(SimilarPictures.TYPE);
        scans.subscribe(SimilarPictures.TYPE, new Listener(current) {
            @Override
            void onResult(int type, List<BaseBean> list, long total) {
                List<SimilarPictureBean> groups = new ArrayList<>();
                for (BaseBean bean : list) {
                    // Every result bean of this scan must be a SimilarPictureBean, or the cast
                    // throws.
                    groups.add((SimilarPictureBean) bean);
                }
                view.showSimilarPictures(total, groups);
            }
        });
        // One-element arrays, because the anonymous listeners can only capture effectively final
        // locals; the three listeners of this load share and change them.
        final long[] wxSize = {0};
        final int[] wxTypes = {0};
        for (int type : WX_TYPES) {
            scans.stop(type);
            scans.start(type);
            scans.subscribe(type, new Listener(current) {
                @Override
                void onResult(int type, List<BaseBean> list, long total) {
                    wxSize[0] += total;
                    // Example: totals of 100, 200 and 300 reach the view once, as 600, when the
                    // third type answers.
                    if (++wxTypes[0] == WX_TYPES.length) {
                        view.showWxCleanSize(wxSize[0]);
                    }
                }
            });
        }
    }

    /**
     * Hears only the results of the latest load, while the view is attached.
     */
    private abstract class Listener implements CleanCallbacks.CleanInfoListener {
        private final int load;

        Listener(int load) {
            this.load = load;
        }

        abstract void onResult(int type, List<BaseBean> list, long total);

        @Override
        public void onFileInfoList(int fileType, List<BaseBean> list, long totalSize) {
            if (load == FileManagerPresenter.this.load && view != null) {
                onResult(fileType, list, totalSize);
            }
        }

        @Override
        public void onFileInfoLoading(int fileType, long totalSize) {
        }

        @Override
        public void onFinish() {
        }
    }
}
