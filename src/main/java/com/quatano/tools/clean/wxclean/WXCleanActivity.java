/*
 * Lists the files of one scanned category grouped by day and lets the user toggle single files or
 * all of them, then deletes the selected ones after an AlertDialog confirmation. onCreate reads
 * the intent extras, wires the grouped adapter and the buttons, then starts a ScanManager scan for
 * the type in "extra_new_clean_type" and subscribes to it. Each delivered list replaces groups
 * through WxScanner.byDay. The groups array is the one piece of shared state: the adapter reads it
 * by position, the selection helpers walk every file in it, and refresh recomputes all derived
 * views from it after every change.
 */
package com.quatano.tools.clean.wxclean;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.quatano.ads.BaseBean;
import com.quatano.ads.CleanCallbacks;
import com.quatano.ads.TimeUtils;
import com.quatano.ads.FileSizeFormatter;
import com.quatano.ads.MediaFile;
import com.quatano.ads.MediaGroup;
import com.quatano.ads.RubbishScanner;
import com.quatano.ads.ScanManager;
import com.quatano.ads.WxScanner;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One WeChat category (images, videos or files) by day: each file with its thumbnail or icon,
 * name, size and date; the user selects some or all and deletes them after confirming.
 */
public class WXCleanActivity extends AppCompatActivity {

    /**
     * Day groups in display order; the adapter and the click handler reach them only through
     * valueAt, so group positions and indexes here always agree. A scan result replaces the whole
     * array, and deleteSelected changes it in place.
     */
    private SparseArray<MediaGroup> groups = new SparseArray<>();
    private Adapter adapter;
    /**
     * Only the value 1 shows the play badge on each row; the default is 0.
     */
    private int itemType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_clean_list);
        itemType = getIntent().getIntExtra("extra_item_type", 0);
        ((HeaderView) findViewById(R.id.header_wx_list)).init(getIntent().getIntExtra("extra_title",
                R.string.file_manager_wx_clean), v -> finish());
        RecyclerView list = findViewById(R.id.rv_wx_files);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        list.setAdapter(adapter);
        // group and child are adapter positions, which map straight onto valueAt(group) and its
        // file list because getGroupCount and getChildrenCount read the same array.
        adapter.setOnChildClickListener((a, holder, group, child) -> {
            MediaFile file = groups.valueAt(group).getFiles().get(child);
            file.setSelected(!file.isSelected());
            refresh();
        });
        findViewById(R.id.iv_wx_select_all).setOnClickListener(v -> {
            // If every file is already selected this clears them all; otherwise it selects all.
            // With no files, allSelected is false, so select is true and the loop does nothing.
            boolean select = !allSelected();
            for (MediaFile file : files()) {
                file.setSelected(select);
            }
            refresh();
        });
        // The count in the message is taken when the button is pressed. The button is disabled
        // while nothing is selected, so the dialog never asks about zero files.
        findViewById(R.id.btn_wx_delete).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(getString(R.string.wx_clean_delete_confirm, selectedFiles().size()))
                .setPositiveButton(R.string.wx_clean_delete, (dialog, which) -> deleteSelected())
                .setNegativeButton(R.string.dialog_cancel, null)
                .show());
        // onBindChildViewHolder reads the same extra again to choose between a fixed icon and a
        // thumbnail.
        int type = getIntent().getIntExtra("extra_new_clean_type", WxScanner.TYPE_IMAGE);
        ScanManager.getInstance().start(type);
        // Selection lives on the MediaFile objects, so a new list from the scanner carries
        // whatever selected flags its objects hold.
        ScanManager.getInstance().subscribe(type, new CleanCallbacks.CleanInfoListener() {
            @Override
            public void onFileInfoList(int fileType, List<BaseBean> list, long totalSize) {
                // Results that arrive while the activity is finishing are dropped, so a closing
                // screen is never rebuilt.
                if (!isFinishing()) {
                    groups = WxScanner.byDay(list);
                    refresh();
                }
            }

            // Progress updates are ignored; only the full list in onFileInfoList changes the
            // screen.
            @Override
            public void onFileInfoLoading(int fileType, long totalSize) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Builds a new flat list on each call, in group order and then file order. It is not a view of
     * the groups.
     */
    private ArrayList<MediaFile> files() {
        ArrayList<MediaFile> files = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            files.addAll(groups.valueAt(i).getFiles());
        }
        return files;
    }

    private ArrayList<MediaFile> selectedFiles() {
        ArrayList<MediaFile> selected = new ArrayList<>();
        for (MediaFile file : files()) {
            if (file.isSelected()) {
                selected.add(file);
            }
        }
        return selected;
    }

    private boolean allSelected() {
        // False for an empty list, so the select-all icon stays unchecked when there is nothing to
        // show.
        return !files().isEmpty() && selectedFiles().size() == files().size();
    }

    private void deleteSelected() {
        // Groups and files are walked from the end so that removeAt(i) and remove(j) only shift
        // entries already visited. For example, with a day [a selected, b, c selected], j=2
        // removes c, then j=0 removes a, which leaves [b].
        for (int i = groups.size() - 1; i >= 0; i--) {
            List<MediaFile> day = groups.valueAt(i).getFiles();
            for (int j = day.size() - 1; j >= 0; j--) {
                // The && makes deletion run only for selected files. A file whose delete returns
                // false stays in the list and stays selected, so it is still counted.
                if (day.get(j).isSelected() && RubbishScanner.delete(new File(day.get(j).getPath()))) {
                    day.remove(j);
                }
            }
            // A day that loses all its files is dropped, so no header is shown without rows.
            if (day.isEmpty()) {
                groups.removeAt(i);
            }
        }
        // Runs after every confirmed deletion, even if no file was actually removed.
        ScanManager.getInstance().clear();
        refresh();
    }

    private void refresh() {
        // The adapter is notified first; the totals below are then summed from the same groups.
        adapter.notifyDataChanged();
        long size = 0;
        for (MediaFile file : selectedFiles()) {
            size += file.getFileSize();
        }
        ((TextView) findViewById(R.id.tv_wx_selected)).setText(
                getString(R.string.label_rubbish, FileSizeFormatter.format(size).getDisplayText()));
        ((ImageView) findViewById(R.id.iv_wx_select_all)).setImageResource(allSelected() ? R.drawable.check : R.drawable.uncheck);
        // Keeps the delete button disabled while nothing is selected.
        findViewById(R.id.btn_wx_delete).setEnabled(!selectedFiles().isEmpty());
        findViewById(R.id.tv_wx_empty).setVisibility(groups.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * One header per day group, with that day's files as its children.
     */
    private class Adapter extends GroupedRecyclerViewAdapter {

        Adapter() {
            super(WXCleanActivity.this);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.valueAt(groupPosition).getFiles().size();
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.item_wx_day;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.item_wx_file;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            // The day is read as an eight-digit integer: day / 10000 gives the year, day / 100 %
            // 100 the month and day % 100 the day. Zero padding applies, so 123456 prints as
            // 0012-34-56, and Locale.ROOT keeps the digits ASCII.
            int day = groups.valueAt(groupPosition).getDay();
            ((TextView) holder.get(R.id.tv_wx_day)).setText(String.format(Locale.ROOT,
                    "%04d-%02d-%02d", day / 10000, day / 100 % 100, day % 100));
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            MediaFile file = groups.valueAt(groupPosition).getFiles().get(childPosition);
            ImageView thumb = holder.get(R.id.iv_wx_thumb);
            // Documents get a fixed icon. Images and videos get a Glide thumbnail loaded from the
            // file path, with a placeholder shown until it loads.
            if (getIntent().getIntExtra("extra_new_clean_type", WxScanner.TYPE_IMAGE) == WxScanner.TYPE_FILE) {
                thumb.setImageResource(R.drawable.wx_clean_file_clean_icon);
            } else {
                Glide.with(WXCleanActivity.this).load(file.getPath()).placeholder(R.drawable.default_clean_img).into(thumb);
            }
            holder.get(R.id.iv_wx_play).setVisibility(itemType == 1 ? View.VISIBLE : View.GONE);
            ((TextView) holder.get(R.id.tv_wx_name)).setText(file.getFileName());
            ((TextView) holder.get(R.id.tv_wx_size)).setText(FileSizeFormatter.format(file.getFileSize()).getDisplayText()
                    + "  " + TimeUtils.format(file.getDate(), "yyyy-MM-dd HH:mm"));
            ImageView check = holder.get(R.id.iv_wx_check);
            // Rebound on every refresh through notifyDataChanged, so the check mark follows the
            // file's selected flag.
            check.setImageResource(file.isSelected() ? R.drawable.check : R.drawable.uncheck);
        }
    }
}
