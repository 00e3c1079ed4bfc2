/*
 * Shows a list of files from the presenter and deletes the ones the user selects. initView
 * requests storage permissions, builds a PackageAdapter over the oldFiles list, and attaches it.
 * showFiles later refills that same list in place and notifies the adapter, so the adapter must
 * already exist by then. The delete button's drawable and enabled state follow the selection,
 * coming from the adapter listener, the select icon or onSelectionChanged. A confirmed delete
 * sends the selected paths to the presenter, and onFilesDeleted removes them from the list.
 * Leaving the screen stops the TYPE_APK scan and posts a CleanFinishedEvent.
 */
package com.quatano.tools.clean.ui.apppackage;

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

import com.quatano.ads.AppPackageCleanPresenter;
import com.quatano.ads.AppPackageCleanView;
import com.quatano.ads.CleanFinishedEvent;
import com.quatano.ads.RubbishScanner;
import com.quatano.ads.RxBus;
import com.quatano.ads.PackageAdapter;
import com.quatano.ads.ScanManager;
import com.quatano.ads.SelectionState;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseActivity;
import com.quatano.tools.clean.function.model.OldFileInfo;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.ListEmptyView;
import com.quatano.tools.clean.widget.PWheel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AppPackageCleanActivity extends BaseActivity<AppPackageCleanPresenter, AppPackageCleanView> implements AppPackageCleanView, View.OnClickListener {
    @BindView(R.id.header_view)
    public HeaderView headerView;

    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.pb_junk)
    public PWheel pbJunk;
    @BindView(R.id.lev_empty_view)
    public ListEmptyView levEmptyView;
    @BindView(R.id.view_divider)
    public View viewDivider;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;

    @BindView(R.id.view_header_divider)
    public View viewHeaderDivider;

    /**
     * Created in initView. refreshButtons, showFiles and the click handlers dereference it, so
     * they rely on initView having run.
     */
    public PackageAdapter adapter;

    /**
     * Given to the adapter in initView. showFiles clears and refills this same instance instead of
     * assigning a new list, then calls notifyDataSetChanged.
     */
    public List<OldFileInfo> oldFiles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_package_clean;
    }

    @Override
    public void initData() {
        presenter.loadData();
    }

    @Override
    public void initView() {

        // The permission request is asynchronous; initView carries on without waiting for the
        // user's answer.
        requestStoragePermissions();
        setStatusBarColor(R.color.common_white);

        //设置抬头
        headerView.init(R.string.app_package_clean_title, this);

        //设定RV
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        //创建适配器
        adapter = new PackageAdapter(this, R.layout.video_audio_list_item, oldFiles);
        // Selection changes update the buttons, and onEmpty switches to the empty view when the
        // adapter reports it has no items.
        adapter.setListener(new PackageAdapter.Listener() {
            @Override
            public void onSelectChanged(boolean isSelect) {
                refreshButtons();
            }

            @Override
            public void onEmpty() {
                setEmptyState(true);
            }

        });

        // The adapter is attached before any data arrives; showFiles fills it later.
        rvContent.setAdapter(adapter);

        //设置按钮状态
        refreshButtons();
    }

    private void requestStoragePermissions(){
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1001);
    }

    /**
     * Sets the from-right layout animation and schedules it for the next layout pass. showFiles
     * calls it only when there is at least one file to show.
     */
    private void runLayoutAnimation() {
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_right);
        rvContent.setLayoutAnimation(controller);
        rvContent.scheduleLayoutAnimation();
    }

    /**
     * The delete button asks for confirmation first. The select icon toggles: clear all if every
     * item is selected, otherwise select all.
     */
    @OnClick({R.id.tv_delete, R.id.iv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.are_you_sure))
                        .setContentText(getString(R.string.recover_this_file))
                        .setCancelText(getString(R.string.cancel_it))
                        .setConfirmText(getString(R.string.delete_it))
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Dismisses the dialog, then sends the selected paths to the
                                // presenter. The list itself changes only when onFilesDeleted
                                // reports back.
                                sDialog.dismiss();
                                presenter.deleteFiles(adapter.getSelectedPaths());
                            }
                        });
                dialog.show();
                break;
            case R.id.iv_select:
                if (adapter.isAllSelected()) {
                    adapter.unselectAll();
                } else {
                    adapter.selectAll();
                }
                refreshButtons();
                break;
        }
    }

    /**
     * Stops the TYPE_APK scan and posts a CleanFinishedEvent on the shared RxBus, so other
     * subscribers learn that this clean has ended.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScanManager.getInstance().stop(RubbishScanner.TYPE_APK);
        RxBus.getDefault().post(new CleanFinishedEvent());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //退出
            case R.id.header_left:
            case R.id.header_title:
                onBackPressed();
                break;
        }
    }

    /**
     * Left empty: no loading indicator is shown here, and pbJunk is only ever hidden, in
     * onFilesDeleted.
     */
    @Override
    public void showLoading() {

    }

    /**
     * With one or more items selected, the delete button gets the pressed drawable and is enabled;
     * with none, it gets the normal drawable and is disabled. The select icon's selected state
     * follows isAllSelected.
     */
    private void refreshButtons() {
        if (adapter.getSelectedItems().size() > 0) {
            setButtonState(R.drawable.default_button_press, true);
        } else {
            setButtonState(R.drawable.default_button_normal, false);
        }
        if (adapter.isAllSelected()) {
            ivSelect.setSelected(true);
        } else {
            ivSelect.setSelected(false);
        }
    }

    /**
     * Shows exactly one of the two views. true shows levEmptyView and hides rvContent; false does
     * the opposite.
     */
    private void setEmptyState(boolean empty) {
        levEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvContent.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public AppPackageCleanPresenter createPresenter() {
        return new AppPackageCleanPresenter(this);
    }

    /**
     * A null list is treated like an empty one: oldFiles stays cleared and the empty view is
     * shown. With three files, for example, the adapter is notified, the rows animate in, and the
     * list is shown in place of the empty view.
     */
    @Override
    public void showFiles(List<OldFileInfo> files) {
        //设置数据，并刷新页面
        oldFiles.clear();
        if (files != null) {
            oldFiles.addAll(files);
        }
        adapter.notifyDataSetChanged();
        if (oldFiles.size() > 0) {
            runLayoutAnimation();
            setEmptyState(false);
        } else {
            setEmptyState(true);
        }
    }

    /**
     * Enables delete when the state has any selection or is all selected, and disables it
     * otherwise. The else-if test is the negation of the first, so exactly one branch runs. The
     * select icon is not changed here.
     */
    @Override
    public void onSelectionChanged(SelectionState state) {
        if(state.isAllSelected()||state.hasSelection()){
            setButtonState(R.drawable.default_button_press,true);
        }else if(!state.isAllSelected()&&!state.hasSelection()){
            setButtonState(R.drawable.default_button_normal,false);
        }
    }

    private void setButtonState(int drawableRes, boolean enable) {
        tvDelete.setBackgroundResource(drawableRes);
        tvDelete.setEnabled(enable);
    }

    /**
     * Hides the progress wheel, shows a success dialog whose confirm only closes it, removes the
     * deleted paths from the adapter, and updates the buttons.
     */
    @Override
    public void onFilesDeleted(HashSet<String> paths) {
        pbJunk.setVisibility(View.GONE);
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getString(R.string.manager_delete))
                .setContentText(getString(R.string.imaginary_delete))
                .setConfirmText(getString(R.string.OK))
                .showCancelButton(false)
                .setCancelClickListener(null)
                .setConfirmClickListener(null);
        dialog.show();
        adapter.removeItems(paths);
        refreshButtons();
    }

    /**
     * Lets code that holds only the AppPackageCleanView get the hosting Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
