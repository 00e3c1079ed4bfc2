/*
 * Lists short-video cache files grouped by app package, and lets the user toggle files into a
 * selection and delete the selected ones after a confirmation dialog. onCreate copies the caches
 * from ShortVideoPresenter into two parallel lists, apps and files, both indexed by the group
 * position the grouped adapter uses. Every selection change and every delete ends in refresh.
 * refresh recomputes the remaining byte total, enables the delete button only while something is
 * selected, and redraws the list.
 */
package com.quatano.tools.clean.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.quatano.ads.FileSizeFormatter;
import com.quatano.ads.ShortVideoPresenter;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.widget.HeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The short-video caches per app: each file with its size; the user selects files and deletes
 * them after confirming, and the remaining size shows.
 */
public class ShortVideoDetailActivity extends AppCompatActivity {

    /**
     * Package names, one per group; files holds that group's files at the same index, and the two
     * lists must stay the same length.
     */
    private final List<String> apps = new ArrayList<>();
    /**
     * Each group is a new ArrayList, so deleteSelected can remove entries from it without changing
     * the lists returned by findCaches.
     */
    private final List<List<File>> files = new ArrayList<>();
    /**
     * Files the user has marked; File equality compares path names, so one path is selected at
     * most once.
     */
    private final Set<File> selected = new HashSet<>();
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_detail);
        ((HeaderView) findViewById(R.id.header_short_video_detail)).init(R.string.shortvideo, v -> finish());
        for (Map.Entry<String, List<File>> app : ShortVideoPresenter.findCaches(this).entrySet()) {
            apps.add(app.getKey());
            files.add(new ArrayList<>(app.getValue()));
        }
        RecyclerView list = findViewById(R.id.rv_short_video_files);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        // A tap toggles the file: remove returns false when the file was not selected, and only
        // then is it added.
        adapter.setOnChildClickListener((a, holder, group, child) -> {
            File file = files.get(group).get(child);
            if (!selected.remove(file)) {
                selected.add(file);
            }
            refresh();
        });
        list.setAdapter(adapter);
        // The message is built on each click, so the dialog shows the selection count at that
        // moment.
        findViewById(R.id.btn_short_video_delete).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(getString(R.string.wx_clean_delete_confirm, selected.size()))
                .setPositiveButton(R.string.wx_clean_delete, (dialog, which) -> deleteSelected())
                .setNegativeButton(R.string.dialog_cancel, null)
                .show());
        // This first refresh shows the total and leaves the delete button disabled, since nothing
        // is selected yet.
        refresh();
    }

    private void deleteSelected() {
        for (List<File> appFiles : files) {
            // The walk goes backwards so that removing index i does not shift the indices still to
            // visit.
            for (int i = appFiles.size() - 1; i >= 0; i--) {
                // A file leaves the list only if delete returns true; a file that fails to delete
                // stays listed and counted, while the selection is still cleared below.
                if (selected.contains(appFiles.get(i)) && appFiles.get(i).delete()) {
                    appFiles.remove(i);
                }
            }
        }
        selected.clear();
        refresh();
    }

    private void refresh() {
        // File.length gives 0 for a file that no longer exists, so vanished files add nothing. For
        // example, files of 1000 and 2500 bytes give 3500 before formatting.
        long remaining = 0;
        for (List<File> appFiles : files) {
            for (File file : appFiles) {
                remaining += file.length();
            }
        }
        ((TextView) findViewById(R.id.tv_short_video_remaining)).setText(
                getString(R.string.shortvideo_remaining, FileSizeFormatter.format(remaining).getDisplayText()));
        findViewById(R.id.btn_short_video_delete).setEnabled(!selected.isEmpty());
        // The whole list is redrawn so that every check icon matches the current selection.
        adapter.notifyDataChanged();
    }

    /**
     * Groups are apps and children are their files; positions map directly into apps and files.
     */
    private class Adapter extends GroupedRecyclerViewAdapter {

        Adapter() {
            super(ShortVideoDetailActivity.this);
        }

        @Override
        public int getGroupCount() {
            return apps.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return files.get(groupPosition).size();
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.item_wx_day;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.item_rubbish_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            PackageManager pm = getPackageManager();
            // The package name is shown if the label cannot be loaded.
            CharSequence name = apps.get(groupPosition);
            try {
                ApplicationInfo info = pm.getApplicationInfo(apps.get(groupPosition), 0);
                name = info.loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled meanwhile
            }
            ((TextView) holder.get(R.id.tv_wx_day)).setText(name);
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            File file = files.get(groupPosition).get(childPosition);
            ((TextView) holder.get(R.id.tv_child_name)).setText(file.getName());
            ((TextView) holder.get(R.id.tv_child_size)).setText(FileSizeFormatter.format(file.length()).getDisplayText());
            ((ImageView) holder.get(R.id.iv_child_check)).setImageResource(
                    selected.contains(file) ? R.drawable.check : R.drawable.uncheck);
        }
    }
}
