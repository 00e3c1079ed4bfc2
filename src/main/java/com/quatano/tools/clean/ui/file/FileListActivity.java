/*
 * Base screen for a selectable list of files. A subclass supplies the title and the adapter, and
 * this class wires up the header, the select-all toggle and a confirm dialog that deletes. On
 * confirm, the sizes of the selected items are added to deletedSize, deleteSelected removes the
 * files and returns the paths it removed, the adapter drops just those items, and then onDeleted
 * runs. refresh keeps the select-all icon, the delete button and the empty view in step with the
 * adapter, so the adapter must be set first, which onCreate does before its own call.
 */
package com.quatano.tools.clean.ui.file;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatano.ads.FileListAdapter;
import com.quatano.ads.MediaFiles;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.function.model.OldFileInfo;
import com.quatano.tools.clean.widget.HeaderView;

import java.util.HashSet;

/**
 * A plain list of files: select some or all, delete them after confirming.
 */
public abstract class FileListActivity<T extends OldFileInfo> extends AppCompatActivity {

    protected FileListAdapter<T> adapter;
    /**
     * Running total of bytes over every confirmed delete on this screen. It is only ever added to
     * and never reset, so a subclass can report it when the screen closes.
     */
    protected long deletedSize;

    protected abstract int getTitleId();

    protected abstract FileListAdapter<T> createAdapter();

    /**
     * Deletes the selected files; the paths deleted.
     */
    protected HashSet<String> deleteSelected() {
        return MediaFiles.delete(adapter.getSelectedPaths());
    }

    /**
     * Hook run after each confirmed delete, once the adapter has dropped the removed items; it
     * does nothing by default.
     */
    protected void onDeleted() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        ((HeaderView) findViewById(R.id.header_file_list)).init(getTitleId(), v -> onBackPressed());
        RecyclerView list = findViewById(R.id.rv_file_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        list.setAdapter(adapter);
        // One toggle: when every item is already selected it clears the selection, and otherwise
        // it selects all.
        findViewById(R.id.iv_file_list_select_all).setOnClickListener(v -> {
            if (adapter.isAllSelected()) {
                adapter.unselectAll();
            } else {
                adapter.selectAll();
            }
        });
        findViewById(R.id.btn_file_list_delete).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(getString(R.string.wx_clean_delete_confirm, adapter.getSelectedItems().size()))
                .setPositiveButton(R.string.wx_clean_delete, (dialog, which) -> {
                    for (T item : adapter.getSelectedItems()) {
                        // Summed before deleteSelected runs, over the items that are selected at
                        // that moment.
                        deletedSize += item.getFileSize();
                    }
                    // Only the paths that deleteSelected returns leave the list, so a file it
                    // could not remove stays visible.
                    adapter.removeItems(deleteSelected());
                    onDeleted();
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show());
        // Sets the icon, the button and the empty view for the first time; the adapter must
        // already exist, which is why this comes after createAdapter.
        refresh();
    }

    /**
     * Shows the selection and the empty list; adapters call it when they change.
     */
    protected void refresh() {
        ((ImageView) findViewById(R.id.iv_file_list_select_all)).setImageResource(
                adapter.isAllSelected() ? R.drawable.check : R.drawable.uncheck);
        findViewById(R.id.btn_file_list_delete).setEnabled(!adapter.getSelectedItems().isEmpty());
        findViewById(R.id.lev_file_list_empty).setVisibility(adapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
