/*
 * Hosts the short-video scan in two containers: ShortVideoFragment in the content area and
 * ResultFragment in the result area, with the content view's visibility marking which page is
 * active. The fragment runs scanning and cleaning and calls into the base activity's ad methods,
 * and the dismissAd override switches to the result page. Back presses and finishes report to the
 * caller through setResultData, and every finish releases this screen's ads under TAG.
 */
package com.quatano.tools.clean.view.shortvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.AdManager3;
import com.quatano.ads.Analytics;
import com.quatano.ads.ResultFragment;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseAdFunFragmentActivity;
import com.mobi.inland.sdk.element.IAdElementFullScreenImg;

@Route(path = "/clean/short/video/old")
public class ShortVideoActivity1 extends BaseAdFunFragmentActivity {

    public static final String TAG = ShortVideoActivity1.class.getSimpleName();

    @BindView(R.id.fl_short_video_content)
    public View contentView; // 内容区域

    @BindView(R.id.ad_full_img)
    public IAdElementFullScreenImg mAdElementFullScreenImg;
    @BindView(R.id.layout_splash_ad)
    public FrameLayout mSplashLayoutAd;

    public ShortVideoFragment shortVideoFragment;

    public ResultFragment resultFragment;

    /**
     * Read from the launching intent and copied into the fragment's arguments; null when the extra
     * is absent.
     */
    public String whereEnter="";

    @Override
    public void onAdReady() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_short_video;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        whereEnter = intent.getStringExtra("whereEnter");
        // Must run before showResult, which dereferences resultFragment.
        initResultFragment();
        // showResult hides the content and loads the result fragment with empty text, then
        // showShortVideoFragment makes the content visible again, so the scan page is the one
        // shown first.
        showResult("");
        showShortVideoFragment();
    }

    private void initResultFragment() {
        if (resultFragment== null) {
            resultFragment = ResultFragment.newInstance(R.string.shortvideo, R.drawable.completed);
        }
    }

    @Override
    public IAdElementFullScreenImg getElementAdView() {
        return mAdElementFullScreenImg;
    }
    @Override
    public FrameLayout getSplashAdLayout() {
        return mSplashLayoutAd;
    }

    /**
     * 关闭
     */
    @Override
    public void dismissAd() {
        Analytics.onEvent(this, 106024);
        // The inherited pendingCleanEndKey becomes the result fragment's text.
        showResult(pendingCleanEndKey);
        cancelFragmentAnimation();
    }
    /**
     * 关闭(返回)
     */
    @Override
    public void finishWithResult(){
        Analytics.onEvent(this, 106027);
        // Reports the presenter's total size as the cleaned amount, or 0 if the fragment was never
        // created, and sets the interstitial flag to true.
        setResultData(shortVideoFragment == null ? 0 : shortVideoFragment.getCleanedSize(), true);
        finish();
    }


    public void showShortVideoFragment() {
        contentView.setVisibility(View.VISIBLE);
        if(shortVideoFragment == null){
            shortVideoFragment = new ShortVideoFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("whereEnter",whereEnter);
        // Arguments are replaced on every call, so the fragment always sees the current
        // whereEnter.
        shortVideoFragment.setArguments(bundle);
        switchFragment(R.id.fl_short_video_content, null, shortVideoFragment,ShortVideoFragment.TAG);
    }

    @Override
    public void finish() {
        super.finish();
        // Releases the ads registered under this class's simple name after the base finish has
        // run.
        AdManager3.getInstance().release(TAG);
    }

    /**
     * 结束
     */
    public void showResult(String sourceKey) {
        contentView.setVisibility(View.GONE);
        resultFragment.setResultText(sourceKey);
        switchFragment(R.id.fl_short_video_result, shortVideoFragment, resultFragment,ResultFragment.TAG);
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // Back does nothing while an ad is showing. On the scan page it leaves only if the
        // fragment agrees to cancel, returning 0 with no interstitial; on the result page it goes
        // through finishWithResult.
        if (isAdShowing()) { // 点返回键走这里
            return;
        }
        if (shortVideoFragment != null && contentView.getVisibility() == View.VISIBLE) {
            if (!shortVideoFragment.tryCancelAnimation()) {
                return;
            }
            setResultData(0, false);
            finish();
        } else {
            finishWithResult(); // 结果页点返回
        }
    }

    /**
     * Both extras, extra_show_interstitial_ad and extra_clean_data, are always sent with
     * RESULT_OK.
     */
    private void setResultData(long cleanData, boolean useAd) {
        Intent intent = new Intent();
        intent.putExtra("extra_show_interstitial_ad", useAd);
        intent.putExtra("extra_clean_data", cleanData);
        setResult(RESULT_OK, intent);
    }
    private void cancelFragmentAnimation() {
        // Same visibility check as onBackPressed, so the animation is cancelled only while the
        // scan page shows; the refusal result is ignored here.
        if (shortVideoFragment != null && contentView.getVisibility() == View.VISIBLE) {
            shortVideoFragment.tryCancelAnimation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The fragment requests permissions through ActivityCompat on this activity, so the answer
        // arrives here and must be passed on for the scan to start.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (shortVideoFragment != null) {
            shortVideoFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
