/*
 * Runs the app's main screen: a bottom navigation bar kept in step with a view pager of tab
 * fragments, plus splash and full-screen ad overlays, vendor-specific permission guidance and an
 * ad-backed exit dialog. initListener reads the channel and a cloud flag to decide whether the
 * news tab exists, then initTabs adds fragments and menus in the same order, so a menu's index
 * equals its pager page. Tab clicks move the pager, and onPageSelected moves the bar back, logs an
 * event and sets the status bar style. Settings screens opened from the permission dialogs are
 * queued in pendingTasks and launched one per onResume, so the user returns here before the next
 * one opens.
 */
package com.quatano.tools.clean.mvp2.ui.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.quatano.ads.ActivityHelper;
import com.quatano.ads.AdCallbacks;
import com.quatano.ads.AdListeners;
import com.quatano.ads.AdManager3;
import com.quatano.ads.AdPlacements;
import com.quatano.ads.AdsFacade;
import com.quatano.ads.Analytics;
import com.quatano.ads.CameraHelper;
import com.quatano.ads.ChannelUtils;
import com.quatano.ads.ConfigUtils;
import com.quatano.ads.TimeUtils;
import com.quatano.ads.Logger;
import com.quatano.ads.MainContract;
import com.quatano.ads.MainPagerAdapter;
import com.quatano.ads.MainPresenter;
import com.quatano.ads.NewsFragment;
import com.quatano.ads.PageTracker;
import com.quatano.ads.PermissionChecker;
import com.quatano.ads.PermissionDialog;
import com.quatano.ads.RefreshEvent;
import com.quatano.ads.RxBus;
import com.quatano.ads.StatusBarHelper;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.fragment.PersonalNewFragment;
import com.quatano.tools.clean.fragment.VideoFragment;
import com.quatano.tools.clean.mvp2.base.AppBaseActivity;
import com.quatano.tools.clean.mvp2.ui.main.ui.fragment.HomeNewFragment;
import com.quatano.tools.clean.mvp2.widget.BottomNavigationView;
import com.quatano.tools.clean.mvp2.widget.MainTabMenu;
import com.quatano.tools.clean.permission.rom.RomUtils;
import com.quatano.tools.clean.ui.permissionrepair.PermissionRepairActivity;
import com.quatano.tools.clean.ui.toolkit.ToolKitFragment;
import com.quatano.tools.clean.widget.SuperViewPager;
import com.mobi.inland.sdk.element.BaseMediationIAdElement;
import com.mobi.inland.sdk.element.IAdElementFullScreenImg;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * The route path lets other modules open this screen through ARouter without referencing the
 * class.
 */
@Route(path = "/clean/main/home")
public class MainNewActivity extends AppBaseActivity<MainPresenter> implements MainContract.View, AdManager3.AdListener {
    /**
     * MainNewActivity 的 TAG
     */
    public static String TAG = MainNewActivity.class.getSimpleName();

    //*******************************View需要操作的对象*******************************
    /*===========Tab相关==========*/
    @BindView(R.id.bottomNavigationView)
    public BottomNavigationView bottomNavigationView;
    /**
     * Each page holds a fragment from tabFragments, and page i matches the i-th menu added to
     * bottomNavigationView.
     */
    @BindView(R.id.main_view_pager)
    public SuperViewPager mainViewPager;

    /**
     * Tab menus are built lazily by their getters and then reused, so every getter call returns
     * the same instance.
     */
    public MainTabMenu homeTab;
    public MainTabMenu newsTab;
    public MainTabMenu videoTab;
    public MainTabMenu toolkitTab; //工具箱
    public MainTabMenu personalTab;  //个人

    /*===========Fragments============*/
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Only initTabs fills this list; its order is the page order and must match the order of the
     * addMenu calls.
     */
    public List<Fragment> tabFragments = new ArrayList<>();
    public MainPagerAdapter pagerAdapter;
    public HomeNewFragment homeFragment;
    public PersonalNewFragment personalFragment;
    public ToolKitFragment toolkitFragment;

    /**
     * 返回页面时是否弹出自启动确认弹窗
     */
    public boolean needPermissionDialog = false;
    /**
     * 权限弹窗
     */
    public PermissionDialog permissionDialog;
  /*===========全屏广告 相关 ============*/
    /**
     * 全屏广告
     */
    @BindView(R.id.ad_full_img)
    public IAdElementFullScreenImg mAdElementFullScreenImg;

  /*===========开屏广告 相关 ============*/
    /**
     * 开屏广告容器
     */
    @BindView(R.id.layout_splash_ad)
    public FrameLayout mSplashLayoutAd;

    /*===========渠道 相关 ============*/
    /**
     * 渠道
     */
    public String channel;
    /**
     * 新闻Tab，是否显示，true显示， false不显示
     */
    public boolean showNewsTab;
    /**
     * 是否启动了云端控制的不显示新闻tab功能
     */
    public boolean cloudNewsEnabled;

    /*========其他===========*/
    @BindView(R.id.v_main_line)
    public View vMainLine;

    public boolean splashShown = false;

    //*******************************待任务相关*******************************
    /**
     * 待处理任务队列
     */
    public Queue<Runnable> pendingTasks = new LinkedList<>();

    /*********************************开屏相关函数************************************/

    private void resetSplashAd() {
        // Hiding the container is what ends the splash, because onBackPressed checks this
        // visibility and ignores back while it is VISIBLE.
        mSplashLayoutAd.setVisibility(View.GONE);
        mSplashLayoutAd.removeAllViews();

        // Preloads the next splash ad so that a later showSplashAd has one ready.
        AdsFacade.feedAds.preload(this,AdPlacements.splashId());

    }

    /*****************************************************Tab****************************************/
    /**
     * 获取Home button
     */
    private MainTabMenu getHomeTab() {
        // The menu is built once, so its badge and selection state persist across calls.
        if (homeTab == null) {
            // The home menu starts selected, matching the default page 0; each click handler
            // receives the menu's position and moves the pager there.
            homeTab = new MainTabMenu(activity)
                    .setTitleId(R.string.menu_home)
                    .setIcons(R.drawable.replace_tab_menu_home_normal, R.drawable.replace_tab_menu_home_pressed)
                    .setTextColors(R.color.replace_tab_menu_text_normal,
                            R.color.replace_tab_menu_text_pressed)
                    .setTabMenuEvent(position -> {
                        // This is the same status bar style onPageSelected uses for this tab, so
                        // clicking a tab and swiping to it give the same result.
                        StatusBarHelper.setStatusBarStyle(this, false);
                        mainViewPager.setCurrentItem(position);
                    })
                    .setSelectedState(true);
        }
        return homeTab;
    }

    /**
     * 获取News button
     */
    private MainTabMenu getNewsTab() {
        // showNewsBadge also reaches this menu through this getter.
        if (newsTab == null) {
            newsTab = new MainTabMenu(activity)
                    .setTitleId(R.string.menu_news)
                    .setIcons(R.drawable.replace_tab_menu_news_normal, R.drawable.replace_tab_menu_news_pressed)
                    .setTabMenuEvent(position -> {
                        // News and personal pass true here, while home, video and toolkit pass
                        // false.
                        StatusBarHelper.setStatusBarStyle(this, true);
                        mainViewPager.setCurrentItem(position);
                    })
                    .setSelectedState(false);
        }
        return newsTab;
    }

    /**
     * 获取Personal button
     */
    private MainTabMenu getPersonalTab() {
        if (personalTab == null) {
            personalTab = new MainTabMenu(activity)
                    .setTitleId(R.string.menu_personal)
                    .setIcons(R.drawable.replace_tab_menu_personal_normal,
                            R.drawable.replace_tab_menu_personal_pressed)
                    .setTabMenuEvent(position -> {
                        StatusBarHelper.setStatusBarStyle(this, true);
                        mainViewPager.setCurrentItem(position);
                    })
                    .setSelectedState(false);
        }
        return personalTab;
    }

    /**
     * 获取Toolkit button：工具箱
     */
    private MainTabMenu getToolkitTab() {
        if (toolkitTab == null) {
            toolkitTab = new MainTabMenu(activity)
                    .setTitleId(R.string.menu_toolkit)
                    .setIcons(R.drawable.replace_tab_menu_toolkit_normal,
                            R.drawable.replace_tab_menu_toolkit_pressed)
                    .setTabMenuEvent(position -> {
                        StatusBarHelper.setStatusBarStyle(this, false);
                        mainViewPager.setCurrentItem(position);
                    })
                    .setSelectedState(false);
        }
        return toolkitTab;
    }

    /**
     * 获取Video button
     */
    private MainTabMenu getVideoTab() {
        if (videoTab == null) {
            videoTab = new MainTabMenu(activity)
                    .setTitleId(R.string.menu_video)
                    .setIcons(R.drawable.replace_tab_menu_video_normal, R.drawable.replace_tab_menu_video_pressed)
                    .setTabMenuEvent(position -> {
                        StatusBarHelper.setStatusBarStyle(this, false);
                        mainViewPager.setCurrentItem(position);
                    })
                    .setSelectedState(false);
        }
        return videoTab;
    }

    /**
     * 页面监听
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // selectMenuAt returns the menu at that index; null means there is no menu there, and
            // nothing is logged.
            MainTabMenu selectedMenu = bottomNavigationView.selectMenuAt(position);
            if (selectedMenu == null) {
                return;
            }
            // Dispatch is by title resource rather than by position, because positions shift when
            // the news tab is left out: video is page 2 with news and page 1 without it.
            switch (selectedMenu.getTitleId()) {
                case R.string.menu_home:
                    // Each tab logs its own event id when its page becomes current, whether it was
                    // reached by a click or a swipe.
                    Analytics.onEvent(activity, 108004);
                    StatusBarHelper.setStatusBarStyle((Activity) activity, false);
                    break;
                case R.string.menu_news:
                    Analytics.onEvent(activity, 108001);
                    StatusBarHelper.setStatusBarStyle((Activity) activity, true);
                    // 清除小红点
                    bottomNavigationView.setMenuBadge(selectedMenu, 0);
                    // 记录清除新闻红点的日期
                    SPUtils.getInstance().put("cleanNewsDotTime", TimeUtils
                            .format(System.currentTimeMillis(), "yyyy-MM-dd"));
                    break;
                case R.string.menu_video:
                    Analytics.onEvent(activity, 108005);
                    StatusBarHelper.setStatusBarStyle((Activity) activity, false);
                    break;

                case R.string.menu_toolkit:
                    Analytics.onEvent(activity, 108007);
                    StatusBarHelper.setStatusBarStyle((Activity) activity, false);
                    break;

                case R.string.menu_personal:
                    Analytics.onEvent(activity, 108006);
                    StatusBarHelper.setStatusBarStyle((Activity) activity, true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    public void initView() {
        // initView only starts analytics; view setup and tab building happen in initListener.
        Analytics.init();
    }

    @Override
    public void initListener() {

        // 先解决底色为白色，启动瞬间图标和文字白色的问题
        StatusBarHelper.setStatusBarStyle(this, false);
        channel = ChannelUtils.getChannel(this);
        // The flag defaults to true, so the baidu channel hides news unless the stored flag is
        // false; any other channel always shows it. Example: channel "baidu" with the flag unset
        // gives true, so showNewsTab is false.
        cloudNewsEnabled = ConfigUtils.get(
                MainNewActivity.this, "CLOUD_DISABLE_NEWS_KEY", true);
        // 如果是百度渠道，并且启用了“云端新闻开关”控制
        showNewsTab = !("baidu".equals(channel) && cloudNewsEnabled);
        // SHOW_MAIN_FIRST is set to true on the first pass, so event 101033 fires only the first
        // time this screen starts, while 101002 below fires on every start.
        if (!ConfigUtils.get(this, "SHOW_MAIN_FIRST", false)) {
            ConfigUtils.put(this, "SHOW_MAIN_FIRST", true);
            Analytics.onEvent(this, 101033);
        }

        Analytics.onEvent(this, 101002);

        // A limit of 3 keeps up to three pages on each side of the current one alive, so with at
        // most four tabs every fragment stays created while switching.
        mainViewPager.setOffscreenPageLimit(3);
        // The adapter starts empty; initTabs hands it the fragments later through setData.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainViewPager.setAdapter(pagerAdapter);
        mainViewPager.addOnPageChangeListener(pageChangeListener);

        // 防止事件穿透
        mAdElementFullScreenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mSplashLayoutAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // This must run after pagerAdapter is created, since initTabs calls setData on it.
        initTabs(showNewsTab);



    }

    public void finishDuplicateLauncher() {
       // The check for a duplicate launch is delegated entirely to the presenter.
       presenter.finishDuplicate();
    }

    /**
     * 运行待办任务
     */
    public void runPendingTask() {
        // onDestroy sets pendingTasks to null, so calls after that do nothing.
        if (pendingTasks != null) {
            // poll removes only the head task; the rest wait for the next onResume or a button in
            // the auto-enable dialog.
            Runnable runnable = pendingTasks.poll();
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public void loadFullScreenAd() {
        // The view stays hidden until onLoaded, so a failed load never covers the screen; onClose
        // hides it again.
        mAdElementFullScreenImg.setVisibility(View.GONE);
        // 拉取广告
        mAdElementFullScreenImg.init(this, AdPlacements.fullScreenImgId());
        mAdElementFullScreenImg.setTopColor(R.color.common_page_background_color_begin);
        // onError leaves the view hidden, and a new attempt goes through retryFullScreenAd.
        mAdElementFullScreenImg.setListener(new BaseMediationIAdElement.ADListener() {
            @Override
            public void onLoaded() {
                mAdElementFullScreenImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
                mAdElementFullScreenImg.setVisibility(View.GONE);
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
        mAdElementFullScreenImg.start();
    }


    public void showSplashAd() {
        mSplashLayoutAd.setVisibility(View.VISIBLE);
        // This clears any earlier ad view before the new splash is attached.
        mSplashLayoutAd.removeAllViews();
        AdsFacade.feedAds.showSplash(this, AdPlacements.splashId(),mSplashLayoutAd, new AdListeners.SplashListener() {
            // Skip, time over, error and timeout all end the splash through resetSplashAd. Loaded,
            // clicked and shown leave it on screen, and back is ignored meanwhile.
            @Override
            public void onAdSkip() {
                resetSplashAd();
            }

            @Override
            public void onAdTimeOver() {
                resetSplashAd();
            }

            @Override
            public void onError(int code, String msg) {
                resetSplashAd();
            }

            @Override
            public void onTimeout() {
                resetSplashAd();
            }

            @Override
            public void onReady() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {

            }
        });
    }

    public void selectNewsTab() {
        // Both the bar and the news menu must exist; the pager index comes from the bar rather
        // than a fixed number, because the news tab's position is not fixed.
        if (bottomNavigationView != null && newsTab != null) {
            bottomNavigationView.selectMenu(newsTab);
            mainViewPager.setCurrentItem(bottomNavigationView.indexOfMenu(newsTab));
        }
    }

    /**
     * 重新加载全屏广告
     */
    public void retryFullScreenAd() {
        // Reruns the full load, which hides the view again until the new ad arrives.
        loadFullScreenAd();
    }

    public void loadPresenter() {
        presenter.load(this);
    }

    /**
     * 打开未开启权限提示
     */
    public void showPermissionDialog() {
        // Event 101026 marks the dialog being shown, and 101027 marks the confirm tap that opens
        // PermissionRepairActivity.
        Analytics.onEvent(this, 101026);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_permission, null);
        Button confirmButton = view.findViewById(R.id.btn_dialog_confirm);
        ImageView closeButton = view.findViewById(R.id.dialog_permission_close);
        // Only the inner close icon is shown; the outer one is hidden.
        closeButton.setVisibility(View.GONE);
        ImageView innerCloseButton = view.findViewById(R.id.dialog_permission_inner_close);
        innerCloseButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // permissionDialog is created in initTabs, and until then both buttons and show
                // below do nothing.
                if (permissionDialog != null) {
                    Analytics.onEvent(activity, 101027);
                    Intent intent = new Intent(activity, PermissionRepairActivity.class);
                    intent.putExtra("HIDE_HINT", true);
                    startActivity(intent);
                    permissionDialog.dismiss();
                }
            }
        });

        innerCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
            }
        });
        if (permissionDialog != null) {
            permissionDialog.show(this, view);
        }
    }

    public void showLockPermissionDialog() {
        // Unlike showPermissionDialog, this method uses permissionDialog without a null check, so
        // it must only be called after initTabs has created it.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_lock_permission, null);
        Button confirmButton = view.findViewById(R.id.btn_dialog_confirm);
        ImageView closeButton = view.findViewById(R.id.dialog_permission_close);
        closeButton.setVisibility(View.GONE);
        ImageView innerCloseButton = view.findViewById(R.id.dialog_permission_inner_close);
        innerCloseButton.setVisibility(View.VISIBLE);
        // The confirm branch is chosen by RomUtils.getName; any name other than EMUI, OPPO or VIVO
        // only dismisses the dialog.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按ROM类型引导开启对应权限
                switch (RomUtils.getName()) {
                    case "EMUI":
                        if (pendingTasks != null) {
                            // Clearing first drops tasks left from an earlier tap, so the queue
                            // holds only what is still missing now: zero, one or two tasks.
                            pendingTasks.clear();
                            if (!PermissionChecker.hasLockScreenPermission(activity)) {
                                pendingTasks.offer(new Runnable() {
                                    @Override
                                    public void run() {
                                        PermissionChecker.openLockScreenSettings(MainNewActivity.this);
                                    }
                                });
                            }
                            if (!PermissionChecker.hasOverlayPermission(activity)) {
                                pendingTasks.offer(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The result for request code 300 comes back through
                                        // onActivityResult, which forwards it to personalFragment.
                                        PermissionChecker.requestOverlayPermission(MainNewActivity.this,
                                                300);
                                    }
                                });
                            }
                            // This opens the first missing setting now, and a second one runs from
                            // onResume when the user comes back. Example: with both permissions
                            // missing, lock-screen settings open now and the overlay request
                            // follows on return.
                            runPendingTask();
                        }
                        break;
                    case "OPPO":
                        // USER_AUTO_ENABLE defaults to true below Android M, so older devices skip
                        // this branch; on M and later, the auto-start settings open until the user
                        // confirms the auto-enable dialog.
                        if (!ConfigUtils.get(
                                activity,
                                "USER_AUTO_ENABLE",
                                Build.VERSION.SDK_INT
                                        < Build.VERSION_CODES.M)) {
                            PermissionChecker.openAutoStartSettings(activity, false);
                            // This makes the next onResume show the auto-enable dialog instead of
                            // running a pending task.
                            needPermissionDialog = true;
                        }
                        break;
                    case "VIVO":
                        if (!PermissionChecker.hasBackgroundStartPermission(activity)) {
                            PermissionChecker.openBackgroundStartSettings(activity, true);
                        }
                        break;
                    default:
                        break;
                }
                // The dismiss runs in every branch, after any settings screen has been started.
                permissionDialog.dismiss();
            }
        });
        innerCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
        permissionDialog.show(this, view);
    }

    @Override
    public void close() {
        // A close requested by the presenter goes through the overridden finish, so its cleanup
        // also runs.
        finish();
    }

    @Override
    public void finish() {
        // The steps after super.finish still run, because finish only marks the activity to end.
        super.finish();
        AdsFacade.nativeAds.preload(this, AdPlacements.finishAdId());
        // Releases the ad manager that initTabs attached this activity to.
        AdManager3.getInstance().release();
        // 记录是否第二次启动
        if (!ConfigUtils.get(this, "IS_SECOND_ENTER")) {
            // The flag is written on the first finish and left set afterwards, so later launches
            // can tell that a previous session existed.
            ConfigUtils.put(this, "IS_SECOND_ENTER", true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 10014 jumps to the news tab, 300 comes from the overlay request in
        // showLockPermissionDialog, and 101 is passed to ActivityHelper only when the result is
        // RESULT_OK.
        switch (requestCode) {
            case 10014:
                selectNewsTab();
                break;
            case 300:
                personalFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    ActivityHelper.handleActivityResult(this, 101);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // 先处理全屏广告
        if (mAdElementFullScreenImg != null && mAdElementFullScreenImg.getVisibility() == View.VISIBLE) {
            // Order matters here: a visible full-screen ad is closed first, a visible splash
            // swallows back, and only when neither is showing does the exit dialog appear.
            mAdElementFullScreenImg.setVisibility(View.GONE);
        } else if (mSplashLayoutAd != null && mSplashLayoutAd.getVisibility() == View.VISIBLE) {
            // 开屏广告显示时不处理返回键
        } else {
            String title = getString(R.string.dialog_exit_title);
            String tips = getString(R.string.dialog_exit_tips);
            String confirmText = getString(R.string.dialog_exit_confirm);
            String cancelText = getString(R.string.dialog_exit_cancel);
            try {
                // Exceptions from the ad dialog are caught and printed, so a failed dialog leaves
                // the press with no effect.
                AdsFacade.bannerAds.showExitDialog(this, AdPlacements.exitDialogId(),
                        R.drawable.default_button_frame, R.drawable.default_button_press,
                        R.color.common_highlight_text_color, R.color.dialog_exit_cancel, title,
                        tips, confirmText, cancelText, new AdCallbacks.ExitListener() {
                            @Override
                            public void onConfirm() {
                                // Confirm ends the activity; cancel preloads the exit ad again so
                                // the next back press has one ready.
                                finish();
                            }

                            @Override
                            public void onCancel() {

                                AdsFacade.bannerAds.preload(MainNewActivity.this,
                                        AdPlacements.exitDialogId());
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Setting the queue to null makes runPendingTask do nothing for any late callback.
            if (pendingTasks != null) {
                pendingTasks.clear();
                pendingTasks = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("Application", ">>>>>>>>>>>>>>>>>>>" + "Main onNewIntent");
        // The extra is a raw page index, so which tab it opens depends on whether news was built:
        // index 1 is news with it and video without it. A value of -1 means the extra is absent,
        // and the current tab is kept.
        int tabIndex = intent.getIntExtra("extra_fragment_setting", -1);
        if (tabIndex != -1) {
            bottomNavigationView.selectMenuAt(tabIndex);
            mainViewPager.setCurrentItem(tabIndex);
        }
        // The camera request check and the home fragment then receive the same new intent.
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        // Dismissing on pause keeps the dialog from outliving the visible screen; onResume does
        // not show it again.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays can arrive when a request is interrupted, and returning early keeps
        // permissions[0] and grantResults[0] below in range.
        if (permissions == null || permissions.length == 0
                || grantResults == null || grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            // 1002 is the code used by requestCameraPermissionIfNeeded; only the first entry is
            // checked, because that request asks for CAMERA alone.
            case 1002:
                if (android.Manifest.permission.CAMERA.equals(permissions[0])) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        CameraHelper.getInstance(this).getController().open();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is shown, so the dialog appears once per OPPO
        // confirm; its buttons then run the pending task that this resume skips.
        if (needPermissionDialog) {
            needPermissionDialog = false;
            showAutoEnableDialog();
        } else {
            runPendingTask();
        }
    }

    @Override
    public MainPresenter createPresenter() {
       return new MainPresenter(activity);

    }

    /**
     * Handles intents that arrive after launch; initTabs makes the same camera check for the
     * launch intent.
     */
    private void handleIntent(Intent intent) {
        requestCameraPermissionIfNeeded(intent);
        if (homeFragment != null) {
            homeFragment.handleLaunchIntent(intent, false);
        }
    }

    /**
     * 初始化各Tab及对应的Fragment
     */
    private void initTabs(boolean showNewsTab) {
        // 首页
        homeFragment = HomeNewFragment.newInstance();
        // Fragments and menus are added in pairs so that each pager page and its menu index stay
        // aligned.
        tabFragments.add(homeFragment);
        bottomNavigationView.addMenu(getHomeTab());
        // 新闻
        if (showNewsTab) {
            tabFragments.add(NewsFragment.newInstance());
            bottomNavigationView.addMenu(getNewsTab());
        }
        // 视频
        tabFragments.add(VideoFragment.newInstance());
        bottomNavigationView.addMenu(getVideoTab());
        // 个人
        personalFragment = PersonalNewFragment.newInstance();
        tabFragments.add(personalFragment);
        bottomNavigationView.addMenu(getPersonalTab());

        // This must come after all the fragments are added, because the adapter serves its pages
        // from these lists.
        pagerAdapter.setData(tabTitles, tabFragments);
        // The default of 0 opens home; the same index is given to both the bar and the pager so
        // they agree.
        int defaultTabIndex = getIntent()
                .getIntExtra("extra_fragment_setting",
                        0);
        bottomNavigationView.selectMenuAt(defaultTabIndex);
        mainViewPager.setCurrentItem(defaultTabIndex);
        // 新闻Tab显示随机红点数字
        showNewsBadge();
        // Registers this activity as the ad listener; its onError ends the activity.
        AdManager3.getInstance().attach(this,true);
        // From this point on, both permission dialog methods have a dialog to show.
        permissionDialog = new PermissionDialog(this);
        AdsFacade.bannerAds.preload(this, AdPlacements.exitDialogId());
        // Posts RefreshEvent(1) on RxBus to any subscribers elsewhere.
        RxBus.getDefault().post(new RefreshEvent(1));
        requestCameraPermissionIfNeeded(getIntent());
    }

    /**
     * 从通知进入时请求相机权限
     */
    private void requestCameraPermissionIfNeeded(Intent intent) {
        if (intent != null) {
            String cameraLaunchFrom = intent.getStringExtra("param");
            // Only this exact value triggers the camera request; any other value, or no value,
            // does nothing.
            if ("notice_turn_permission_camera".equals(cameraLaunchFrom)) {
                ActivityCompat
                        .requestPermissions(this,
                                new String[]{android.Manifest.permission.CAMERA},
                                1002);
            }
        }
    }

    private void showNewsBadge() {
         /* 新闻tab加上随机数小红点，随机范围7-15 */
        int badgeNum = (int) (Math.random() * 9 + 7);
        bottomNavigationView.setMenuBadge(getNewsTab(), badgeNum);
    }

    private void showAutoEnableDialog() {
        // A new dialog is built on each call, separate from permissionDialog, so onPause's dismiss
        // does not close it.
        final PermissionDialog dialog = new PermissionDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_permission_auto, null);
        Button confirmButton = view.findViewById(R.id.btn_dialog_confirm);
        Button cancelButton = view.findViewById(R.id.btn_dialog_cancel);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing true makes the OPPO branch skip the auto-start settings from now on.
                ConfigUtils.put(MainNewActivity.this, "USER_AUTO_ENABLE", true);
                runPendingTask();
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel still runs the next task but leaves USER_AUTO_ENABLE unchanged, so the
                // OPPO prompt appears again next time.
                runPendingTask();
                dialog.dismiss();
            }
        });
        dialog.show(this, view);
    }

    @Override
    public void onError(int code, String msg) {
        // An error reported by the ad manager ends this screen through finish.
        finish();
    }

    @Override
    public void show() {
    }
}
