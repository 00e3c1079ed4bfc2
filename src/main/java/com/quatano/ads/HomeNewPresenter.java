/*
 * Drives a home screen that builds two function menus, tracks five rubbish groups filled from scan
 * subscriptions, and runs several ad flows. initData must run first: it creates rubbishGroups and
 * cleanManager, which the later methods use. reloadData clears shared state and subscribes once
 * per funTypes entry. Scan callbacks feed updateSystemCache for group 0 and refreshDirectoryFiles
 * for groups 1–4. Both end in updateTotalSize, which posts the grand total to the view on the main
 * thread once both categories have reported. The ad methods share isAdRequested and isAdReady so
 * that a load already in progress is not started again.
 */
package com.quatano.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.function.model.OldFileInfo;
import com.quatano.tools.clean.mvp2.base.AppBaseActivity;
import com.quatano.tools.clean.mvp2.ui.main.ui.activity.MainNewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

import com.trello.rxlifecycle4.android.FragmentEvent;

public class HomeNewPresenter extends BasePresenter<HomeContract.HomeContractView> implements HomeContract.HomeContractPresenter {

    public static final String PAGE_TAG = "HomeNew";

    /**
     * Caps the core menu: loadBaseFunctionItems adds the battery and CPU fill-in entries only
     * while the list holds fewer than six items.
     */
    public final int MAX_FUN_COUNT = 6;
    public boolean isLoading;
    public Context context;
    /**
     * Stays null until initData. refreshDirectoryFiles and updateSystemCache return early while it
     * is null, and both read groups by the fixed indexes that initRubbishGroups sets.
     */
    public List<RubbishGroup> rubbishGroups = null;
    public CleanManager cleanManager;                          //垃圾清理管理类
    public CleanCallbacks.CleanListener cleanListener;
    public boolean showExtraFuns = false;                      //显示额外功能
    public boolean isFirstLoad = false;
    public List<PackageInfo> installedPackages = new ArrayList<>();  //已安装应用数据
    /**
     * Holds the strings "system_cache" and "directory". Because it is a set, repeated reports do
     * not grow it, and updateTotalSize treats a size of exactly 2 as complete.
     */
    public Set<String> loadedCategories = new HashSet<>();     //已加载类别
    public boolean isScanning = false;
    public boolean isAdShowing = false;
    /**
     * Counts directory-type callbacks since the last initRubbishGroups; once it reaches
     * funTypes.length - 1, the merged directoryFiles list is pushed.
     */
    public int loadedCount = 0;                                //已加载数量
    /**
     * Accumulates files from the four directory-type callbacks so they can be pushed together.
     */
    public List<OldFileInfo> directoryFiles = new ArrayList<>();          //目录文件集合
    /**
     * Set while a clean-back native ad load is pending, so a second showCleanAd call returns at
     * once. It is cleared on error or dismiss.
     */
    public boolean isAdRequested = false;                      //广告是否已请求
    public boolean isAdReady = false;                          //广告是否已加载
    /**
     * Running sum of every onFileInfoList totalSize. It is used only in log output here.
     */
    public long loadingSize = 0;                               //当前加载Size
    /**
     * One scan subscription per entry. The first type feeds the system-cache group and the other
     * four feed the directory groups, which is why completion is checked against length - 1.
     */
    public int[] funTypes = new int[]{RubbishScanner.TYPE_APP_CACHE, RubbishScanner.TYPE_APK,
            RubbishScanner.TYPE_TEMP, RubbishScanner.TYPE_LOG, RubbishScanner.TYPE_AD};

    public HomeNewPresenter(Context context) {
        this.context = context;
    }

    public void onActivityBound(Activity activity) {

    }

    @Override
    public void initData() {
        // Must exist before initRubbishGroups appends to it. Both menu loaders call the view
        // directly, so a view must already be attached. Scan subscriptions are not made here;
        // reloadData makes them.
        rubbishGroups = new ArrayList<>();
        cleanManager = CleanEngine.getInstance(context).getCleanManager();
        initRubbishGroups();
        loadBaseFunctionItems(context);
        loadFunctionItems(context);
    }

    /**
     * 重置垃圾分组并重新订阅扫描数据
     */
    public void reloadData() {
        // Clears all accumulated state and rebuilds the five groups before the engine is reset and
        // subscriptions are made again. This way results from the new scan land in fresh groups at
        // the expected indexes.
        loadedCategories.clear();
        directoryFiles.clear();
        rubbishGroups.clear();
        initRubbishGroups();
        CleanEngine.getInstance(context).reset();
        if (view != null) {
            view.reloadData();
        }
        registerSystemCacheData();
    }

    /**
     * 加载功能项
     */
    public void loadFunctionItems(Context context) {
        // Builds the extra menu; the order of the adds is the display order. Uninstall and
        // residual always appear, and the other entries depend on permissions, installed apps,
        // showExtraFuns and stored switches.
        List<FunctionItem> items = new ArrayList<>();
        boolean hasPermissionGroup = PermissionChecker.hasAllPermissions(context);
        boolean wechat = RubbishScanner.isWechatInstalled(context);
        boolean qq = RubbishScanner.isQqInstalled(context);
        boolean isSuspiciousEnv = EnvironmentChecker.isSuspicious(context);
        boolean isRestrictedEnv = EnvironmentChecker.isRestricted(context);
        // When the stored switch is true, the red packet entry is left out entirely. If nothing is
        // stored, it defaults to true in a suspicious or restricted environment.
        boolean isAutoEnable = ConfigUtils.get(this.context, "CLOUD_DISABLE_ALL_KEY", isSuspiciousEnv || isRestrictedEnv);
        // The protect entry appears only while some required permission is missing.
        if (!hasPermissionGroup) {
            items.add(FunctionItem.create(8, R.drawable.replace_home_fun_protect, R.string.home_fun_protect, R.string.home_fun_protect_desc, R.string.home_fun_protect_next).setOnClick((item) -> {
                Analytics.onEvent(this.context, 101024);
                openPermissionRepair(PAGE_TAG);
            }));
        }
        // The battery entry needs WeChat and showExtraFuns; the CPU entry below needs either one.
        if (wechat && showExtraFuns) {
            items.add(FunctionItem.create(4, R.drawable.replace_home_fun_battery, R.string.home_fun_battery, R.string.home_fun_battery_desc, R.string.home_fun_battery_next).setOnClick((item) -> {
                openBatteryPage(PAGE_TAG, false);
            }));
        }

        if (wechat || showExtraFuns) {
            items.add(FunctionItem.create(5, R.drawable.replace_home_fun_cpu, R.string.home_fun_cpu, R.string.home_fun_cpu_desc, R.string.home_fun_cpu_next).setOnClick((item) -> {
                openCpuPage(PAGE_TAG, false);
            }));
        }

        // At this position the red packet entry needs WeChat or QQ, plus either a missing auto
        // permission or the user switch being off. The user switch defaults to true only below
        // Android M (API 23).
        if (!isAutoEnable && (wechat || qq)) {
            if (!PermissionChecker.isAutoPermissionGranted(this.context)
                    || !ConfigUtils.get(this.context,
                    "USER_AUTO_ENABLE",
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
                items.add(FunctionItem.create(11,
                        R.drawable.replace_home_fun_red_packet,
                        R.string.home_fun_red_packet,
                        R.string.home_fun_red_packet_desc,
                        R.string.home_fun_red_packet_next).setOnClick((item) -> {
                    Analytics.onEvent(this.context, 101029);
                    openRedPacketPage(PAGE_TAG);
                }));
            }
        }

        // Uninstall and residual cleanup are added unconditionally, after any conditional entries
        // above.
        items.add(FunctionItem.create(6, R.drawable.replace_home_fun_uninstall, R.string.home_fun_uninstall, R.string.home_fun_uninstall_desc, R.string.home_fun_uninstall_next).setOnClick((item) -> {
            Analytics.onEvent(this.context, 101016);
            openUninstallManager();
        }));

        items.add(FunctionItem.create(7, R.drawable.replace_home_fun_residual, R.string.home_fun_residual, R.string.home_fun_residual_desc, R.string.home_fun_residual_next).setOnClick((item) -> {
            openResidualCleanup();
        }));

        if (qq) {
            items.add(FunctionItem.create(2, R.drawable.replace_home_fun_qq, R.string.home_fun_qq, R.string.home_fun_qq_desc, R.string.home_fun_qq_next).setOnClick((item) -> {
                openQqPage(PAGE_TAG);
            }));
        }

        // This is the exact complement of the inner condition above, so id 11 is added at most
        // once. It lands at the end once permission is granted and the switch is on, and this
        // branch does not check wechat or qq.
        if (!isAutoEnable && PermissionChecker.isAutoPermissionGranted(context)
                && ConfigUtils.get(context,
                "USER_AUTO_ENABLE",
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            items.add(FunctionItem.create(11,
                    R.drawable.replace_home_fun_red_packet,
                    R.string.home_fun_red_packet,
                    R.string.home_fun_red_packet_desc,
                    R.string.home_fun_red_packet_next).setOnClick((item) -> {
                Analytics.onEvent(this.context, 101029);
                openRedPacketPage(PAGE_TAG);
            }));
        }

        // Calls the view directly, so this needs an attached view.
        view.showMoreMenu(items);
    }

    /**
     * 加载基础功能项
     */
    public void loadBaseFunctionItems(Context context) {
        // Speed, video, network and file are always added, and WeChat and virus scan are
        // conditional, so the list holds 4 to 6 items before the fill-ins.
        List<FunctionItem> items = new ArrayList<>();
        items.add(FunctionItem.createWithCloudKey(0, R.drawable.replace_home_base_fun_speed, R.string.home_fun_speed, R.string.home_fun_speed_desc, R.string.home_fun_speed_next, "memory_clean/").setOnClick((item) -> {
            openSpeedPage(PAGE_TAG, false);
        }));
        if (RubbishScanner.isWechatInstalled(context)) {
            items.add(FunctionItem.create(1, R.drawable.replace_home_base_fun_weixin, R.string.home_fun_wx, R.string.home_fun_wx_desc, R.string.home_fun_wx_next).setOnClick((item) -> {
                openWechatPage(PAGE_TAG);
            }));
        }
        items.add(FunctionItem.create(3, R.drawable.replace_home_base_fun_video, R.string.home_fun_video, R.string.home_fun_video_desc, R.string.home_fun_video_next).setOnClick((item) -> {
            openVideoPage(PAGE_TAG);
        }));

        items.add(FunctionItem.create(10,
                R.drawable.replace_home_base_fun_network_optimization,
                R.string.home_fun_network_optimization,
                R.string.home_fun_network_optimization_desc,
                R.string.home_fun_network_optimization_next).setOnClick((item) -> {
                    openNetworkPage(PAGE_TAG);
                }));

        items.add(FunctionItem.create(9, R.drawable.replace_home_base_fun_file, R.string.home_fun_file, R.string.home_fun_file_desc, R.string.home_fun_file_next).setOnClick(item -> {
            openFilePage(PAGE_TAG);
        }));
        if (showExtraFuns) {
            items.add(FunctionItem.create(12, R.drawable.replace_home_base_fun_virus_scan, R.string.home_fun_virus, R.string.home_fun_virus_desc, R.string.home_fun_virus_next).setOnClick((item) -> {
                openVirusScanPage(PAGE_TAG);
            }));
        }

        // Example: with no WeChat and showExtraFuns false there are 4 items, so battery makes 5
        // and CPU makes 6. With both present there are already 6, and neither fill-in is added.
        if (items.size() < MAX_FUN_COUNT) {
            items.add(FunctionItem.create(4, R.drawable.replace_home_base_fun_battery, R.string.home_fun_battery, R.string.home_fun_battery_desc, R.string.home_fun_battery_next).setOnClick((item) -> {
                openBatteryPage(PAGE_TAG, false);
            }));
        }

        if (items.size() < MAX_FUN_COUNT) {
            items.add(FunctionItem.create(5, R.drawable.replace_home_base_fun_cpu, R.string.home_fun_cpu, R.string.home_fun_cpu_desc, R.string.home_fun_cpu_next).setOnClick((item) -> {
                openCpuPage(PAGE_TAG, false);
            }));
        }
        view.showCoreMenu(items);

    }

    /**
     * Group order is an index contract: 0 system cache, 1 install packages, 2 temp, 3 log, 4 ads.
     * Groups are appended, so the list must be empty first; initData supplies a new list and
     * reloadData clears it.
     */
    private void initRubbishGroups() {
        loadedCount = 0;
        isScanning = false;
        //系统缓存
        RubbishGroup systemCache = RubbishGroup.create(context, context.getString(R.string.rubbish_group_system_cache));
        //安装包文件
        RubbishGroup installPkg = RubbishGroup.create(context, context.getString(R.string.rubbish_group_install_pkg));
        //临时文件
        RubbishGroup tempFile = RubbishGroup.create(context, context.getString(R.string.rubbish_group_temp_file));
        //日志文件
        RubbishGroup logFile = RubbishGroup.create(context, context.getString(R.string.rubbish_group_log_file));
        //广告文件
        RubbishGroup adFile = RubbishGroup.create(context, context.getString(R.string.rubbish_group_ad_file));
        rubbishGroups.add(systemCache);
        rubbishGroups.add(installPkg);
        rubbishGroups.add(tempFile);
        rubbishGroups.add(logFile);
        rubbishGroups.add(adFile);
    }

    private void registerCleanListener() {
        // onStart passes null, which empties groups 1–4. onResult replaces their contents with the
        // delivered files.
        cleanListener = new CleanCallbacks.CleanListener() {
            @Override
            public void onStart() {
                refreshDirectoryFiles(null);
            }

            @Override
            public void onResult(ArrayList<OldFileInfo> files) {
                refreshDirectoryFiles(files);
            }
        };
        // Registered under PAGE_TAG on the manager obtained in initData, so initData must have run
        // first.
        cleanManager.addListener(PAGE_TAG, cleanListener);
    }

    private void registerSystemCacheData() {
        // Refreshes the package snapshot before subscribing, because the app-cache callback
        // matches scanned files against installedPackages.
        installedPackages = RubbishScanner.getInstalledPackages(context);
        Logger.info("CleanManager", "registerSystemCache 开始订阅数据 TYPE_APP_DATA");
        for (int fileType : funTypes) {
            ScanManager.getInstance().subscribe(fileType, new CleanCallbacks.CleanInfoListener() {
                @Override
                public void onFileInfoList(int fileType, List<BaseBean> list, long totalSize) {
                    // Drops results that arrive after the context has been cleared.
                    if (context == null) {
                        return;
                    }
                    loadingSize += totalSize;
                    FileInfoResult result = new FileInfoResult(fileType, list, null);
                    Logger.debug("CleanManager", "onFileInfoList " + fileType + ",mLoadingSize: " + loadingSize + ",totalSize: " + totalSize);
                    switch (result.type) {
                        case RubbishScanner.TYPE_APP_CACHE:
                            List<CacheItem> cacheItemList = new ArrayList<>();
                            if (result.files != null) {
                                // Each map entry becomes one CacheItem. When result.files is null
                                // the list stays empty, and updateSystemCache treats that as no
                                // rubbish while still marking the category as loaded.
                                HashMap<String, FileEntry> apks = RubbishScanner.getApkFiles(context, result, installedPackages);
                                for (String key : apks.keySet()) {
                                    FileEntry fileEntry = apks.get(key);
                                    CacheItem item = new CacheItem();
                                    item.setName(fileEntry.getName());
                                    item.setPackageName(fileEntry.getPackageName());
                                    item.setSize(fileEntry.getSize());
                                    item.setIcon(fileEntry.getIcon());
                                    cacheItemList.add(item);
                                }
                            }
                            isAdShowing = true;
                            updateSystemCache(cacheItemList);
                            break;
                        case RubbishScanner.TYPE_APK:
                        case RubbishScanner.TYPE_TEMP:
                        case RubbishScanner.TYPE_LOG:
                        case RubbishScanner.TYPE_AD:
                            // Counted even when files is null, so a type with no results still
                            // moves completion forward.
                            loadedCount++;
                            if (null != result.files) {
                                directoryFiles.addAll(RubbishScanner.getOldFiles(context, result));
                            }
                            // Example: after the APK, TEMP, LOG and AD callbacks, loadedCount is
                            // 4, which equals 5 - 1, and the merged list is pushed in one refresh.
                            if (loadedCount == funTypes.length - 1) {
                                refreshDirectoryFiles(directoryFiles);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFileInfoLoading(int fileType, long totalSize) {

                    // Progress is only logged; the groups change only in onFileInfoList.
                    Logger.info("CleanManager", loadingSize + " onFileInfoLoading size: " + totalSize);
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    private void openWechatPage(String whereEnter) {
        view.openWxClean(whereEnter);
    }

    private void openVideoPage(String whereEnter) {
        view.openVideoClean(whereEnter);
    }

    private void openVirusScanPage(String whereEnter) {
        view.openVirusScan(whereEnter);
    }

    private void openCpuPage(String whereEnter, boolean fromShortcut) {
        view.openHotClean(whereEnter, fromShortcut);
    }

    private void openBatteryPage(String whereEnter, boolean fromShortcut) {
        view.openBatteryClean(whereEnter, fromShortcut);
    }

    private void openSpeedPage(String whereEnter, boolean fromShortcut) {
        view.openMemoryClean(whereEnter, fromShortcut);
    }

    private void openQqPage(String whereEnter) {
        view.openQqClean(whereEnter);
    }

    private void openResidualCleanup() {
        view.openResidualClean();
    }

    public void openFilePage(String whereEnter) {
        view.openFileManager(whereEnter);
    }

    private void openUninstallManager() {
        // Navigates by ARouter path instead of through the view, then applies the enter animation
        // using the stored context.
        ARouter.getInstance().build("/clean/app/manager/old").navigation();
        ActivityNavigator.applyEnterAnim(context);
    }

    private void openNetworkPage(String whereEnter) {
        view.openNetworkOptimize(whereEnter);
    }

    public void openRedPacketPage(String whereEnter) {
        // When the red packet config is enabled, this navigates to the page. Otherwise it shows a
        // dialog, and returns silently if the view is detached.
        if (RedPacketManager.getInstance(context).getConfig().isEnabled()) {
            ARouter.getInstance().build("/clean/red/packet/old")
                    .withString("whereEnter", whereEnter)
                    .greenChannel()
                    .navigation();
            ActivityNavigator.applyEnterAnim(context);
        } else {
            if (view == null) {
                return;
            }
            view.showRedPacketDialog(whereEnter);
        }
    }

    public void openPermissionRepair(String whereEnter) {
        // greenChannel makes ARouter skip its interceptors for this navigation.
        ARouter.getInstance().build("/clean/permission/repair/old")
                .withString("whereEnter", whereEnter)
                .greenChannel().navigation();
    }

    /**
     * 加载分享页配置链接
     */
    @Override
    public void loadShareUrls() {
        // The stream is bound to the fragment's DESTROY event, so its results stop once the
        // fragment is destroyed. Errors are printed both in doOnError and in the subscriber's
        // error callback.
        DataLoader.getInstance().loadArticles(context, tag)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(MainThreadScheduler.applySchedulers())
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                })
                .subscribe(articles -> {
                    if (null != articles && articles.size() > 0) {
                        // Converts each article's HTML content to plain text in place. API 24 and
                        // above use the flags overload; older versions use the single-argument
                        // form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            for (Article article : articles) {
                                article.setContent(Html.fromHtml(article.getContent(), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY).toString());
                            }
                        } else {
                            for (Article article : articles) {
                                article.setContent(Html.fromHtml(article.getContent()).toString());
                            }
                        }
                    }
                    Logger.verbose("shareUrl", Arrays.deepToString(articles.toArray()));
                    // Reached for an empty list as well, so the view gets an empty result rather
                    // than nothing.
                    view.showArticles(articles);
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * A passed permission check needs nothing more here; the caller reloads the list.
     */
    public void onCheckPassed(String whereEnter) {
    }

    public void openPushWebPage(Bundle bundle) {
        // The bundle becomes the route's extras.
        ARouter.getInstance().build("/clean/push/web/rx").with(bundle).greenChannel().navigation();
        ActivityNavigator.applyEnterAnim(context);
    }

    public void openPushWebPageForResult(Bundle bundle, int requestCode) {
        // Casts the stored context to Activity, so the presenter must be built with an Activity
        // for a result to come back.
        ARouter.getInstance().build("/clean/push/web/rx").with(bundle).greenChannel().navigation((Activity) context, requestCode);
        ActivityNavigator.applyEnterAnim(context);
    }

    /**
     * 更新各区域垃圾数据
     */
    private void refreshDirectoryFiles(List<OldFileInfo> oldFiles) {
        // Rebuilds groups 1–4 each call: each is collapsed, unchecked and emptied, then refilled.
        // OldFileInfo types 0–3 go to indexes 1–4, and other types are dropped. Example: two
        // type-1 files of 100 and 300 bytes give the temp group a total of 400 with hasRubbish
        // true.
        if (rubbishGroups == null) {
            return;
        }
        // Marked before the list is examined, so an empty or null result still counts toward
        // completion.
        loadedCategories.add("directory");
        RubbishGroup installPkgGroup = rubbishGroups.get(1);
        installPkgGroup.setExpanded(false);
        installPkgGroup.setChecked(false);

        RubbishGroup tempFileGroup = rubbishGroups.get(2);
        tempFileGroup.setExpanded(false);
        tempFileGroup.setChecked(false);

        RubbishGroup logFileGroup = rubbishGroups.get(3);
        logFileGroup.setExpanded(false);
        logFileGroup.setChecked(false);

        RubbishGroup adFileGroup = rubbishGroups.get(4);
        adFileGroup.setExpanded(false);
        adFileGroup.setChecked(false);

        ArrayList<RubbishItem> installPkgFiles = installPkgGroup.getItems();
        ArrayList<RubbishItem> tempFiles = tempFileGroup.getItems();
        ArrayList<RubbishItem> logFiles = logFileGroup.getItems();
        ArrayList<RubbishItem> adFiles = adFileGroup.getItems();

        installPkgFiles.clear();
        tempFiles.clear();
        logFiles.clear();
        adFiles.clear();

        long installPkgTotalSize = 0;
        long tempTotalSize = 0;
        long logTotalSize = 0;
        long adTotalSize = 0;
        // Totals are set only after the loop, so each group's size is the sum of the files
        // assigned to it in this call.
        if (oldFiles != null && !oldFiles.isEmpty()) {
            for (OldFileInfo item : oldFiles) {
                int itemType = item.getType();
                if (itemType == 0) {
                    installPkgFiles.add(RubbishItem.fromOldFile(context, item));
                    installPkgTotalSize += item.getFileSize();
                    installPkgGroup.setHasRubbish(true);
                } else if (itemType == 1) {
                    tempFiles.add(RubbishItem.fromOldFile(context, item));
                    tempTotalSize += item.getFileSize();
                    tempFileGroup.setHasRubbish(true);
                } else if (itemType == 2) {
                    logFiles.add(RubbishItem.fromOldFile(context, item));
                    logTotalSize += item.getFileSize();
                    logFileGroup.setHasRubbish(true);
                } else if (itemType == 3) {
                    adFiles.add(RubbishItem.fromOldFile(context, item));
                    adTotalSize += item.getFileSize();
                    adFileGroup.setHasRubbish(true);
                }
            }
            installPkgGroup.setTotalSize(installPkgTotalSize);
            tempFileGroup.setTotalSize(tempTotalSize);
            logFileGroup.setTotalSize(logTotalSize);
            adFileGroup.setTotalSize(adTotalSize);
            Logger.info("CleanFileManagerRxBus", "refreshDirectory 2 TotalSize:tempTotalSize:" + tempTotalSize + ",logTotalSize:" + logTotalSize + ",adTotalSize:" + adTotalSize);
            updateTotalSize();
        } else {
            // With no files, every directory group is zeroed and flagged empty, but the total is
            // still updated so the screen reflects it.
            installPkgGroup.getItems().clear();
            installPkgGroup.setTotalSize(0L);
            installPkgGroup.setHasRubbish(false);

            tempFileGroup.getItems().clear();
            tempFileGroup.setTotalSize(0L);
            tempFileGroup.setHasRubbish(false);

            logFileGroup.getItems().clear();
            logFileGroup.setTotalSize(0L);
            logFileGroup.setHasRubbish(false);

            adFileGroup.getItems().clear();
            adFileGroup.setTotalSize(0L);
            adFileGroup.setHasRubbish(false);

            Logger.info("CleanFileManagerRxBus", "refreshDirectory 1 TotalSize:0");
            updateTotalSize();
        }
    }

    /**
     * 更新系统缓存
     */
    private void updateSystemCache(List<CacheItem> cacheItems) {
        if (rubbishGroups == null) {
            return;
        }
        // Exceptions raised while rebuilding group 0 are caught and printed, leaving the group
        // partly updated.
        try {
            isLoading = true;
            RubbishGroup systemGroup = rubbishGroups.get(0);
            systemGroup.setExpanded(false);
            systemGroup.setChecked(false);
            ArrayList<RubbishItem> systemItems = systemGroup.getItems();
            systemItems.clear();
            long totalSize = 0;
            // Recorded before the empty check, so a scan with no cache still completes this
            // category.
            loadedCategories.add("system_cache");
            if (cacheItems == null || cacheItems.isEmpty()) {
                totalSize = 0;
                systemGroup.setTotalSize(totalSize);
                systemGroup.setHasRubbish(false);
                updateTotalSize();
                return;
            }
            systemGroup.setHasRubbish(true);
            // Each CacheItem becomes one row, and the group total is the sum of their sizes.
            for (CacheItem item : cacheItems) {
                systemItems.add(RubbishItem.fromCacheItem(item));
                totalSize += item.getSize();
            }
            systemGroup.setTotalSize(totalSize);
            updateTotalSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新垃圾总大小
     */
    private void updateTotalSize() {
        // Sums all five groups. Example: 1,000 bytes of cache plus 400 bytes of temp files gives
        // 1,400.
        long totalSize = 0;
        for (RubbishGroup group : rubbishGroups) {
            totalSize += group.getTotalSize();
        }
        final long total = totalSize;
        // Computed before posting, so the runnable uses the totals from this call and not a later
        // state.
        final boolean complete = loadedCategories.size() == 2;
        // Posted to the main looper, so the view is touched on the main thread whatever thread
        // called in.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                // The total is shown only when both "system_cache" and "directory" were in the set
                // as it was summed, so the second argument is always true here.
                if (complete) {
                    view.refreshRubbishTotal(total, complete);
                }
            }
        });

        // Every total update triggers an ad preload unless the disable switch is stored as true;
        // if nothing is stored, the default here is false.
        if (!ConfigUtils.get(context, "CLOUD_DISABLE_ALL_KEY", false)) {
            AdManager.getInstance(context).preload(true, 0);
        }
    }

    /**
     * 请求清理广告，加载完成后按需展示
     */
    public void showCleanAd(Activity activity, boolean showAd) {
        // Returns if an ad is already loaded or pending. A later call that wants the ad shown must
        // therefore use showPendingAd, because onReady shows the ad only when this call's showAd
        // was true.
        if (activity == null || activity.isFinishing() || isAdReady || isAdRequested) {
            return;
        }
        isAdRequested = true;
        AdsFacade.NativeAds.load(activity, AdPlacements.cleanBack(), new AdListeners.AdCallback() {
            @Override
            public void onReady() {
                isAdReady = true;
                if (showAd) {
                    showPendingAd(activity);
                }
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismiss() {
                // Dismissal resets both flags, so the next call starts a fresh load.
                isAdRequested = false;
                isAdReady = false;
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onError(int code, String message) {
                // An error clears only the request flag, so a new load can be tried.
                isAdRequested = false;
            }
        });
    }

    public void showBannerAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only preloads; nothing here shows the banner.
        AdsFacade.NativeAds.preload(activity, AdPlacements.banner());
    }

    public void openMemoryDetail() {
        // Casts the stored context, so the presenter must be built with an AppBaseActivity.
        AdsFacade.FragmentAds.show((AppBaseActivity) context, AdPlacements.memoryDetail());
    }

    /**
     * 展示已加载好的清理广告
     */
    public void showPendingAd(Activity activity) {
        // Shows the ad only when this presenter recorded a finished load and the ad SDK still
        // reports the placement as ready.
        if (activity == null || activity.isFinishing() || !isAdReady) {
            return;
        }
        if (AdsFacade.NativeAds.isReady(activity, AdPlacements.cleanBack())) {
            AdsFacade.NativeAds.show(activity, AdPlacements.cleanBack());
        }
    }

    /**
     * 显示清理模块的后台广告
     */
    public void showCleanBackAd(Activity activity) {
        // Limited to MainNewActivity because two branches cast to it.
        if (activity == null || activity.isFinishing() || !(activity instanceof MainNewActivity)) {
            return;
        }
        // Each call advances the stored rotation, even when the returned type has no branch.
        int type = getNextBackAdType(activity);
        Logger.verbose(tag, "showCleanBackAd " + type);
        // Values with no case, including -1 from a bad config, do nothing.
        switch (type) {
            case 1:
                showCleanAd(activity, true);
                break;
            case 3:
                // Shows only if already loaded; the listener's callbacks take no action.
                if (AdManager3.getInstance().isReady()) {
                    AdManager3.getInstance().showAd(new AdManager3.AdListener() {
                        @Override
                        public void close() {

                        }

                        @Override
                        public void onError(int errCode, String errMsg) {

                        }

                        @Override
                        public void show() {

                        }
                    }, tag);
                }
                break;
            case 5:
                ((MainNewActivity) activity).showSplashAd();
                break;
            case 10:
                ((MainNewActivity) activity).retryFullScreenAd();
                break;
            default:
                break;
        }
    }

    /**
     * 获取清理模块相应的后台广告类型
     */
    private int getNextBackAdType(Activity context) {
        // Round-robin over a stored JSON array of types. Example: config [1,3,5] with index 2
        // returns 5 and stores 0, so the next call returns 1. The default [3] always returns 3
        // with the index staying at 0.
        int adIndex = ConfigUtils.getInt(context, "key_fun_ad_index", 0);
        String adConfig = ConfigUtils.getString(context, "key_fun_back_ad_config", "[3]");
        try {
            JSONArray array = new JSONArray(adConfig);
            // An index past the end, for example after the config shrinks, resets to 0 and returns
            // -1 for this call.
            if (array.length() > adIndex) {
                // The element must parse as an Integer. A value such as 3.0 or "3" throws
                // ClassCastException, which the catch turns into a reset and -1.
                int currentIndex = (int) array.get(adIndex);
                adIndex = adIndex + 1 >= array.length() ? 0 : adIndex + 1;
                ConfigUtils.put(context, "key_fun_ad_index", adIndex);
                return currentIndex;
            } else {
                ConfigUtils.put(context, "key_fun_ad_index", 0);
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ConfigUtils.put(context, "key_fun_ad_index", 0);
            return -1;
        }
    }
}
