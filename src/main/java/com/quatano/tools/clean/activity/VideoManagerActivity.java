/*
 * Lists the device's videos and deletes a chosen set. The presenter loads the list in initData,
 * and again once storage permission is granted, and passes it to showVideos. Row taps toggle
 * selection through the presenter; the row check marks select through the adapter, whose listener
 * feeds updateDeleteButton. Delete asks for confirmation, shows pbJunk and passes the selected
 * paths to the presenter; onDeleteFinished then hides the wheel, reports success and drops the
 * deleted rows. Leaving by back or by the header posts VideoManagerExitEvent on RxBus.
 */
package com.quatano.tools.clean.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.quatano.ads.RxBus;
import com.quatano.ads.SelectionState;
import com.quatano.ads.VideoAdapter;
import com.quatano.ads.VideoItem;
import com.quatano.ads.VideoManagerExitEvent;
import com.quatano.ads.VideoManagerPresenter;
import com.quatano.ads.VideoManagerView;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseActivity;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.PWheel;

import java.util.HashSet;
import java.util.List;

public class VideoManagerActivity extends BaseActivity<VideoManagerPresenter, VideoManagerView> implements VideoManagerView, View.OnClickListener, GroupedRecyclerViewAdapter.OnChildClickListener {
    @BindView(R.id.video_manager_header)
    public HeaderView headerView;
    @BindView(R.id.m_recyc_view)
    public RecyclerView mRecycView;
    @BindView(R.id.delete)
    public TextView mDelete;
    @BindView(R.id.pb_junk)
    public PWheel pbJunk;
    public VideoAdapter adapter;
    public Animation enterAnimation;
    public Animation exitAnimation;

    public boolean exiting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_manager;
    }

    @Override
    public void initData() {
        // Loading starts before the permission answer arrives; the grant path in
        // onRequestPermissionsResult loads again.
        presenter.loadVideos();
    }

    @Override
    public void initView() {
        requestStoragePermissions();

        headerView.init(getResources().getString(R.string.my_video), this);

        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_window_enter);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_window_exit);

        mRecycView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoAdapter(this);
        // Row taps go to onChildClick; the action listener below covers the check marks.
        adapter.setOnChildClickListener(this);
        // The row's own check mark selects through the adapter; Delete follows it as after a tap.
        adapter.setOnItemActionListener(new VideoAdapter.OnItemActionListener() {
            @Override
            public void onSelectChanged(boolean hasSelection) {
                updateDeleteButton(new SelectionState(adapter.isAllSelected(), hasSelection));
            }

            @Override
            public void onItemClick(VideoItem item) {
            }

            @Override
            public void onEmpty() {
            }
        });
        mRecycView.setAdapter(adapter);
    }

    /**
     * Requests storage read and write with request code 1001; the videos are listed again once
     * it is granted.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"},
                1001);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the read permission, decides whether to reload.
        if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.loadVideos();
        }
    }

    @Override
    public VideoManagerPresenter createPresenter() {
        return new VideoManagerPresenter(this);
    }

    @Override
    public void showVideos(List<VideoItem> videos) {
        adapter.setItems(videos);
        // Each new list replays the slide-in layout animation.
        playListAnimation();

    }

    @Override
    public void updateDeleteButton(SelectionState state) {
        // The button is enabled when there is a selection or all are selected. Otherwise it is
        // greyed out and disabled.
        if (!state.hasSelection() && !state.isAllSelected()) {
            if (!state.hasSelection() && !state.isAllSelected()) {
                mDelete.setBackgroundResource(R.drawable.default_button_normal_color);
                mDelete.setEnabled(false);
            }
        } else {
            mDelete.setBackgroundResource(R.drawable.default_button_press_color);
            mDelete.setEnabled(true);
        }
    }

    @Override
    public void onDeleteFinished(HashSet<String> deletedPaths) {
        // The success dialog has no cancel button and a null confirm listener; the adapter then
        // removes the rows whose paths are in deletedPaths.
        pbJunk.setVisibility(View.GONE);

        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText(getString(R.string.manager_delete));
        dialog.setContentText(getString(R.string.imaginary_delete));
        dialog.setConfirmText(getString(R.string.OK));
        dialog.showCancelButton(false);
        dialog.setCancelClickListener(null);
        dialog.setConfirmClickListener(null);
        dialog.show();

        adapter.removeItems(deletedPaths);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back and the two header buttons all post VideoManagerExitEvent before finishing.
        RxBus.getDefault().post(new VideoManagerExitEvent());

        exiting = true;
        releaseResources();
        finish();
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // groupPosition is not used: childPosition indexes the adapter's flat item list directly,
        // and the whole list is redrawn after the presenter toggles the path.
        VideoItem item = this.adapter.getItems().get(childPosition);
        presenter.toggleVideo(item.getPath());
        this.adapter.notifyDataChanged();
    }
    private void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header's left button and title both act as back.
            case R.id.header_left:
            case R.id.header_title:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void playListAnimation() {
        LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_right);
        mRecycView.setLayoutAnimation(lac);
        mRecycView.scheduleLayoutAnimation();
    }

    @OnClick(R.id.delete)
    public void onViewClicked() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(getString(R.string.are_you_sure))
                .setContentText(getString(R.string.recover_this_file))
                .setCancelText(getString(R.string.cancel_it))
                .setConfirmText(getString(R.string.delete_it))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        VideoManagerActivity.this.pbJunk.setVisibility(View.VISIBLE);
                        // The selected paths are read when the user confirms, not when the dialog
                        // opened; pbJunk stays visible until onDeleteFinished hides it.
                        presenter.deleteVideos(adapter.getSelectedPaths());

                    }
                }).show();


    }
}
