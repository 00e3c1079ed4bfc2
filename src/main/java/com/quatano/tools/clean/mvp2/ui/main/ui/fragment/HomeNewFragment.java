package com.quatano.tools.clean.mvp2.ui.main.ui.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.quatano.ads.ActivityNavigator;
import com.quatano.ads.AdManager3;
import com.quatano.ads.Analytics;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quatano.ads.Article;
import com.quatano.ads.BackgroundUtils;
import com.quatano.ads.BaseMvpFragment;
import com.quatano.ads.CleanStateStore;
import com.quatano.ads.ClickUtils;
import com.quatano.ads.CoreMenuAdapter;
import com.quatano.ads.DataInitializer;
import com.quatano.ads.DensityUtil;
import com.quatano.ads.FileCacheHelper;
import com.quatano.ads.FileSizeFormatter;
import com.quatano.ads.FunctionItem;
import com.quatano.ads.HomeContract;
import com.quatano.ads.HomeNewPresenter;
import com.quatano.ads.ListViewHolder;
import com.quatano.ads.Logger;
import com.quatano.ads.MainThreadScheduler;
import com.quatano.ads.FunctionActions;
import com.quatano.ads.MoreMenuAdapter;
import com.quatano.ads.RedPacketManager;
import com.quatano.ads.PermissionChecker;
import com.quatano.ads.PermissionConstants;
import com.quatano.ads.PermissionGuide;
import com.quatano.ads.PermissionUtils;
import com.quatano.ads.RubbishScanner;
import com.quatano.ads.ScanManager;
import com.quatano.ads.SimpleListAdapter;
import com.quatano.ads.SpaceItemDecoration;
import com.quatano.ads.StatusBarHelper;
import com.quatano.ads.StorageScanner;
import com.quatano.tools.clean.Application;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.mvp2.ui.main.ui.activity.MainNewActivity;
import com.quatano.tools.clean.mvp2.widget.ArticleTopView;
import com.quatano.tools.clean.mvp2.widget.smoothscroller.AdjustLinearLayoutManager;
import com.quatano.tools.clean.mvp2.widget.smoothscroller.SmoothRecycleView;
import com.quatano.tools.clean.ui.complex.ComplexFragment;
import com.quatano.tools.clean.widget.HeaderView;
import com.quatano.tools.clean.widget.RiseNumberTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;

/**
 * Home fragment that acts as the presenter's view and as an ad listener; all view fields are bound
 * by ButterKnife from fragment_home_new, so they are only valid between view creation and
 * onDestroyView.
 */
public class HomeNewFragment extends BaseMvpFragment<HomeNewPresenter> implements
        HomeContract.HomeContractView, AdManager3.AdListener
{
    @BindView(R.id.home_header)
    public HeaderView homeHeader;
    @BindView(R.id.home_fun_bg)
    public View funBg;
    @BindView(R.id.rubbish_theme) public View rubbishTheme;
    /**
     * Completion flags for the bottom suggestion chain. onActivityResult sets them from each
     * screen's result code, and initView presets wxCleaned and qqCleaned to true when that app is
     * not installed, so the chain skips those steps.
     */
    public boolean rubbishCleaned, wxCleaned, videoCleaned, residualCleaned, qqCleaned;
    @BindView(R.id.layout_theme)
    public RelativeLayout layoutTheme;
    @BindView(R.id.home_rubbish_details)
    public TextView mRubbishDetails;
    @BindView(R.id.home_bottom_text)
    public TextView mBottomText;
    @BindView(R.id.home_bottom_button)
    public TextView mBottomButton;
    @BindView(R.id.layout_rubbish_content)
    public RelativeLayout layoutRubbishContent;
    @BindView(R.id.ll_menu)
    public LinearLayout llMenu;
    @BindView(R.id.rl_articles)
    public RelativeLayout rlArticles;
    @BindView(R.id.rv_core_menu)
    public RecyclerView rvCoreMenu;
    @BindView(R.id.rv_Articles)
    public SmoothRecycleView rvArticles;
    @BindView(R.id.rv_more_menu)
    public RecyclerView rvMoreMenu;
    /**
     * Sizes the menu backdrop to the menu's measured height minus 70dp; onResume calls it on every
     * resume so the height follows menu content changes.
     */
    private void adjustFunBgHeight()
    {
        // Delayed by 300 ms so llMenu has been laid out and getHeight returns its real value
        // instead of 0.
        llMenu.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The runnable can fire after the host is gone, so it stops when there is no
                    // activity or the activity is finishing.
                    if (getActivity() == null || getActivity().isFinishing())
                    {
                        return;
                    }
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) funBg.getLayoutParams();
                    // Example: a menu 900 px tall on a 3x density screen gives 900 - 210 = 690 px
                    // for the backdrop.
                    layoutParams.height = llMenu.getHeight() - ConvertUtils.dp2px(70);
                    funBg.setLayoutParams(layoutParams);
                }
                catch (Exception e)
                {
                    // Swallows any failure here, such as layout params that are not RelativeLayout
                    // params, so a cosmetic resize cannot crash onResume.
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    //核心模块
    public List<FunctionItem> coreMenuItems = new ArrayList<>();
    public CoreMenuAdapter coreMenuAdapter;
    @BindView(R.id.tv_to_clean)
    public TextView tvToClean;
    @BindView(R.id.tv_rubbish_size_label)
    public TextView tvRubbishSizeLabel;
    @BindView(R.id.tv_rubbish_size)
    public RiseNumberTextView tvRubbishSize;
    @BindView(R.id.iv_rubbish_anim)
    public ImageView ivRubbishAnim;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    //是否是最佳状态
    public boolean isBestState = true;
    //上一次显示的数字
    public float lastRubbishNumber = 0;
    public MoreMenuAdapter moreMenuAdapter;
    /**
     * Permission helper created in initView; refreshAfterCheck runs its check and reads the saved
     * setting when the check calls back.
     */
    public PermissionGuide moreMenuHelper;
    public List<Article> articles = new ArrayList<>();
    public SimpleListAdapter<Article> articleAdapter;
    /**
     * Source of the random article index used by showTopArticle.
     */
    public Random random = new Random();
    /**
     * Non-null only while the top banner is attached to layoutTheme; showTopArticle refuses to add
     * a second one and dismissTopArticle clears it after the exit animation.
     */
    public ArticleTopView articleTopView;
    /**
     * Plays top_out on the banner and, only when that animation ends, removes the view and nulls
     * the field, so the banner stays visible during the slide-out. The animation is bound to
     * DESTROY through lifecycleProvider.
     */
    private void dismissTopArticle()
    {
        if (articleTopView != null)
        {
            Animation animation = AnimationUtils.loadAnimation(context,
                    R.anim.top_out);
            ViewAnimHelper.with(getActivity())
                    .animation(animation)
                    .listener(anim ->
                    {
                        layoutTheme.removeView(articleTopView);
                        articleTopView = null;
                    })
                    .start(articleTopView, lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY));
        }
    }

    /**
     * Shows one random article as a banner at the top of the theme area for 5 seconds, then slides
     * it out through dismissTopArticle. Tapping it logs event 101032, opens the article and
     * dismisses the banner at once.
     */
    private void showTopArticle()
    {
        if (articleTopView != null)
        {
            return;
        }
        // Picks an index from 1 to size-1, skipping 0 because showArticles puts a copy of the last
        // article there. With 5 entries, nextInt gives 0..4, so index is 1..5, and 4 or 5 is
        // clamped to 4. The list must not be empty, because nextInt(0) throws.
        int index = 1 + random.nextInt(articles.size());
        if (index >= articles.size() - 1)
        {
            index = articles.size() - 1;
        }
        final Article article = articles.get(index);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        articleTopView = new ArticleTopView(context);
        articleTopView.setArticle(article);
        articleTopView.setBlurredBackground(layoutTheme);
        articleTopView.setOnClickListener(v1->{
            Map<String, String> extras = new HashMap<>(1);
            extras.put("name", article.getTitle());
            Analytics.onEvent(getContext(), 101032, extras);
            openArticle(article);
            dismissTopArticle();
        });
        // Side margins of 15dp, and a top margin equal to the status bar height so the banner sits
        // just below it.
        lp.setMargins(DensityUtil.dp2px(context, 15),
                StatusBarHelper.getStatusBarHeight(context),
                DensityUtil.dp2px(context, 15), 0);
        layoutTheme.addView(articleTopView, lp);
        // Records in the shared BackgroundUtils state that an article banner has been shown.
        BackgroundUtils.getInstance().articleShown = true;

        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.top_in);
        articleTopView.startAnimation(animation);
        //5s
        Observable.timer(5000, TimeUnit.MILLISECONDS)
                .compose(MainThreadScheduler.observeOnMain())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(integer->dismissTopArticle());
    }

    /**
     * Passes title, html and the parcelable article to the presenter's web page opener under
     * request code 10014, which is not one of the codes onActivityResult tracks.
     */
    private void openArticle(Article article)
    {
        Bundle params = new Bundle();
        params.putString("title", article.getTitle());
        params.putString("html", article.getHtml());
        params.putParcelable("article", article);
        presenter.openPushWebPageForResult(params, 10014);
    }

    /**
     * Sets up the auto-scrolling article ticker. A 5 s interval moves one row forward, and the
     * layout manager's scroll callback wraps around at the end.
     */
    private void initArticles()
    {

        rvArticles.setLayoutManager(new AdjustLinearLayoutManager(context)
                .setScrollCallback(()->{
                    // The scroll callback can run after the fragment is detached, when the list
                    // state no longer matters.
                    if (isDetached())
                    {
                        return;
                    }
                    // When the smooth scroll lands on the last entry, it jumps to index 0 after
                    // 700 ms without animation. Index 0 holds the same article, so the jump is not
                    // visible. Example with [C,A,B,C]: 1→2→3, jump to 0, then 1 again.
                    if (articlePosition == articles.size() - 1)
                    {
                        Observable.timer(700, TimeUnit.MILLISECONDS)
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .compose(MainThreadScheduler.observeOnMain())
                                .subscribe(aLong->{
                                    articlePosition = 0;
                                    rvArticles.scrollToPosition(articlePosition);
                                }, Throwable::printStackTrace);
                    }
                }));
        // Each row shows the article title, and a tap logs event 101031 with the title before
        // opening the article.
        articleAdapter = new SimpleListAdapter<Article>(context, R.layout
                .item_simple_text, articles)
        {
            @Override
            public void convert(ListViewHolder holder,
                          final Article article, final int position)
            {

                TextView textView = (TextView) holder.getView(R.id.tv_text);
                textView.setText(article.getTitle());
                ClickUtils.with(textView)
                        .click(x->{
                            Map<String, String> extras = new HashMap<>(1);
                            extras.put("name", article.getTitle());
                            Analytics.onEvent(HomeNewFragment.this.getContext(), 101031, extras);
                            openArticle(article);
                        });
            }
        };
        rvArticles.setAdapter(articleAdapter);
        // Starts at articlePosition, which is 1, the first real article, because index 0 is the
        // wrap-around copy.
        rvArticles.scrollToPosition(articlePosition);
        // Advances one row every 5 s on the main thread until DESTROY; the counter only grows here
        // and is reset to 0 by the scroll callback above.
        Observable.interval(5000, TimeUnit.MILLISECONDS)
                .compose(MainThreadScheduler.observeOnMain())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(aLong->{
                    articlePosition++;
                    rvArticles.smoothScrollToPosition(articlePosition);
                }, Throwable::printStackTrace);
    }

    /**
     * Factory with an empty arguments bundle; the fragment reads all launch data from the activity
     * intent rather than its arguments.
     */
    public static HomeNewFragment newInstance()
    {
        HomeNewFragment homeNewFragment = new HomeNewFragment();
        Bundle arguments = new Bundle();
        homeNewFragment.setArguments(arguments);
        return homeNewFragment;
    }

    /**
     * Makes the arrow bob vertically by up to 6.5dp. CycleInterpolator(1) turns the 0→d
     * translation into one sine cycle (0, +d, 0, -d, 0), repeated forever with 1900 ms per cycle.
     * On a 2x screen, d = 13 px after the int cast.
     */
    private void startArrowAnim()
    {
        ivArrow.clearAnimation();
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.5f, Resources.getSystem().getDisplayMetrics()));
        translateAnimation.setInterpolator(new CycleInterpolator(1f));
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setDuration(1900);
        ivArrow.startAnimation(translateAnimation);
    }

    /**
     * Puts the header into "scanning" state: danger theme, empty size and label, the button
     * disabled until refreshRubbishTotal enables it again, and the fast spinner.
     */
    @Override
    public void reloadData()
    {
        // Cleared before applyTheme so the danger background is the one applied.
        isBestState = false;
        applyTheme();
        tvRubbishSize.setText("");
        tvRubbishSizeLabel.setText("");
        mRubbishDetails.setVisibility(View.GONE);
        tvToClean.setText(R.string.home_label_scan_now);
        tvToClean.setEnabled(false);
        Logger.debug("startAnim ", " startScanPre ");
        startAnimById(ivRubbishAnim, R.anim.fast_rotate);
    }

    @Override
    public void showCoreMenu(List<FunctionItem> coreMenuItems)
    {
        // Replaces the contents in place instead of reassigning the field, so the list object
        // given to CoreMenuAdapter in initView stays the same one.
        this.coreMenuItems.clear();
        this.coreMenuItems.addAll(coreMenuItems);
        coreMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreMenu(List<FunctionItem>
                         moreMenuItems)
    {
        moreMenuAdapter.setData(moreMenuItems);
    }

    @Override
    public void openResidualClean()
    {
        // Each open* method asks for the missing permissions with its own request code and
        // returns. onRequestPermissionsResult uses that code to reopen the same function once
        // everything is granted. This one uses 10009.
        if (!PermissionUtils.hasPermissions(context,
                PermissionConstants.REQUIRED_PERMISSIONS))
        {
            requestPermissions(PermissionConstants.REQUIRED_PERMISSIONS, 10009);
            return;
        }
        Analytics.onEvent(context, 101017);
        // Hands the current activity to the presenter before navigating, as every open* route
        // except openFileManager does.
        presenter.onActivityBound(getActivity());
        // greenChannel tells ARouter to skip its interceptors for this route; the result returns
        // to onActivityResult as REQUEST_RESIDUAL_CLEAN.
        ARouter.getInstance().build("/clean/residual/old")
                .greenChannel()
                .navigation(getActivity(), REQUEST_RESIDUAL_CLEAN);
        ActivityNavigator.applyEnterAnim(context);
    }

    /**
     * Starts the home screen: it asks the presenter to load data, starts the slow spinner, and
     * then either shows a "not scanned" state and requests permissions, or starts the scans right
     * away. Either way it sets the first bottom banner text and starts the button pulse.
     */
    @Override
    public void initData()
    {
        presenter.initData();
        Logger.debug("startAnim ", " initData ");
        // startAnimById ignores this call if rotate is already the last animation started, so
        // calling initData again does not restart the spinner.
        startAnimById(ivRubbishAnim, R.anim.rotate);
        tvRubbishSize.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tvRubbishSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
        tvRubbishSizeLabel.setText("");
        // Without storage permissions no scan can run, so the header shows a bold, smaller "not
        // scanned" text with a hint, and the scan is deferred to onRequestPermissionsResult.
        if (!PermissionUtils.hasPermissions(getContext(),
                PermissionConstants.REQUIRED_PERMISSIONS))
        {
            isBestState = false;
            tvToClean.setText(R.string.home_label_scan_rubbish);
            tvRubbishSizeLabel.setVisibility(View.GONE);
            tvRubbishSize.setText(R.string.home_label_not_scan);
            tvRubbishSize.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            mRubbishDetails.setVisibility(View.VISIBLE);
            mRubbishDetails.setText(R.string.home_label_not_scan_tip);
            tvRubbishSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f);
            applyTheme();
            List<String> permissions = new ArrayList<>();
            // Asks only for the permissions still missing, under code 10001. On approval,
            // onRequestPermissionsResult starts the scans that the else branch would have started
            // here.
            for (String permission : PermissionConstants.REQUIRED_PERMISSIONS)
            {
                if (!PermissionUtils.hasPermission(getContext(), permission))
                {
                    permissions.add(permission);
                }
            }
            if (permissions.size() != 0)
            {
                String[] permissionStrings = new String[permissions.size()];
                permissions.toArray(permissionStrings);
                if (permissionStrings.length != 0)
                {
                    requestPermissions(permissionStrings, 10001);
                }
            }
        }
        else
        {
            // Same three steps that onRequestPermissionsResult runs once permissions arrive.
            ScanManager.getInstance().start();
            presenter.reloadData();
            StorageScanner.getInstance().scan();
        }
        //底部入口数据显示
        mBottomText.setText(R.string.home_bottom_text1);
        mBottomButton.setText(R.string.home_bottom_button1);
        if (tvToClean != null)
        {
            // Pulses the clean button. Each time the scale animation ends, it waits 1200 ms and
            // replays, until onDestroyView nulls tvToClean or the saved state reports the junk as
            // best.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.but_scale);
            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                }
                @Override
                public void onAnimationEnd(final Animation animation)
                {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (tvToClean != null && !CleanStateStore.get(getContext())
                                    .getState().isRubbishBest())
                            {
                                tvToClean.startAnimation(animation);
                            }
                        }
                    }, 1200);
                }
                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });
            tvToClean.startAnimation(animation);
        }
    }

    /**
     * Result codes for screens opened with navigation(activity, code); onActivityResult switches
     * on the first ones to mark which cleanups finished. They do not overlap the 10001–10010
     * permission request codes.
     */
    public static final int REQUEST_FILE_MANAGER = 1101;
    public static final int REQUEST_MEMORY_CLEAN = 1102;
    public static final int REQUEST_RUBBISH_CLEAN = 1103;
    public static final int REQUEST_WX_CLEAN = 1104;
    public static final int REQUEST_VIDEO_CLEAN = 1105;
    public static final int REQUEST_RESIDUAL_CLEAN = 1106;
    public static final int REQUEST_QQ_CLEAN = 1107;
    public static final int REQUEST_HOT_CLEAN = 1108;
    public static final int REQUEST_BATTERY_CLEAN = 1109;
    public static final int REQUEST_NETWORK_OPTIMIZE = 1110;
    public static final int REQUEST_VIRUS_SCAN = 1111;

    //清理结束后返回结果
    public static final String EXTRA_TO_FUN = "extra_to_fun";
    /**
     * Result intent keys: the amount cleaned (added to cleanedSize), whether to show the
     * interstitial on return, and an optional follow-up feature for the rubbish screen.
     */
    public static final String EXTRA_CLEAN_DATA = "extra_clean_data";
    public static final String EXTRA_SHOW_INTERSTITIAL_AD = "extra_show_interstitial_ad";

    /**
     * Values of EXTRA_TO_FUN. After a rubbish clean, the memory and net values open those screens
     * next; the permission value is not handled in this fragment.
     */
    public static final String TO_FUN_MEMORY = "TO_FUN_MEMORY";
    public static final String TO_FUN_NET = "TO_FUN_NET";
    public static final String TO_FUN_PERMISSION = "TO_FUN_PERMISSION";

    /**
     * Only successful returns count. It adds the reported cleaned amount, may show the return ad,
     * marks the finished feature, chains to a follow-up screen, and then rewrites the bottom
     * banner.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results can arrive while the activity is closing, when none of the follow-up navigation
        // should start.
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }
        boolean showAd = false;
        String toFun = "";
        if (data != null)
        {
            long cleanResult = data.getLongExtra(EXTRA_CLEAN_DATA, 0);
            showAd = data.getBooleanExtra(EXTRA_SHOW_INTERSTITIAL_AD, false);
            toFun = data.getStringExtra(EXTRA_TO_FUN);
            // Running total for the fragment's lifetime. Example: two results of 1048576 and
            // 524288 leave cleanedSize at 1572864, which the banner then shows through
            // FileSizeFormatter.
            cleanedSize += cleanResult;
        }
        if (showAd)
        {
            presenter.showCleanBackAd(getActivity());
        }
        switch (requestCode)
        {
            case REQUEST_RUBBISH_CLEAN:
                rubbishCleaned = true;
                // The constant-first equals returns false when toFun is null (no EXTRA_TO_FUN
                // given), so no follow-up screen opens in that case.
                if (TO_FUN_MEMORY.equals(toFun))
                {
                    openMemoryClean("", false);
                }
                else if (TO_FUN_NET.equals(toFun))
                {
                    openNetworkOptimize("");
                }
                break;
            case REQUEST_WX_CLEAN:
                wxCleaned = true;
                break;
            case REQUEST_VIDEO_CLEAN:
                videoCleaned = true;
                break;
            case REQUEST_RESIDUAL_CLEAN:
                residualCleaned = true;
                break;
            case REQUEST_QQ_CLEAN:
                qqCleaned = true;
                break;
            default:
                break;
        }
        // The "all done" banner wins once all five flags are set; otherwise any cleaned amount
        // above zero shows the formatted total. If neither holds, the banner keeps its current
        // text.
        if (rubbishCleaned && wxCleaned && videoCleaned && residualCleaned
                && qqCleaned)
        {
            mBottomText.setText(R.string.home_bottom_text3);
            mBottomButton.setText(R.string.home_bottom_button3);
        }
        else if (cleanedSize > 0)
        {
            String text = getString(R.string.home_bottom_text2,
                    FileSizeFormatter.format(cleanedSize).toString());
            mBottomText.setText(text);
            mBottomButton.setText(R.string.home_bottom_button2);
        }
    }

    /**
     * Changed only by adding each successful result's EXTRA_CLEAN_DATA value in onActivityResult.
     */
    public long cleanedSize;

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Stops the button pulse, and nulling the field makes both the pending 1200 ms restart in
        // initData and applyTheme stop touching the destroyed view.
        if (tvToClean != null)
        {
            tvToClean.clearAnimation();
            tvToClean = null;
        }
    }

    /**
     * Index of the article row currently in view; it starts at 1 because row 0 is the wrap-around
     * copy added by showArticles.
     */
    public int articlePosition = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays, which are ignored so nothing is started.
        if (permissions == null || permissions.length == 0)
        {
            return;
        }
        if (grantResults == null || grantResults.length == 0)
        {
            return;
        }
        // Continues only when every required permission is now held, whatever subset was asked
        // for, so a partial grant leaves the screen as it is.
        if (!PermissionUtils.hasPermissions(getContext(), PermissionConstants.REQUIRED_PERMISSIONS))
        {
            return;
        }
        // The launch intent's "where" tag is reused as the entry source for whichever feature is
        // reopened below.
        String param = getActivity().getIntent().getStringExtra("where");
        // Runs the data and cache setup and the scans that initData skipped while permissions were
        // missing.
        DataInitializer.init();
        FileCacheHelper.init();
        ScanManager.getInstance().start();
        presenter.reloadData();
        StorageScanner.getInstance().scan();
        if (10001 == requestCode)
        {
            // Only the first requested permission is checked. Because 10001 asks just for the
            // missing ones, this matches READ_PHONE_STATE only when it was the first missing
            // entry.
            switch (permissions[0])
            {
                case Manifest.permission.READ_PHONE_STATE:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        Application.getInstance().initAnalytics();
                        Application.getInstance().logStartAction();
                    }
                    break;
                default:
                    break;
            }
        }
        else if (10002 == requestCode)
        {//触发清理
            // The rubbish screen is not opened here. updateRubbishSize opens it once the new
            // scan's counter animation ends, so the screen receives the fresh rubbishTotal.
            refreshPending = true;
        }
        else if (10003 == requestCode)
        {
            openMemoryClean(param, false);
        }
        else if (10004 == requestCode)
        {
            openHotClean(param, false);
        }
        else if (10005 == requestCode)
        {
            openBatteryClean(param, false);
        }
        else if (10007 == requestCode)
        {
            openQqClean(param);
        }
        else if (10006 == requestCode)
        {
            openWxClean(param);
        }
        else if (10008 == requestCode)
        {
            openVideoClean(param);
        }
        else if (10009 == requestCode)
        {
            openResidualClean();
        }
    }

    /**
     * Re-measures the menu backdrop and refreshes the header on each resume, and switches to the
     * best state if a clean made elsewhere has left the junk state best.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        adjustFunBgHeight();
        homeHeader.refresh();

        if (CleanStateStore.get(getContext()).getState()
                .isRubbishBest())
        {
            showBestState();
        }
        updateHeaderState();
    }

    /**
     * After a permission repair, the right header item is hidden once and both menu lists are
     * reloaded. The isRightVisible check keeps later resumes from reloading again.
     */
    private void updateHeaderState()
    {
        if (PermissionChecker.isRepairDone(getContext()))
        {
            if (homeHeader != null && homeHeader.isRightVisible())
            {
                homeHeader.setRightVisibility(View.GONE);
                presenter.loadBaseFunctionItems(getContext());
                presenter.loadFunctionItems(getContext());
            }
        }
    }

    /**
     * Header and bottom clicks, ignored when they come too fast after the previous one.
     */
    @OnClick({R.id.iv_rubbish_anim, R.id.tv_to_clean, R.id.home_rubbish_details, R.id.home_bottom_button})
    public void onViewClicked(View view)
    {
        if (ClickUtils.isFastClick())
        {
            return;
        }
        Analytics.recordClick();
        switch (view.getId())
        {
            // The spinner image and the details text open the rubbish screen without auto-clean
            // and with size 0, while the main button passes auto-clean and the scanned total.
            case R.id.iv_rubbish_anim:
            case R.id.home_rubbish_details:
                openRubbishClean("", false, 0);
                break;
            case R.id.tv_to_clean:
                openRubbishClean("", true, rubbishTotal);
                break;
            case R.id.home_bottom_button:
                // The bottom button walks a fixed order (rubbish, WX, short video, residual, QQ)
                // and opens the first one not yet marked cleaned; when all are done it switches to
                // the news tab. The chosen step is logged as "from" under event 101040.
                Map<String, String> extras = new HashMap<>();
                if (!rubbishCleaned)
                {
                    extras.put("from", "rubbish");
                    openRubbishClean("home_bottom", true, rubbishTotal);
                }
                else if (!wxCleaned)
                {
                    extras.put("from", "WX");
                    openWxClean("home_bottom");
                }
                else if (!videoCleaned)
                {
                    extras.put("from", "shortVideo");
                    openVideoClean("home_bottom");
                }
                else if (!residualCleaned)
                {
                    extras.put("from", "residual");
                    openResidualClean();
                }
                else if (!qqCleaned)
                {
                    extras.put("from", "QQ");
                    openQqClean("home_bottom");
                }
                else
                {
                    extras.put("from", "news");
                    openMainNews();
                }
                Analytics.onEvent(getContext(), 101040, extras);
                break;
            default:
                break;
        }
    }

    /**
     * Switches tabs only when hosted by MainNewActivity; in any other host the click does nothing.
     */
    private void openMainNews()
    {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainNewActivity)
        {
            ((MainNewActivity) activity).selectNewsTab();
        }
    }

    @Override
    public void initView()
    {
        // Treats WeChat and QQ cleanups as already done when those apps are missing, so the bottom
        // chain and the "all done" banner do not wait on them.
        wxCleaned = !RubbishScanner.isWechatInstalled(getContext());
        qqCleaned = !RubbishScanner.isQqInstalled(getContext());
        // The header's two animated icons open permission repair (event 101020) and memory details
        // (event 101021).
        homeHeader.init(R.string.app_name, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (ClickUtils.isFastClick())
                {
                    return;
                }
                switch (v.getId())
                {
                    case R.id.lottie_animation_view2:
                        Analytics.onEvent(getContext(), 101020);
                        presenter.openPermissionRepair("home");
                        break;
                    case R.id.lottie_animation_view1:
                        Analytics.onEvent(getContext(), 101021);
                        presenter.openMemoryDetail();
                        break;
                    default:
                        break;
                }
            }
        });
        homeHeader.getHeaderTitle().setTextSize(18f);
        rvCoreMenu.setLayoutManager(new GridLayoutManager(context, 3));
        coreMenuAdapter = new CoreMenuAdapter(context, R.layout.item_home_core_menu, coreMenuItems);
        rvCoreMenu.setAdapter(coreMenuAdapter);
        // The article section stays hidden until showArticles receives a non-empty list.
        rlArticles.setVisibility(View.GONE);
        rvMoreMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMoreMenu.setItemAnimator(new DefaultItemAnimator());
        rvMoreMenu.addItemDecoration(new SpaceItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL, 16,
                context.getResources().getColor(R.color.common_transparent)));
        moreMenuAdapter = new MoreMenuAdapter(getActivity());
        // Each extra menu item carries its own action, and items without one only record the
        // click.
        moreMenuAdapter.setOnItemClickListener(new FunctionActions.Callback()
        {
            @Override
            public void onItemClick(Activity activity, int position, FunctionItem item)
            {
                Analytics.recordClick();
                if (item.getAction() != null)
                {
                    item.getAction().execute(position);
                }
            }
        });
        rvMoreMenu.setAdapter(moreMenuAdapter);
        moreMenuHelper = new PermissionGuide(getActivity());
        // Passed the activity's launch intent with cold set to true, after all views and adapters
        // exist, because the handler may navigate straight away.
        handleLaunchIntent(getActivity().getIntent(), true);
    }

    /**
     * Starts the rubbish clean with auto-clean and the scanned total, tagged "exitClean" as its
     * entry source.
     */
    public void cleanOnExit()
    {
        openRubbishClean("exitClean", true, rubbishTotal);
    }

    @Override
    public void openHotClean(final String where, final boolean isAutoStart)
    {
        if (!PermissionUtils.hasPermissions(context, PermissionConstants.REQUIRED_PERMISSIONS))
        {
            requestPermissions(PermissionConstants.REQUIRED_PERMISSIONS, 10004);
            return;
        }
        Analytics.onEvent(context, 101015);
        presenter.onActivityBound(getActivity());
        // Hot, memory and battery share one route and differ only by operation_type.
        boolean isBestState = CleanStateStore.get(context).getState().isHotBest();
        ARouter.getInstance().build("/clean/clean/complex")
                .withBoolean("IS_AUTO_CLEAN", isAutoStart)
                .withString("whereEnter", where)
                .withBoolean("IS_BEST_STATE", isBestState)
                .withInt("operation_type", ComplexFragment.TYPE_COOLER)
                .greenChannel().navigation(getActivity(), REQUEST_HOT_CLEAN);
        ActivityNavigator.applyEnterAnim(context);
    }

    @Override
    public void showArticles(List<Article> newArticles)
    {
        // A null or empty list leaves the section hidden and the old list as it was.
        if (newArticles == null || newArticles.size() == 0)
        {
            return;
        }
        rlArticles.setVisibility(View.VISIBLE);
        // Attaches the layout manager, adapter and 5 s ticker before the list is filled; the
        // notify below then shows the rows.
        initArticles();
        articles.clear();
        // the last article is put first so the scrolling list can wrap around
        articles.add(newArticles.get(newArticles.size() - 1));
        articles.addAll(newArticles);
        articleAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAfterCheck(final String where)
    {
        // Runs the permission guide check and emits the saved "checked" setting when it calls
        // back. Only a true result tells the presenter the check passed for this entry point and
        // reloads the function items.
        MainThreadScheduler
                .create(emitter ->
                {
                    moreMenuHelper.check(getActivity(), () ->
                    {
                        emitter.emit(CleanStateStore.get(context).getSettings().isChecked(), true);
                    });
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(MainThreadScheduler.observeOnMain())
                .subscribe(result ->
                {
                    if (result)
                    {
                        presenter.onCheckPassed(where);
                        presenter.loadFunctionItems(context);
                    }
                });
    }

    @Override
    public HomeNewPresenter createPresenter()
    {
        return new HomeNewPresenter(context);
    }


    /**
     * Set by permission code 10002 and consumed once in updateRubbishSize's onEnd, which then
     * opens the rubbish screen.
     */
    public boolean refreshPending = false;
    /**
     * Resource id of the spinner animation last started. It starts at 0, so the first
     * startAnimById call always runs.
     */
    public int lastAnimId;
    /**
     * Latest scanned total from refreshRubbishTotal; it is passed to the rubbish screen as
     * extra_rubbish_size.
     */
    public long rubbishTotal;
    public long lastRubbishSize = 0;

    /**
     * Animates tvRubbishSize from startNumber to targetNumber in the current unit, then fills in
     * the label, the theme and the details link. With finished true it also switches the button to
     * "clean now" and returns the spinner to the slow rotation.
     */
    private void updateRubbishSize(final long curNumber, final float targetNumber,
                                   final String label, final float startNumber, final boolean finished)
    {
        mRubbishDetails.setVisibility(View.GONE);
        tvRubbishSize.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tvRubbishSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
        tvRubbishSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        // While a rise is still running the call is dropped, so overlapping scan updates do not
        // restart the counter.
        if (tvRubbishSize == null || tvRubbishSize.isAnimating())
        {
            return;
        }
        if (lastRubbishSize == targetNumber && targetNumber != 0)
        {
            return;
        }
        tvRubbishSize.startRise(startNumber, targetNumber, new RiseNumberTextView.OnRiseListener()
        {
            @Override
            public void onEnd(float number)
            {
                Logger.info("CleanManager", "onFileInfoLoading curNumber: " + number + "," + targetNumber
                        + "," + lastRubbishSize + "," + finished);
                if (isDetached())
                {
                    return;
                }
                if (tvRubbishSizeLabel == null)
                {
                    return;
                }

                // Re-animates from the reached value while the scan is still in progress and the
                // recorded size differs from what was shown.
                if (lastRubbishSize != targetNumber && !finished)
                {
                    updateRubbishSize(lastRubbishSize, lastRubbishSize, label, targetNumber, finished);
                    return;
                }
                try
                {
                    // A rubbish clean requested before permissions were granted (code 10002) opens
                    // now, using the fresh total and the launch intent's "where" tag.
                    if (refreshPending)
                    {
                        refreshPending = false;
                        openRubbishClean(getActivity().getIntent().getStringExtra("where"), true, rubbishTotal);
                    }
                    tvRubbishSizeLabel.setVisibility(View.VISIBLE);
                    tvRubbishSizeLabel.setText(label);
                    applyTheme();
                    if (finished)
                    {
                        tvToClean.setText(R.string.home_label_clean_now);
                        tvRubbishSize.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        tvRubbishSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f);
                        tvRubbishSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                        Logger.debug("startAnim ", " onEndFinish ");
                        startAnimById(ivRubbishAnim, R.anim.rotate);
                    }
                    mRubbishDetails.setVisibility(View.VISIBLE);
                    mRubbishDetails.setText(R.string.home_rubbish_details);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUpdate(float number, float total)
            {
            }
        });
    }
    /**
     * Chooses between the health and the danger background and button styles from isBestState. It
     * does nothing once the views are gone, for example after onDestroyView nulls tvToClean.
     */
    private void applyTheme()
    {
        if (rubbishTheme == null || tvToClean == null)
        {
            return;
        }
        if (isBestState)
        {
            rubbishTheme.setBackground(getResources().getDrawable(R.drawable.replace_home_bg_health));
            tvToClean.setTextColor(getResources().getColor(R.color.replace_health_status_bar));
            tvToClean.setBackgroundResource(R.drawable.home_clean_heath_btn_selected);
        }
        else
        {
            rubbishTheme.setBackground(getResources().getDrawable(R.drawable.replace_home_bg_danger));
            tvToClean.setTextColor(getResources().getColor(R.color.replace_danger_status_bar));
            tvToClean.setBackgroundResource(R.drawable.home_clean_danger_btn_selected);
        }
    }

    @Override
    public void refreshRubbishTotal(long allRubbishTotal, final boolean isAutoStart)
    {
        // Enables the button that reloadData disabled; the best state then overrides the number
        // display entirely.
        this.rubbishTotal = allRubbishTotal;
        Analytics.onEvent(context, 101042);
        Logger.info("CleanManager", "refreshRubbishTotal......." + rubbishTotal);
        tvToClean.setEnabled(true);
        if (CleanStateStore.get(getContext())
                .getState().isRubbishBest())
        {
            showBestState();
            return;
        }
        FileSizeFormatter.Size size = FileSizeFormatter.format(rubbishTotal);
        float number = Float.valueOf(size.value);
        String label = size.unit.text;
        tvRubbishSizeLabel.setVisibility(View.VISIBLE);
        // Picks where the counter starts. On the first update (empty label) it starts at 0; when
        // the unit text changes it starts at 1; with the same unit it continues from the last
        // shown number. Example: 350 then 420 in the same unit animates 350→420.
        float initNumber = 0;
        if (TextUtils.isEmpty(tvRubbishSizeLabel.getText().toString()))
        {
            tvRubbishSizeLabel.setText(label);
        }
        else
        {
            if (!label.equals(tvRubbishSizeLabel.getText().toString()))
            {
                initNumber = 1;
            }
            else
            {
                initNumber = lastRubbishNumber;
            }
        }
        lastRubbishNumber = number;
        // isAutoStart becomes the finished argument, so it decides whether the button switches to
        // the "clean now" label when the counter ends.
        updateRubbishSize(rubbishTotal, number, label, initNumber, isAutoStart);
    }

    /**
     * State of startRotateLoop: the running rotation animator, its 0–360° property holder, and
     * whether a repeating loop is active.
     */
    public ObjectAnimator rotateAnimator;
    public PropertyValuesHolder rotationHolder;
    public boolean rotateLooping;

    /**
     * Spins the view with an ObjectAnimator, one turn every 3000 ms, or every 500 ms in the faster
     * mode, repeating without end. A call made while rotateLooping is true is ignored, and the
     * flag is set only when isRepeat is true, so a non-repeating call does not block the next one.
     */
    private void startRotateLoop(final View v, boolean isFasterRotateAnim, boolean isRepeat)
    {
        Logger.debug("startAnimTest 1 ", String.valueOf(rotateLooping));
        if (rotateLooping)
        {
            return;
        }
        rotateLooping = isRepeat;
        Logger.debug("startAnimTest 2 ", String.valueOf(rotateLooping));
        int duration = 3000;
        if (isFasterRotateAnim)
        {
            duration = 500;
        }
        // Cancels the previous animator before creating a new one, so two rotations never drive
        // the same view.
        if (rotateAnimator != null)
        {
            Logger.debug("startAnimTest", Float.valueOf(rotateAnimator.getAnimatedValue().toString()).toString());
            rotateAnimator.cancel();
            v.clearAnimation();
        }
        rotationHolder = PropertyValuesHolder.ofFloat("rotation", 0f, 360f);
        rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(v, rotationHolder)
                .setDuration(duration);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    /**
     * Shows "good" in bold at 25sp, enables the button as "scan", and stops its pulse. isBestState
     * must be set before applyTheme so the health theme is chosen.
     */
    private void showBestState()
    {
        tvRubbishSize.setText(R.string.good);
        tvRubbishSize.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tvRubbishSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f);
        tvToClean.setText(R.string.home_label_scan_rubbish);
        tvToClean.setEnabled(true);
        tvToClean.clearAnimation();
        tvRubbishSizeLabel.setText("");
        isBestState = true;
        mRubbishDetails.setVisibility(View.GONE);
        Logger.debug("startAnim ", " setBestState ");
        startAnimById(ivRubbishAnim, R.anim.rotate);
        applyTheme();
    }

    @Override
    public void show()
    {

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_home_new;
    }

    /**
     * Opens the shared complex screen in memory mode under code 10003 when permissions are
     * missing. It has no greenChannel, so ARouter interceptors run, and the try/catch prints any
     * navigation failure instead of throwing.
     */
    @Override
    public void openMemoryClean(String where, boolean isAutoStart)
    {
        try
        {
            if (!PermissionUtils.hasPermissions(context, PermissionConstants.REQUIRED_PERMISSIONS))
            {
                requestPermissions(PermissionConstants.REQUIRED_PERMISSIONS, 10003);
                return;
            }
            Analytics.onEvent(context, 101007);
            presenter.onActivityBound(getActivity());
            boolean isBestState = CleanStateStore.get(context).getState().isMemoryBest();
            ARouter.getInstance().build("/clean/clean/complex")
                    .withBoolean("IS_AUTO_CLEAN", isAutoStart)
                    .withString("whereEnter", where)
                    .withInt("operation_type", ComplexFragment.TYPE_MEMORY)
                    .withBoolean("IS_BEST_STATE", isBestState)
                    .navigation(getActivity(), REQUEST_MEMORY_CLEAN);
            ActivityNavigator.applyEnterAnim(context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadCost(long cost)
    {

    }

    /**
     * Battery variant of the complex screen; it requests with 10005 and returns under
     * REQUEST_BATTERY_CLEAN.
     */
    @Override
    public void openBatteryClean(final String where, final boolean isAutoStart)
    {
        if (!PermissionUtils.hasPermissions(context, PermissionConstants.REQUIRED_PERMISSIONS))
        {
            requestPermissions(PermissionConstants.REQUIRED_PERMISSIONS, 10005);
            return;
        }
        Analytics.onEvent(context, 101014);
        presenter.onActivityBound(getActivity());
        boolean isBestState = CleanStateStore.get(context).getState().isBatteryBest();
        ARouter.getInstance().build("/clean/clean/complex")
                .withBoolean("IS_AUTO_CLEAN", isAutoStart)
                .withString("whereEnter", where)
                .withInt("operation_type", ComplexFragment.TYPE_BATTERY)
                .withBoolean("IS_BEST_STATE", isBestState)
                .greenChannel().navigation(getActivity(), REQUEST_BATTERY_CLEAN);
        ActivityNavigator.applyEnterAnim(context);
    }

    /**
     * Starts a view animation with a linear interpolator for constant speed, skipping the call
     * when animId equals the last one started. Example: initData starts rotate, reloadData
     * switches to fast_rotate, and a finished scan's onEnd returns to rotate; a second rotate call
     * in a row does nothing.
     */
    public void startAnimById(View view, int animId)
    {
        Logger.debug("startAnim 1 ", "animId:" + animId + ",mLastAnimId:" + lastAnimId);
        if (lastAnimId == animId)
        {
            return;
        }
        Logger.debug("startAnim 2 ", "animId:" + animId + ",mLastAnimId:" + lastAnimId);
        lastAnimId = animId;
        view.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getContext(), animId);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Opens network optimization with no permission check; the result returns as
     * REQUEST_NETWORK_OPTIMIZE.
     */
    @Override
    public void openNetworkOptimize(String where)
    {
        Analytics.onEvent(context, 101028);
        presenter.onActivityBound(getActivity());
        ARouter.getInstance().build("/clean/network/optimization/old")
                .withString("whereEnter", where)
                .greenChannel().navigation(getActivity(), REQUEST_NETWORK_OPTIMIZE);
        ActivityNavigator.applyEnterAnim(context);
    }

    @Override
    public void onError(int code, String msg)
    {

    }

    @Override
    public void close()
    {

    }

    /**
     * Missing permissions are requested with 10007, which reopens this screen with the launch
     * intent's "where" tag.
     */
    @Override
    public void openQqClean(String where)
    {
        if (!PermissionUtils.hasPermissions(context, PermissionConstants.REQUIRED_PERMISSIONS))
        {
            requestPermissions(PermissionConstants.REQUIRED_PERMISSIONS, 10007);
            return;
        }
        Analytics.onEvent(context, 101009);
        presenter.onActivityBound(getActivity());
        ARouter.getInstance().build("/clean/clean/qq/old")
                .withString("whereEnter", where)
                .greenChannel().navigation(getActivity(), REQUEST_QQ_CLEAN);
        ActivityNavigator.applyEnterAnim(context);
    }

    /**
     * Virus scan has no permission check and returns under REQUEST_VIRUS_SCAN, which
     * onActivityResult does not track for the bottom chain.
     */
    @Override
    public void openVirusScan(String where)
    {
        Analytics.onEvent(context, 101030);
        presenter.onActivityBound(getActivity());
        ARouter.getInstance().build("/clean/scan/virus/old")
                .withString("whereEnter", where)
                .greenChannel().navigation(getActivity(), REQUEST_VIRUS_SCAN);
        ActivityNavigator.applyEnterAnim(context);
    }

    /**
     * Missing permissions are requested with 10008. A successful return sets videoCleaned in
     * onActivityResult.
     */
    @Override
    public void openVideoClean(String where)
    {
        if (!PermissionUtils.hasPermissions(context, PermissionConstants.REQUIRED_PERMISSIONS))
        {
            requestPermissions(PermissionConstants.REQUIRED_PERMISSIONS, 10008);
            return;
        }
        Analytics.onEvent(context, 101010);
        presenter.onActivityBound(getActivity());
        ARouter.getInstance().build("/clean/short/video/old")
                .withString("whereEnter", where)
                .greenChannel().navigation(getActivity(), REQUEST_VIDEO_CLEAN);
        ActivityNavigator.applyEnterAnim(context);
    }

    /**
     * noCheckPermission is forwarded as IS_AUTO_CLEAN and clearRubbishTotal as extra_rubbish_size.
     * Missing permissions use code 10002, which defers the opening until the next counter
     * animation ends.
     */
    @Override
    public void openRubbishClean(String where, boolean noCheckPermission, long clearRubbishTotal)
    {
        if (!PermissionUtils.hasPermissions(context, PermissionConstants.REQUIRED_PERMISSIONS))
        {
            requestPermissions(PermissionConstants.REQUIRED_PERMISSIONS, 10002);
            return;
        }
        Analytics.onEvent(getContext(), 101006);
        presenter.onActivityBound(getActivity());
        boolean isBestState = CleanStateStore.get(context).getState().isRubbishBest();
        ARouter.getInstance().build("/clean/rubbish")
                .withLong("extra_rubbish_size", clearRubbishTotal)
                .withBoolean("IS_AUTO_CLEAN", noCheckPermission)
                .withString("whereEnter", where)
                .withBoolean("IS_BEST_STATE", isBestState)
                .greenChannel().navigation(getActivity(), REQUEST_RUBBISH_CLEAN);
        ActivityNavigator.applyEnterAnim(context);
    }

    /**
     * Missing permissions use 10006. There is no greenChannel, so ARouter interceptors apply to
     * this route.
     */
    @Override
    public void openWxClean(final String where)
    {
        if (!PermissionUtils.hasPermissions(context, PermissionConstants.REQUIRED_PERMISSIONS))
        {
            requestPermissions(PermissionConstants.REQUIRED_PERMISSIONS, 10006);
            return;
        }
        Analytics.onEvent(context, 101008);
        presenter.onActivityBound(getActivity());
        ARouter.getInstance().build("/clean/clean/wx/old")
                .withString("whereEnter", where)
                .navigation(getActivity(), REQUEST_WX_CLEAN);
        ActivityNavigator.applyEnterAnim(context);
    }

    /**
     * Missing permissions are requested with 10010. This route notifies AdManager3 that the file
     * manager opened instead of binding the activity or playing the enter animation.
     */
    @Override
    public void openFileManager(String where)
    {
        if (!PermissionUtils.hasPermissions(context, PermissionConstants.REQUIRED_PERMISSIONS))
        {
            requestPermissions(PermissionConstants.REQUIRED_PERMISSIONS, 10010);
            return;
        }
        Analytics.onEvent(context, 101025);
        ARouter.getInstance().build("/clean/file/manager/old")
                .withString("whereEnter", where)
                .greenChannel().navigation(getActivity(), REQUEST_FILE_MANAGER);
        AdManager3.getInstance().onFunctionOpened("FileManager");
    }

    /**
     * Routes a launch intent by its "param" extra, 200 ms later on the UI thread, to a push web
     * page, permission repair, memory details or one of the cleaning screens, and logs the title
     * as event 107007.
     */
    public void handleLaunchIntent(final Intent intent, final boolean cold)
    {
        Application.getInstance().isAppInForeground();
        ThreadUtils.runOnUiThreadDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The fragment may have lost its activity during the 200 ms delay.
                    if (getActivity() == null)
                    {
                        return;
                    }
                    final String param = intent.getStringExtra("param");
                    if (!TextUtils.isEmpty(param))
                    {
                        String title = intent.getStringExtra("title");
                        String where = intent.getStringExtra("where");
                        switch (param)
                        {
                            case "notice_turn_web":
                                int pushType = intent.getIntExtra("push_type", 0);
                                String pushChannel = intent.getStringExtra("push_channel");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("push_type", "" + pushType);
                                map.put("push_channel", pushChannel);
                                map.put("name", title);
                                Analytics.onEvent(getActivity(), 160003, map);
                                presenter.openPushWebPage(intent.getExtras());
                                break;
                            case "notice_turn_clean_bug":
                            case "notice_turn_clean_limit":
                            case "notice_turn_clean_permission_1":
                            case "notice_turn_clean_permission_2":
                                presenter.openPermissionRepair(where);
                                break;
                            case "notice_turn_video":
                                presenter.openMemoryDetail();
                                break;
                            case "notice_turn_clean_rubbish":
                                new Handler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Uses the intent's own extra_rubbish_size when present
                                        // and the current rubbishTotal otherwise; this route alone
                                        // waits another 800 ms before opening.
                                        openRubbishClean(where, true, intent.
                                                getLongExtra("extra_rubbish_size", rubbishTotal));
                                    }
                                }, 800);
                                break;
                            case "notice_turn_clean_memory":
                            case "notice_turn_clean_memory_number":
                                openMemoryClean(where, true);
                                break;
                            case "notice_turn_clean_wx":
                                openWxClean(where);
                                break;
                            case "notice_turn_clean_qq":
                                openQqClean(where);
                                break;
                            case "notice_turn_clean_hot":
                                openHotClean(where, true);
                                break;
                            case "notice_turn_clean_video":
                                openVideoClean(where);
                                break;
                            case "notice_turn_clean_battery":
                                openBatteryClean(where, true);
                                break;
                            default:
                                break;
                        }
                        if (getActivity() != null && !TextUtils.isEmpty(title))
                        {
                            Map<String, String> extras = new HashMap<>(2);
                            extras.put("text", title);
                            extras.put("where", where);
                            Analytics.onEvent(getActivity(), 107007, extras);
                        }
                        // Clears "param" on the intent so handling the same intent again does not
                        // repeat the navigation.
                        intent.putExtra("param", "");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Offers to turn the red-packet reminder on; once on, its page opens.
     */
    @Override
    public void showRedPacketDialog(final String whereEnter)
    {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.home_fun_red_packet)
                .setMessage(R.string.red_packet_dialog_message)
                .setPositiveButton(R.string.red_packet_dialog_open, (dialog, which) ->
                {
                    // The reminder is enabled in the saved config before the page opens; "later"
                    // only closes the dialog.
                    RedPacketManager.getInstance(context).getConfig().setEnabled(true);
                    presenter.openRedPacketPage(whereEnter);
                })
                .setNegativeButton(R.string.red_packet_dialog_later, null)
                .show();
    }
}
