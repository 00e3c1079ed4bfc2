/*
 * Shows the installed apps so the user can pick some to uninstall. initData asks the presenter to
 * load the list and starts a native ad load; showApps sums the sizes, builds an AppAdapter wrapped
 * in a HeaderAdapter with a blank footer, and animates the rows in. Every selection change,
 * whether from the adapter's listener or the select-all icon, ends in refreshState, which keeps
 * the uninstall button and select-all icon matched to the adapter. Uninstalls run one package at a
 * time: the confirm dialog starts the first selected package, and each onPackageRemoved call drops
 * that package from the list and starts the next one. A package broadcast receiver is registered
 * in initView and unregistered in onDestroy.
 */
package com.quatano.tools.clean.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.quatano.ads.AppAdapter;
import com.quatano.ads.AppManagerPresenter;
import com.quatano.ads.AppManagerView;
import com.quatano.ads.FileEntry;
import com.quatano.ads.FileSizeFormatter;
import com.quatano.ads.HeaderAdapter;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.ad.AdNativeHelper;
import com.quatano.tools.clean.base.BaseActivity;
import com.quatano.tools.clean.view.advance.receiver.UnInstallReceiver;
import com.quatano.tools.clean.widget.HeaderView;

import java.util.HashSet;
import java.util.List;

/**
 * ARouter registers this activity under this path, so other screens can open it by route string
 * instead of by class.
 */
@Route(path = "/clean/app/manager/old")
public class AppManagerActivity extends BaseActivity<AppManagerPresenter, AppManagerView>
        implements AppManagerView, View.OnClickListener {
    @BindView(R.id.app_manager_header)
    public HeaderView appManagerHeader;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.ll_ad_content)
    public LinearLayout llAdContent;
    @BindView(R.id.tv_app_count)
    public TextView tvAppCount;
    @BindView(R.id.tv_total_size)
    public TextView tvTotalSize;
    @BindView(R.id.iv_select_all)
    public ImageView ivSelectAll;
    @BindView(R.id.ll_total)
    public LinearLayout llTotal;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_uninstall_all)
    public TextView tvUninstallAll;
    /**
     * Created and registered in initView and unregistered in onDestroy, so it receives package
     * broadcasts only while this screen exists.
     */
    public UnInstallReceiver uninstallReceiver;

    /**
     * Assigned only in showApps. The click handlers, refreshState and onPackageRemoved all
     * dereference it, so they rely on showApps having run first.
     */
    public AppAdapter appAdapter;
    /**
     * This wrapper, not appAdapter, is the adapter attached to the RecyclerView, so redraws are
     * requested through it with notifyDataSetChanged.
     */
    public HeaderAdapter wrapperAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_manager_new;
    }

    /**
     * Neither call is waited on: the list comes back later through showApps, and the ad result
     * through the listener in loadNativeAd.
     */
    @Override
    public void initData() {
        //获取数据
        presenter.loadData();
        loadNativeAd();
    }

    /**
     * Asks AdNativeHelper for a default native ad placed in rl_ad. The result only toggles
     * ll_ad_content: VISIBLE when an ad came back, GONE otherwise, so an empty ad area takes no
     * space.
     */
    private void loadNativeAd(){
        LinearLayout adContent = findViewById(R.id.ll_ad_content);
        RelativeLayout adLayout = findViewById(R.id.rl_ad);
        new AdNativeHelper().loadNativeAdDefault(this, adLayout, new AdNativeHelper.NativeAdListener() {
            @Override
            public void onResult(boolean isHaveAd) {
                if (isHaveAd){
                    adContent.setVisibility(View.VISIBLE);
                }else {
                    adContent.setVisibility(View.GONE);
                }
            }

            // Ad clicks and closes need no reaction on this screen.
            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }
        });
    }

    @Override
    public void initView() {
        // Passes this activity as the header's click listener; onClick below handles the header's
        // left item and title.
        appManagerHeader.init(getResources().getString(R.string.uninstall_apps), this);
        // Shows a count of "0" until showApps supplies the real number.
        tvAppCount.setText(getString(R.string.app_uninstall_has_install_count, "0"));
        //注册广播
        uninstallReceiver = new UnInstallReceiver();
        IntentFilter filter = new IntentFilter();
        //安装一个新的应用程序包。
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        //删除一个现有的应用程序包。
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        //替换现有的应用程序包。
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        //包含包的名称(数据中)的类型。
        filter.addDataScheme("package");
        // Package broadcasts carry a package: URI as their data, so the filter needs the "package"
        // data scheme above to match any of them. This registration must be balanced by the
        // unregisterReceiver call in onDestroy.
        registerReceiver(uninstallReceiver, filter);
    }
    /**
     * Sets the from-right layout animation and schedules it, so the next layout pass animates the
     * rows in. It is called after the adapter is set, so the new rows are the ones animated.
     */
    private void runLayoutAnimation() {
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_right);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void showApps(List<FileEntry> files) {
        // Sums getSize over all entries. For example, sizes 1000 and 2500 give a total of 3500,
        // which FileSizeFormatter turns into display text. An empty list shows a count of 0 and
        // the formatted zero total.
        long total = 0;
        for (FileEntry app : files) {
            total += app.getSize();
        }
        tvAppCount.setText(getString(R.string.app_uninstall_has_install_count, String.valueOf(files.size())));
        FileSizeFormatter.Size totalSize = FileSizeFormatter.format(total);
        tvTotalSize.setText(totalSize.toString());

        // Every call builds a fresh layout manager and adapter, replacing any list shown before.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that its own size does not depend on its contents, so item
        // changes do not force it to be re-measured.
        recyclerView.setHasFixedSize(true);
        appAdapter = new AppAdapter(this, R.layout.item_app_manager_new, files);
        // All three callbacks do the same work: recompute the button and icon state, then redraw
        // through the wrapper, because the wrapper is what the RecyclerView observes.
        appAdapter.setListener(new AppAdapter.Listener() {
            @Override
            public void onSelectChanged() {
                refreshState();
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelectAllChanged() {
                refreshState();
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRemoved() {
                refreshState();
                wrapperAdapter.notifyDataSetChanged();
            }
        });
        // The listener above reads the wrapperAdapter field only when a callback fires, so the
        // wrapper must exist before the first selection change; it is created here, straight
        // after.
        wrapperAdapter = new HeaderAdapter<>(appAdapter);
        //设置最后一行的占位View
        TextView mFooterView = new TextView(this);
        mFooterView.setBackgroundColor(getResources().getColor(R.color.common_white));
        mFooterView.setHeight(getResources().getDimensionPixelSize(R.dimen.common_72dp));
        // Adds a white footer 72dp tall, which leaves blank space after the last app row.
        wrapperAdapter.addFooterView(mFooterView);
        recyclerView.setAdapter(wrapperAdapter);
        runLayoutAnimation();

        // Sets the initial button and icon state from the new adapter's selection.
        refreshState();
    }

    /**
     * Keeps the uninstall chain going. It removes the package that just went away from the list,
     * then starts the uninstall of the next selected package. A null or empty name from
     * getNextSelectedPackage stops the chain.
     */
    @Override
    public void onPackageRemoved(String packageName) {
        appAdapter.removePackage(packageName);
        String packageName1 = appAdapter.getNextSelectedPackage();
        if (!TextUtils.isEmpty(packageName1)) {
            AppUtils.uninstallApp(packageName1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles clicks from the header view. Both the left item and the title close the screen.
     */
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
     * Unregisters the receiver that initView registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(uninstallReceiver);
    }


    /**
     * Wired through the generated ViewBinding, which debounces clicks. The select-all icon
     * toggles: if every app is already selected it clears the selection, otherwise it selects all.
     */
    @OnClick({R.id.tv_uninstall_all, R.id.iv_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_all:
                if (appAdapter.isAllSelected()) {
                    appAdapter.unselectAll();
                } else {
                    appAdapter.selectAll();
                }
                // Redraws through the wrapper, then updates the button and icon to match the new
                // selection.
                wrapperAdapter.notifyDataSetChanged();
                refreshState();
                break;
            case R.id.tv_uninstall_all:
                // Confirming starts only the first selected uninstall. The remaining selected
                // packages are started one at a time from onPackageRemoved.
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.are_you_sure))
                        .setContentText(getString(R.string.recover_this_files))
                        .setCancelText(getString(R.string.cancel_it))
                        .setConfirmText(getString(R.string.app_uninstall_dialog_confirm))
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // The dialog is dismissed before AppUtils starts the uninstall of
                                // the first selected package.
                                sDialog.dismiss();
                                //卸载APP，单个包名
                                AppUtils.uninstallApp(appAdapter.getNextSelectedPackage());
                            }
                        });
                dialog.show();
                break;
        }
    }

    /**
     * With one or more apps selected, the uninstall button gets the pressed drawable and is
     * enabled; with none, it gets the normal drawable and is disabled. The select-all icon's
     * selected state follows isAllSelected.
     */
    private void refreshState() {
        if (appAdapter.getSelectedApps().size() > 0) {
            setButtonState(R.drawable.default_button_press, true);
        } else {
            setButtonState(R.drawable.default_button_normal, false);
        }
        if (appAdapter.isAllSelected()) {
            ivSelectAll.setSelected(true);
        } else {
            ivSelectAll.setSelected(false);
        }
    }

    @Override
    public AppManagerPresenter createPresenter() {
        return new AppManagerPresenter(this);
    }

    /**
     * Shows a success dialog whose confirm only closes it, removes the given paths from the
     * adapter, and then updates the button and icon state.
     */
    @Override
    public void onAppsDeleted(HashSet<String> paths) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getString(R.string.manager_delete))
                .setContentText(getString(R.string.imaginary_delete))
                .setConfirmText(getString(R.string.OK))
                .showCancelButton(false)
                .setCancelClickListener(null)
                .setConfirmClickListener(null);
        dialog.show();
        appAdapter.removeApps(paths);
        refreshState();
    }

    /**
     * Sets the drawable and the enabled flag together, so the button's look always matches whether
     * it can be clicked.
     */
    private void setButtonState(int drawableRes, boolean enabled) {
        tvUninstallAll.setBackgroundResource(drawableRes);
        tvUninstallAll.setEnabled(enabled);
    }

    /**
     * Lets code that holds only the AppManagerView get the hosting Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
