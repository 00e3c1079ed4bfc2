/*
 * Lists video items supplied by the presenter, lets the user select some or all of them, and
 * deletes the selection after a confirmation dialog. The adapter is built in initView over the
 * shared videos list. showVideos refills that list in place and then notifies the adapter. Changes
 * from the adapter listener, the select-all toggle and presenter callbacks all end in setting the
 * delete button's look and enabled state and the select icon. After a delete, showDeleteResult
 * hides the progress wheel, resets the controls and calls loadData again, which leads back into
 * showVideos. showVideos and updateSelectionViews both use adapter, so initView must have run
 * before either is called.
 */
package com.quatano.tools.clean.ui.video;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.quatano.ads.ManagerCloseEvent;
import com.quatano.ads.RxBus;
import com.quatano.ads.ScanManager;
import com.quatano.ads.SelectionState;
import com.quatano.ads.StorageScanner;
import com.quatano.ads.VideoAdapter;
import com.quatano.ads.VideoItem;
import com.quatano.ads.VideoPresenter;
import com.quatano.ads.VideoView;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseActivity;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.ListEmptyView;
import com.quatano.tools.clean.widget.PWheel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class VideoManagerActivity extends BaseActivity<VideoPresenter, VideoView> implements VideoView, View.OnClickListener {
    @BindView(R.id.audio_manager_header)
    public HeaderView audioManagerHeader;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.pb_junk)
    public PWheel pbJunk;
    @BindView(R.id.view_divider)
    public View viewDivider;
    @BindView(R.id.delete)
    public TextView tvDelete;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.view_header_divider)
    public View viewHeaderDivider;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    @BindView(R.id.lev_empty_view)
    public ListEmptyView levEmptyView;
    /**
     * The adapter is constructed with this same instance, and showVideos refills it with clear and
     * addAll rather than assigning a new list.
     */
    public List<VideoItem> videos = new ArrayList<>();

    /**
     * Created in initView; every selection query and change goes through it, so any method that
     * reads it needs initView to have run first.
     */
    public VideoAdapter adapter;

    @Override
    public void initData() {
        // Loading is handed to the presenter; the loaded items come back through showVideos and
        // delete results come back through showDeleteResult.
        presenter.loadData();
    }

    @Override
    public void initView() {
        // Storage read and write permission (request code 1001) is asked before anything is listed.
        requestStoragePermissions();
        setStatusBarColor(R.color.common_white);
        audioManagerHeader.init(R.string.wx_clean_video_clean, this);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before updateSelectionViews runs at the end of this method,
        // because that method reads its selection.
        adapter = new VideoAdapter(this, R.layout.video_audio_list_item, videos);
        adapter.setOnItemActionListener(new VideoAdapter.OnItemActionListener() {

            @Override
            public void onSelectChanged(boolean hasSelection) {
                // The hasSelection flag is ignored; the button and icon are recomputed from the
                // adapter's own selection, so they cannot drift from it.
                updateSelectionViews();
            }

            @Override
            public void onItemClick(VideoItem videoItem) {
                // A row tap plays the video by its path instead of changing its selection.
                presenter.playVideo(videoItem.getPath());
            }

            @Override
            public void onEmpty() {
                // Switches to the empty view when the adapter reports it has no items left,
                // without waiting for a reload.
                setEmptyViewVisible(true);
            }
        });
        rvContent.setAdapter(adapter);
        updateSelectionViews();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the video scan and posts a close event, so other listeners learn the manager was left.
        ScanManager.getInstance().stop(StorageScanner.TYPE_VIDEO);
        RxBus.getDefault().post(new ManagerCloseEvent());
        finish();
    }

    @Override
    public void onClick(View view) {
        // The header got this activity as its listener in initView, so its left arrow and its
        // title both run the same back handling as the system back key.
        switch (view.getId()) {
            case R.id.header_left:
            case R.id.header_title:
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.iv_select, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
                // Toggle: if every item is already selected, a tap clears them all; otherwise it
                // selects all of them, e.g. 3 of 5 selected becomes 5 of 5.
                if (adapter.isAllSelected()) {
                    adapter.unselectAll();
                } else {
                    adapter.selectAll();
                }
                // Refreshes the button and icon from the adapter's new selection right after the
                // toggle.
                updateSelectionViews();
                break;
            case R.id.delete:
                // Only the confirm button deletes; cancel just closes the dialog and leaves the
                // selection as it was.
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.are_you_sure))
                        .setContentText(getString(R.string.recover_this_file))
                        .setCancelText(getString(R.string.cancel_it))
                        .setConfirmText(getString(R.string.delete_it))
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // The wheel stays visible until showDeleteResult hides it; the
                                // selected items are read at the moment of confirming.
                                pbJunk.setVisibility(View.VISIBLE);
                                presenter.deleteVideos(adapter.getSelectedItems());
                            }
                        }).show();
                break;
        }
    }

    @Override
    public VideoPresenter createPresenter() {
        // The presenter is given this activity, which is its VideoView for callbacks.
        return new VideoPresenter(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Syncs the delete button and select-all icon with the adapter. The button is enabled only when at least one item is selected.
     */
    private void updateSelectionViews() {
        // With 0 items selected the button gets the normal drawable and is disabled; with 1 or
        // more it gets the pressed drawable and is enabled.
        if (adapter.getSelectedItems().size() > 0) {
            setDeleteButtonState(R.drawable.default_button_press, true);
        } else {
            setDeleteButtonState(R.drawable.default_button_normal, false);
        }

        // The icon's selected state mirrors isAllSelected, the same test onViewClicked uses to
        // choose between select-all and unselect-all.
        if (adapter.isAllSelected()) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }
    }

    @Override
    public void showVideos(List<VideoItem> videoItems) {
        // The old contents are replaced, not appended to, so a reload after a delete does not keep
        // the removed items.
        videos.clear();
        videos.addAll(videoItems);
        adapter.notifyDataSetChanged();
        // An empty result shows the empty view and skips the animation; a non-empty one animates
        // the rows and shows the list.
        if (videos.size() > 0) {
            runLayoutAnimation();
            setEmptyViewVisible(false);
        } else {
            setEmptyViewVisible(true);
        }
    }

    @Override
    public void onSelectStateChanged(SelectionState actionData) {
        // Either flag enables the button. The else-if test is the exact negation of the first, so
        // exactly one branch runs.
        if (actionData.hasSelection() || actionData.isAllSelected()) {
            setDeleteButtonState(R.drawable.default_button_press, true);
        } else if (!actionData.hasSelection() && !actionData.isAllSelected()) {
            setDeleteButtonState(R.drawable.default_button_normal, false);
        }
    }

    /**
     * Background and enabled flag always change together, so the button's look matches whether
     * taps on it are accepted.
     */
    private void setDeleteButtonState(int drawable, boolean enable) {
        tvDelete.setBackgroundResource(drawable);
        tvDelete.setEnabled(enable);
    }

    @Override
    public void showDeleteResult(HashSet<String> paths) {
        // Hides the wheel that was shown when the delete was confirmed.
        pbJunk.setVisibility(View.GONE);
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText(getString(R.string.manager_delete))
                .setContentText(getString(R.string.imaginary_delete))
                .setConfirmText(getString(R.string.OK))
                .showCancelButton(false)
                .setCancelClickListener(null)
                .setConfirmClickListener(null)
                .show();
        // Controls are reset here because the reload that follows refills only the list.
        setDeleteButtonState(R.drawable.default_button_normal, false);
        ivSelect.setSelected(false);
        // Reloads so that the list no longer shows the deleted videos.
        presenter.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_manager_new;
    }

    private void runLayoutAnimation() {
        // The controller is set before scheduling, so the next layout pass of rvContent plays it
        // over the rows that notifyDataSetChanged just refreshed.
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_right);
        rvContent.setLayoutAnimation(controller);
        rvContent.scheduleLayoutAnimation();
    }

    private void setEmptyViewVisible(boolean visible) {
        // The list and the empty view are exclusive: exactly one of them is visible after each
        // call.
        levEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        rvContent.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    // Requests storage read/write permissions.
    private void requestStoragePermissions() {
        // Both permissions are requested in a single call that uses request code 1001.
        String permissions[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, permissions, 1001);
    }

}
