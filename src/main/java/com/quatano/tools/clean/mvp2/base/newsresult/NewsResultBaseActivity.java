/*
 * Hosts a result screen that puts content pages over a ResultFragment. initData creates the result
 * fragment and shows it in fl_result, then switches the first content page into fl_content and
 * makes that container visible. When the ad flow ends (dismissAd, reached from onError and close),
 * showResult hides fl_content and swaps in the result fragment with pendingCleanEndKey as its
 * text. Leaving the screen sets RESULT_OK with a boolean extra telling the caller whether to show
 * an interstitial. finish releases the ads held under the concrete subclass's simple name.
 */
package com.quatano.tools.clean.mvp2.base.newsresult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;

import com.quatano.ads.Analytics;
import com.quatano.ads.ResultFragment;
import com.quatano.ads.BaseFragment;
import com.quatano.ads.AdManager3;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseAdFunFragmentActivity;
import com.quatano.tools.clean.ui.network.NetworkOptimizationActivity1;
import com.quatano.tools.clean.widget.HeaderView;
import com.mobi.inland.sdk.element.IAdElementFullScreenImg;

import java.util.List;

/**
 * Base for result screens. Content pages from createContentPages go into fl_content, and a
 * ResultFragment goes into fl_result once the ad flow ends.
 */
public abstract class NewsResultBaseActivity extends BaseAdFunFragmentActivity {

    @BindView(R.id.fl_result)
    public FrameLayout flResult;
    @BindView(R.id.fl_content)
    public FrameLayout flContent;
    @BindView(R.id.header_view)
    public HeaderView headerView;
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.ad_full_img)
    public IAdElementFullScreenImg mAdElementFullScreenImg;
    @BindView(R.id.layout_splash_ad)
    public FrameLayout mSplashLayoutAd;
    /**
     * Runtime simple name of the concrete subclass, not of this base. It serves as the tag for the
     * first content page, as the "from" argument every page receives, and as the key passed to
     * AdManager3.release.
     */
    public final String className = getClass().getSimpleName();

    /**
     * Built by createResultFragment and required to be non-null whenever showResult runs.
     */
    public ResultFragment resultFragment;

    public List<BaseFragment> fragments;

    /**
     * initData overwrites this with the intent's "whereEnter" extra, which makes it null when that
     * extra is absent.
     */
    public String whereEnter = "";


    @Override
    public int getLayoutId() {
        return R.layout.activit_news_result_base;
    }

    private void showContentPages(){
        // A null or empty list switches nothing in, so fl_content stays GONE as showResult left
        // it.
        fragments = createContentPages();
        if(fragments != null && fragments.size() > 0){
            // The same Bundle object is handed to every page, so each one sees from = className.
            Bundle bundle = new Bundle();
            bundle.putString("from" , className);
            for (BaseFragment fragment : fragments) {
                fragment.setArguments(bundle);
            }
            // Only the first page is switched in at this point.
            switchFragment(R.id.fl_content ,null ,fragments.get(0) ,className);
            flContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdReady() {
        
    }

    @Override
    public void onError(int code, String reason) {
        try {
            if (isFinishing()) {
                // 页面不存在了
                return;
            }
            // An ad error ends the flow the same way a close does, by showing the result page,
            // unless the activity is already finishing.
            dismissAd();
        } catch (Exception e) {
        e.printStackTrace();
    }
    }

    /**
     * Back does nothing while an ad is showing. If the content pages are visible, each is released
     * and the result asks for no interstitial. Otherwise finishWithResult asks for one.
     */
    @Override
    public final void onBackPressed() {
        if (!isAdShowing()) {
            // Content that is still visible means showResult has not run since initData. In that
            // case the pages are released and the caller is told to skip the interstitial.
            if(fragments != null && fragments.size() > 0 && flContent.getVisibility() == View.VISIBLE){
                for (BaseFragment fragment : fragments) {
                    if(fragment != null){
                        fragment.release();
                    }
                }
                setResultWithAd(false);
                finish();
            }else{
                finishWithResult();
            }
        }
    }

    @Override
    public void finishWithResult() {
        // Event 190003 is logged only when the concrete activity is NetworkOptimizationActivity1.
        if(this instanceof NetworkOptimizationActivity1){
            Analytics.onEvent(this, 190003);
        }
        setResultWithAd(true);
        finish();
    }


    /**
     * Must run before finish so the caller receives RESULT_OK with extra_show_interstitial_ad.
     */
    private void setResultWithAd(boolean showAd) {
        Intent intent = new Intent();
        intent.putExtra("extra_show_interstitial_ad", showAd);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void initData() {
        whereEnter = getIntent().getStringExtra("whereEnter");
        headerView.init(getTitleId(), v -> onBackPressed());
        // Runs first because showResult dereferences resultFragment. showContentPages runs last, so
        // fl_content ends up visible when pages exist.
        createResultFragment();
        showResult("");
        showContentPages();
    }

    @Override
    public IAdElementFullScreenImg getElementAdView() {
        return mAdElementFullScreenImg;
    }

    @Override
    public FrameLayout getSplashAdLayout() {
        return mSplashLayoutAd;
    }


    @Override
    public void show() {
        
    }

    /**
     * 创建结果页
     */
    public final void createResultFragment() {
        // Created once; later calls keep the existing resultFragment.
        if (resultFragment == null) {
            resultFragment = ResultFragment.newInstance(getTitleId(), getResultIcon());
        }
    }

    public abstract List<BaseFragment> createContentPages();

    /**
     * 资源图标
     */
    @DrawableRes
    public abstract int getResultIcon();

    /**
     * 操作描述
     */
    public abstract String getDescription(boolean interstitialAd);

    @StringRes
    public abstract int getTitleId();

    @Override
    public void dismissAd() {
        if(this instanceof NetworkOptimizationActivity1){
            Analytics.onEvent(this, 190002);
        }
        // Event 190002 is logged first for NetworkOptimizationActivity1. The result text is then
        // pendingCleanEndKey.
        showResult(pendingCleanEndKey);
    }

    @Override
    public void close() {
        try {
            if(isFinishing()){
                return;
            }
            dismissAd();
        } catch (Exception e) {
        e.printStackTrace();
    }
    }


    /**
     * 显示结果
     */
    public final void showResult(String finishKey) {
        // Hiding fl_content here means a later back press takes the finishWithResult branch and
        // asks for the interstitial.
        flContent.setVisibility(View.GONE);
        flResult.setVisibility(View.VISIBLE);
        resultFragment.setResultText(finishKey);
        if(fragments != null && fragments.size() >= 1){
            // The last content page is passed as the outgoing fragment. With no pages, null is
            // passed instead.
            switchFragment(R.id.fl_result , fragments.get(fragments.size() - 1) , resultFragment ,ResultFragment.TAG);
        }else{
            switchFragment(R.id.fl_result , null , resultFragment ,ResultFragment.TAG);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Ads kept under this class's simple name are removed on every finish, including from
        // onBackPressed and finishWithResult.
        AdManager3.getInstance().release(className);
    }

}
