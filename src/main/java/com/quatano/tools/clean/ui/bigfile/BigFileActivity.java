/*
 * Shows a list of large files that the user can select and delete. showBigFiles receives the
 * files, turns them into BigFileItem rows for the adapter, and sets each row's selection.
 * updateSelectState keeps three things in step: the select-all box, the mNoneSelected flag and the
 * clean button's background. Pressing clean opens a ConfirmDialog that is reused each time.
 * onConfirm then passes the selected rows to the presenter for deletion and asks it to reload.
 */
package com.quatano.tools.clean.ui.bigfile;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quatano.ads.BaseBean;
import com.quatano.ads.BigFileAdapter;
import com.quatano.ads.BigFileItem;
import com.quatano.ads.BigFilePresenter;
import com.quatano.ads.BigFileView;
import com.quatano.ads.ConfirmDialog;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseActivity;
import com.quatano.tools.clean.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class BigFileActivity extends BaseActivity<BigFilePresenter, BigFileView>
        implements View.OnClickListener, BigFileView,
        CompoundButton.OnCheckedChangeListener, ConfirmDialog.Listener {

    public static final String TAG = BigFileActivity.class.getSimpleName();

    @BindView(R.id.header_view)
    public HeaderView mHeaderView;
    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_select_checkbox)
    public CheckBox mSelectAll;
    @BindView(R.id.btn_clean)
    public Button mCleanButton;
    @BindView(R.id.no_data_view)
    public View mNoDataView;
    @BindView(R.id.button_bottom)
    public View mButtonBottom;
    /**
     * Holds the BigFileItem rows. Its item list is what the counting, select-all and delete code
     * read.
     */
    public BigFileAdapter mAdapter;
    /**
     * Created once in initView and reused each time clean is pressed; only its count changes
     * between showings.
     */
    public ConfirmDialog mDeleteDialog;
    /**
     * True when no item is selected. It starts true, so the clean button does nothing until a list
     * with a selection has been shown.
     */
    public boolean mNoneSelected = true;

    /**
     * Counts the selected rows by scanning the adapter's items. The count is used only as the
     * number shown in the delete dialog.
     */
    private int getSelectedCount() {
        List<BigFileItem> files = mAdapter.getItems();
        int num = 0;
        for (BigFileItem file : files) {
            if (file.isSelected()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Derives two facts in one pass: the select-all box is checked only when every item is
     * selected, and mNoneSelected stays true only when none is. With three items and one selected,
     * the box is unchecked and mNoneSelected is false, so the button gets the pressed background.
     * An empty list leaves the box checked and mNoneSelected true.
     */
    private void updateSelectState(List<BigFileItem> files) {
        boolean checked = true;
        mNoneSelected = true;
        for (BigFileItem file : files) {
            if (file.isSelected()) {
                mNoneSelected = false;
            } else {
                checked = false;
            }
        }

        mSelectAll.setChecked(checked);
        mCleanButton.setBackgroundResource(mNoneSelected ? R.drawable.default_button_normal
                : R.drawable.default_button_press);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_file;
    }

    @Override
    public void initData() {
        mAdapter = new BigFileAdapter(this, this);

        // A grid with span count 1 lays the rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The adapter is attached before loading, so mAdapter already exists when the file list is
        // delivered.
        presenter.loadData();
    }

    @Override
    public void initView() {
        // The header reports its clicks to onClick, where header_left and header_title close the
        // screen.
        mHeaderView.init(R.string.header_big_file, this);
        setStatusBarColor(R.color.common_white);
        mSelectAll.setOnClickListener(this);
        mCleanButton.setOnClickListener(this);

        // The dialog calls back onConfirm or cancel on this activity.
        mDeleteDialog = new ConfirmDialog(this,true);
        mDeleteDialog.setContent(R.string.delete_big_file, 0);
        mDeleteDialog.setOnConfirmListener(this);
    }

    @Override
    public BigFilePresenter createPresenter() {
        return new BigFilePresenter(this);
    }

    @Override
    public void showBigFiles(List<BaseBean> files, boolean selected) {


        // A null or empty result hides the list and the bottom bar and shows the no-data view. The
        // adapter keeps whatever items it had before.
        if (files == null || files.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
            mButtonBottom.setVisibility(View.GONE);
            return;
        }

        mRecyclerView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
        mButtonBottom.setVisibility(View.VISIBLE);
        mSelectAll.setChecked(true);

        List<BigFileItem> items = new ArrayList<>();
        for (BaseBean bean : files) {
            BigFileItem item = BigFileItem.fromBean(bean);
            // Each item's selection is the inverse of the flag. With selected == false every item
            // is marked selected, so the box stays checked and the clean button is enabled.
            item.setSelected(!selected);
            items.add(item);
        }

        // Runs after the items are built, so it overrides the setChecked(true) above whenever not
        // every item ends up selected.
        updateSelectState(items);
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onConfirm() {
        // BigFileItem is passed where BaseBean is expected, so the selected rows go to the
        // presenter as they are.
        List<BaseBean> files = new ArrayList<>();
        for (BigFileItem item : mAdapter.getItems()) {
            if (item.isSelected()) {
                files.add(item);
            }
        }

        presenter.deleteFiles(files);
        // Reloading right after the delete request lets the list reflect what was removed.
        presenter.loadData();
    }

    @Override
    public void cancel() {

    }

    /**
     * Recomputes the select-all box and the clean button from the current items. It is skipped
     * while the adapter has no list.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<BigFileItem> files = mAdapter.getItems();
        if (files != null) {
            updateSelectState(files);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
            case R.id.header_title:
                finish();
                break;
            // A CheckBox toggles itself before its click listener runs, so isChecked() here is
            // already the new state, and every item is set to match it.
            case R.id.iv_select_checkbox:
                List<BigFileItem> files = mAdapter.getItems();
                if (files == null) {
                    return;
                }
                for (BigFileItem item : files) {
                    item.setSelected(mSelectAll.isChecked());
                }
                mAdapter.notifyDataSetChanged();
                updateSelectState(files);
                break;
            case R.id.btn_clean:
                // Nothing happens while no item is selected. Otherwise the dialog shows the
                // current selected count.
                if (!mNoneSelected) {
                    mDeleteDialog.setCount(getSelectedCount());
                    mDeleteDialog.show();
                }
                break;
            default:
                break;
        }
    }

}
