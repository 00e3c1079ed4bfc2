/*
 * Scans external storage for one app's junk on a daemon thread, sums the size of each category,
 * and posts the lists back through a main-thread handler to show, which builds one checkable row
 * per category. junk, sizes and checked are parallel by category index and are only ever set in
 * show, on the main thread; selectedSize and showSelected read them to label the clean button.
 * clean deletes the checked categories on a second daemon thread. It then records the freed size
 * on the main thread, clears ScanManager if anything was freed and asks the host to show its
 * clean-end ad. While a delete is running, clean ignores taps and handleBackPressed returns false.
 */
package com.quatano.tools.clean.wxclean;

import android.os.Handler;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatano.ads.BaseFragment;
import com.quatano.ads.BasePresenter;
import com.quatano.ads.FileSizeFormatter;
import com.quatano.ads.RubbishScanner;
import com.quatano.ads.ScanManager;
import com.quatano.ads.WxScanner;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseAdFunFragmentActivity;
import com.quatano.tools.clean.widget.HeaderView;

import java.io.File;
import java.util.List;

/**
 * WeChat's junk (QQ's on the QQ screen): caches, logs and temporary files found on external
 * storage, each with its size and a check; clean deletes the checked ones and the host shows the
 * freed size on its result page.
 */
public class CleanWXFragment extends BaseFragment {

    public static final String TAG = CleanWXFragment.class.getSimpleName();
    /**
     * Row labels in the order of WxScanner.junk's lists. show indexes this array by list position,
     * so it needs an entry for each list returned.
     */
    private static final int[] CATEGORIES = {R.string.wx_junk_cache, R.string.wx_junk_log, R.string.wx_junk_temp};

    /**
     * Both worker threads post here, so every view and field change happens on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<List<File>> junk;
    private long[] sizes;
    /**
     * Parallel by category index with junk and sizes; all three are null until the first scan
     * result is shown.
     */
    private boolean[] checked;
    /**
     * True from the start of a clean until its result is posted; it blocks a second clean and the
     * back button.
     */
    private boolean deleting;
    /**
     * Stays 0 until a clean finishes, and then holds the size that was selected when clean was
     * tapped.
     */
    private long cleanedSize;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wx_clean;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    private WxScanner.App app() {
        // Scans for QQ junk only when hosted by CleanQQActivity; any other host gets WeChat.
        return getActivity() instanceof CleanQQActivity ? WxScanner.App.QQ : WxScanner.App.WECHAT;
    }

    @Override
    public void initView(View root) {
        ((HeaderView) root.findViewById(R.id.header_wx_clean)).init(
                app() == WxScanner.App.QQ ? R.string.clean_qq : R.string.clean_wx,
                v -> requireActivity().onBackPressed());
        root.findViewById(R.id.btn_wx_clean).setOnClickListener(v -> clean());
        ((BaseAdFunFragmentActivity) requireActivity()).preloadCustomAdIfNeeded();
    }

    @Override
    public void initData() {
        // Read on the main thread before the worker starts, because it needs the activity.
        final WxScanner.App app = app();
        Thread scan = new Thread(() -> {
            List<List<File>> found = WxScanner.junk(Environment.getExternalStorageDirectory(), app);
            long[] sizesFound = new long[found.size()];
            for (int i = 0; i < found.size(); i++) {
                for (File file : found.get(i)) {
                    // A category's size is the sum of its entries; for example, 2 MB and 3 MB of
                    // cache give 5 MB.
                    sizesFound[i] += RubbishScanner.sizeOf(file);
                }
            }
            main.post(() -> show(found, sizesFound));
        }, "wx-junk-scan");
        // Daemon, so a scan that is still running does not keep the process alive.
        scan.setDaemon(true);
        scan.start();
    }

    private void show(List<List<File>> found, long[] foundSizes) {
        // The view may be gone by the time the scan posts, in which case the result is dropped.
        if (getView() == null) {
            return;
        }
        junk = found;
        sizes = foundSizes;
        checked = new boolean[found.size()];
        LinearLayout list = requireView().findViewById(R.id.ll_wx_junk);
        list.removeAllViews();
        for (int i = 0; i < found.size(); i++) {
            // Final copy of the index for use in the click lambda.
            final int category = i;
            // Categories that hold bytes start checked, and empty ones start unchecked.
            checked[i] = sizes[i] > 0;
            View row = getLayoutInflater().inflate(R.layout.item_wx_junk, list, false);
            ((TextView) row.findViewById(R.id.tv_junk_name)).setText(CATEGORIES[i]);
            ((TextView) row.findViewById(R.id.tv_junk_size)).setText(FileSizeFormatter.format(sizes[i]).getDisplayText());
            ImageView check = row.findViewById(R.id.iv_junk_check);
            check.setImageResource(checked[i] ? R.drawable.check : R.drawable.uncheck);
            check.setOnClickListener(v -> {
                checked[category] = !checked[category];
                check.setImageResource(checked[category] ? R.drawable.check : R.drawable.uncheck);
                showSelected();
            });
            list.addView(row);
        }
        showSelected();
    }

    private long selectedSize() {
        long size = 0;
        // Before the first scan, sizes is null and the result is 0.
        for (int i = 0; sizes != null && i < sizes.length; i++) {
            if (checked[i]) {
                size += sizes[i];
            }
        }
        return size;
    }

    private void showSelected() {
        long total = 0;
        for (long size : sizes) {
            total += size;
        }
        ((TextView) requireView().findViewById(R.id.tv_wx_junk_total)).setText(total == 0
                ? getString(R.string.label_base_state) : FileSizeFormatter.format(total).getDisplayText());
        Button clean = requireView().findViewById(R.id.btn_wx_clean);
        // Example: sizes of 5 MB, 0 and 1 MB, with the first and last checked, total 6 MB, and the
        // button offers to clean 6 MB; unchecking both disables it. With nothing found, the button
        // stays enabled as the done button, and a clean then reports label_base_state.
        clean.setEnabled(total == 0 || selectedSize() > 0);
        clean.setText(total == 0 ? getString(R.string.wx_clean_done)
                : getString(R.string.rubbish_clean_one_key, FileSizeFormatter.format(selectedSize()).getDisplayText()));
    }

    /**
     * Deletes the checked categories, drops the cached junk scan and hands the freed size to the host.
     */
    private void clean() {
        // Ignored until the scan has shown results, and while a clean is running.
        if (junk == null || deleting) {
            return;
        }
        deleting = true;
        BaseAdFunFragmentActivity host = (BaseAdFunFragmentActivity) requireActivity();
        // The end ad is loaded before deleting starts and shown once deletion has finished.
        host.loadCleanEndAd();
        // The freed size comes from the scan's sizes for the checked categories, not from
        // measuring what the deletes remove.
        long freed = selectedSize();
        Thread delete = new Thread(() -> {
            for (int i = 0; i < junk.size(); i++) {
                if (checked[i]) {
                    for (File file : junk.get(i)) {
                        RubbishScanner.delete(file);
                    }
                }
            }
            main.post(() -> {
                deleting = false;
                cleanedSize = freed;
                if (freed > 0) {
                    // Clearing ScanManager is skipped when nothing was freed.
                    ScanManager.getInstance().clear();
                }
                host.showCleanEndAd(freed == 0 ? getString(R.string.label_base_state)
                        : FileSizeFormatter.format(freed).getDisplayText());
            });
        }, "wx-junk-clean");
        delete.setDaemon(true);
        delete.start();
    }

    /**
     * False while a clean is deleting, so the screen stays.
     */
    public boolean handleBackPressed() {
        return !deleting;
    }

    public long getCleanedSize() {
        return cleanedSize;
    }
}
