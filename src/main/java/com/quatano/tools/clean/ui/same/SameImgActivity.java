/*
 * Shows groups of similar pictures in a three-column grid and lets the user choose which copies to
 * clean. initData wires the adapter and starts the presenter's scan. The presenter reports back
 * through onSimilarGroupsLoaded, which either shows the no-data view or keeps the groups and
 * refreshes the grid. The groups list is the shared state. The auto-select checkbox rewrites every
 * file's select flag and each group's selected size, onCheckedChanged derives the checkbox and
 * clean-button state back from those flags, and the clean button counts selected files for the
 * confirm dialog.
 */
package com.quatano.tools.clean.ui.same;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quatano.ads.DensityUtil;
import com.quatano.ads.ConfirmDialog;
import com.quatano.ads.SameImgAdapter;
import com.quatano.ads.SameImgPresenter;
import com.quatano.ads.SameImgView;
import com.quatano.ads.ScanManager;
import com.quatano.ads.SimilarPictures;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseActivity;
import com.quatano.tools.clean.similarpicture.SimilarPictureBean;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.group.StickyHeaderLayout;

import java.util.List;

public class SameImgActivity extends BaseActivity<SameImgPresenter, SameImgView>
        implements SameImgView, View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        ConfirmDialog.Listener {
    public static final String TAG = SameImgActivity.class.getSimpleName();

    @BindView(R.id.header_same_img)
    public HeaderView headerView;
    @BindView(R.id.shl_same_img)
    public StickyHeaderLayout shlSameImg;
    @BindView(R.id.rv_same_img)
    public RecyclerView rvSameImg;
    @BindView(R.id.iv_same_img_filter_checkbox)
    public CheckBox mAutoSelect;
    @BindView(R.id.btn_same_img_clean)
    public Button mCleanButton;
    @BindView(R.id.no_clean_data_view)
    public View mNoDataView;
    @BindView(R.id.button_bottom)
    public View mButtonBottom;

    /**
     * Null until the presenter delivers a non-empty result, and an empty or null result never
     * replaces it. The checkbox and checked-change handlers test it for null, and the presenter
     * reads it through getSimilarGroups.
     */
    public List<SimilarPictureBean> similarGroups;
    public SameImgAdapter adapter;
    /**
     * Starts true, so the clean button ignores clicks before anything is selected. It also picks
     * the button background: normal when true, press when false.
     */
    public boolean cleanDisabled = true;
    /**
     * Built once in initView with this activity as its confirm listener; its count is refreshed
     * before every show.
     */
    public ConfirmDialog deleteDialog;

    @Override
    public SameImgPresenter createPresenter() {
        return new SameImgPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_same_img;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initData() {
        adapter = new SameImgAdapter(this, this);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvSameImg.setLayoutManager(layoutManager);
        // The 4 is in dp and becomes pixels in the decoration's constructor.
        rvSameImg.addItemDecoration(new SpacingDecoration(this, 4));
        rvSameImg.setAdapter(adapter);
        // The adapter is attached before the scan starts, so a result reaching
        // onSimilarGroupsLoaded always has an adapter to fill.
        presenter.startScan();
    }

    @Override
    public void initView() {
        headerView.init(R.string.header_same_img, this);
        setStatusBarColor(R.color.common_white);
        // This is a click listener, not a checked-change listener. When onClick runs, the CheckBox
        // has already flipped, so isChecked is the user's new choice. The setChecked in
        // onCheckedChanged does not go through onClick.
        mAutoSelect.setOnClickListener(this);
        mCleanButton.setOnClickListener(this);
        deleteDialog = new ConfirmDialog(this, true);
        deleteDialog.setContent(R.string.delete_camera, 0);
        deleteDialog.setOnConfirmListener(this);
    }
    /**
     * 计算间距
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacingDecoration(Context context, int spacing) {
            this.spacing = DensityUtil.dp2px(context, spacing);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each cell gets the same offset on every side, so neighbouring cells end up two
            // spacings apart. With 4 dp that is 8 dp between cells and 4 dp at the border.
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }

    @Override
    public List<SimilarPictureBean> getSimilarGroups() {
        return similarGroups;
    }

    @Override
    public void onConfirm() {
        // Runs when the user confirms deleteDialog, and hands over to the presenter's stopScan.
        presenter.stopScan();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every exit that goes through finish also stops the
        // similar-picture scan. This includes the header back click.
        ScanManager.getInstance().stop(SimilarPictures.TYPE);
    }

    @Override
    public void onSimilarGroupsLoaded(long totalSize, List<SimilarPictureBean> similarGroups) {
        // Null and empty results take the same path: the list and the bottom clean bar are hidden
        // and the placeholder is shown. On a first empty load similarGroups stays null.
        if (similarGroups == null || similarGroups.size() == 0) {
            shlSameImg.setVisibility(View.GONE);//显示无数据提示layout
            mNoDataView.setVisibility(View.VISIBLE);
            mButtonBottom.setVisibility(View.GONE);
        } else {
            this.similarGroups = similarGroups;
            adapter.setData(similarGroups);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * flag1 becomes the checkbox state. It stays true only if every group has a file list, no best
     * file is selected and every other file is selected. flag2 stays true only if no group has a
     * selected size above zero, and it becomes cleanDisabled. Example: files best unselected, A
     * selected, C unselected stop the scan at C, so the box unticks. If A's size is in the group's
     * select size, flag2 turns false and the button becomes active.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // sync the auto-select checkbox and the clean button with the current selection
        List<SimilarPictureBean> similarGroups = this.similarGroups;
        if (similarGroups == null) {
            return;
        }
        boolean flag1 = true;
        boolean flag2 = true;
        for (SimilarPictureBean group : similarGroups) {
            List<SimilarPictureBean> files = group.childData;
            if (files == null) {
                flag1 = false;
                // A group without a file list fails the auto-select pattern, and the continue also
                // leaves it out of the size check below.
                continue;
            }
            for (SimilarPictureBean file : files) {
                if (file.isBest) {
                    if (file.isSelect()) {
                        flag1 = false;
                        // The break ends only this group's file scan. The outer loop goes on, so
                        // every later group still has its selected size checked.
                        break;
                    }
                } else {
                    if (!file.isSelect()) {
                        flag1 = false;
                        break;
                    }
                }
            }
            long selectSize = group.getSelectSize();
            if (selectSize > 0L) {
                flag2 = false;
            }
        }
        cleanDisabled = flag2;
        mAutoSelect.setChecked(flag1);
        mCleanButton.setBackgroundResource(cleanDisabled ? R.drawable.default_button_normal : R.drawable.default_button_press);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left://finish Activity;
            case R.id.header_title://finish Activity;
                finish();
                break;
            case R.id.iv_same_img_filter_checkbox://选择和取消选择;
                if (similarGroups != null) {
                    if (mAutoSelect.isChecked()) {
                        // Applies the auto-select pattern: each non-best file is selected, each
                        // best file is cleared, and the group size is rebuilt from zero. Example:
                        // best 1 MB, others 2 MB and 3 MB give a select size of 5 MB.
                        for (SimilarPictureBean group : similarGroups) {
                            group.setSelectSize(0L);
                            List<SimilarPictureBean> files = group.childData;
                            if (files != null) {
                                for (SimilarPictureBean file : files) {
                                    if (file.isBest) {
                                        file.setSelect(false);
                                    } else {
                                        file.setSelect(true);
                                        group.setSelectSize(group.getSelectSize() + file.getFileSize());
                                    }
                                }
                            }
                        }
                        cleanDisabled = false;
                    } else {
                        // Unticking clears every file and every group size, which disables
                        // cleaning.
                        for (SimilarPictureBean group : similarGroups) {
                            group.setSelectSize(0L);
                            List<SimilarPictureBean> files = group.childData;
                            if (files != null) {
                                for (SimilarPictureBean file : files) {
                                    file.setSelect(false);
                                }
                            }
                        }
                        cleanDisabled = true;
                    }
                    adapter.notifyDataSetChanged();
                }
                // Also runs when similarGroups is null; cleanDisabled then keeps its previous
                // value.
                mCleanButton.setBackgroundResource(cleanDisabled ? R.drawable.default_button_normal : R.drawable.default_button_press);
                break;
            case R.id.btn_same_img_clean:
                // A disabled button ignores the click. Otherwise the dialog shows how many files
                // are selected.
                if (!cleanDisabled) {
                    deleteDialog.setCount(getSelectedCount());
                    deleteDialog.show();
                }
                break;
        }
    }

    /**
     * Counts files whose select flag is set across all groups and skips groups without a file
     * list. It reads similarGroups without a null test. Its only caller needs cleanDisabled false,
     * which is set only after similarGroups was found non-null.
     */
    private int getSelectedCount() {
        int count = 0;
        for (SimilarPictureBean similarPictureBean : similarGroups) {
            List<SimilarPictureBean> files = similarPictureBean.childData;
            if (files != null) {
                for (SimilarPictureBean similarPictureBean1 : files) {
                    if (similarPictureBean1.isSelect()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

}
