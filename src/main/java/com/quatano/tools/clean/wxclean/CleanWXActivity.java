/*
 * Hosts the WeChat junk clean flow, switching between a list fragment in one container and a
 * result fragment in another. initData reads the entry source, builds the result fragment, shows
 * it, and then shows the list fragment with the entry source as an argument. When the full-screen
 * ad is dismissed, the result page is shown again. Back presses and finishWithResult report the
 * cleaned size and an exit flag to the caller through setResult. Finishing releases the ad
 * resources registered under this class's TAG.
 */
package com.quatano.tools.clean.wxclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.Analytics;
import com.quatano.ads.ResultFragment;
import com.quatano.ads.AdManager;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseAdFunFragmentActivity;
import com.mobi.inland.sdk.element.IAdElementFullScreenImg;

/**
 * 微信垃圾清理页面
 */
@Route(path = "/clean/clean/wx/old")
public class CleanWXActivity extends BaseAdFunFragmentActivity {
    /**
     * Key under which the ad manager's resources for this screen are released in finish.
     */
    public static final String TAG = CleanWXActivity.class.getSimpleName();
    @BindView(R.id.fl_wx_content)
    public View contentView;
    @BindView(R.id.ad_full_img)
    public IAdElementFullScreenImg mAdElementFullScreenImg;
    @BindView(R.id.layout_splash_ad)
    public FrameLayout mSplashLayoutAd;

    public CleanWXFragment fragment;
    public ResultFragment resultFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx;
    }

    @Override
    public IAdElementFullScreenImg getElementAdView() {
        return mAdElementFullScreenImg;
    }

    @Override
    public void initView() {
    }

    /**
     * Holds null when the launch intent has no "whereEnter" extra; it is forwarded unchanged to
     * the list fragment's arguments.
     */
    public String whereEnter = "";

    /**
     * Order matters. initResultFragment creates resultFragment, and showResultFragment uses it.
     * showResultFragment hides contentView, and showCleanFragment shows it again with the list
     * fragment.
     */
    @Override
    public void initData() {
        whereEnter = getIntent().getStringExtra("whereEnter");

        initResultFragment();
        showResultFragment("");
        showCleanFragment();
    }

    @Override
    public FrameLayout getSplashAdLayout() {
        return mSplashLayoutAd;
    }

    @Override
    public void dismissAd() {
        // 清理完成
        Analytics.onEvent(this, 106019);
        // The result page is shown with pendingCleanEndKey as its text. That field is not declared
        // here and is taken as inherited.
        showResultFragment(pendingCleanEndKey);
        passBackToFragment();
    }

    public void showCleanFragment() {
        //请求清理列表
        contentView.setVisibility(View.VISIBLE);
        if (fragment == null) {
            fragment = new CleanWXFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("whereEnter", whereEnter);
        // Arguments are reset on every call, including when an existing fragment instance is
        // reused.
        fragment.setArguments(bundle);

        //加载清理item的fragment
        switchFragment(R.id.fl_wx_content,
                null,
                fragment,
                CleanWXFragment.TAG);
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish on every finish path, including the back-press paths below.
        AdManager.getInstance(this).release(TAG);
    }

    private void initResultFragment() {
        if (null == resultFragment) {
            // Created only once, so later calls reuse the same instance and its result text.
            resultFragment = ResultFragment.newInstance(R.string.clean_wx, R.drawable.completed);
        }
    }

    public void showResultFragment(String cleanSource) {
        contentView.setVisibility(View.GONE);
        resultFragment.setResultText(cleanSource);
        // On the first call from initData the list fragment is still null, so null is passed as
        // the fragment to switch from.
        switchFragment(R.id.fl_wx_result,
                fragment,
                resultFragment,
                ResultFragment.TAG);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while an ad is on screen.
        if (isAdShowing()) {
            return;
        }
        // While the list is visible, the fragment decides whether back leaves the screen. If it
        // does, the result is 0 with the exit flag false. Otherwise, for example on the result
        // page, finishWithResult reports the real size.
        if (fragment != null && contentView.getVisibility() == View.VISIBLE) {
            if (fragment.handleBackPressed()) {
                setCleanResult(0, false);
                finish();
            }
        } else {
            finishWithResult();
        }
    }

    /**
     * The call only goes through while the list container is visible; once the result page hides
     * it, nothing is forwarded.
     */
    private void passBackToFragment() {
        if (fragment != null && contentView.getVisibility() == View.VISIBLE) {
            fragment.handleBackPressed();
        }
    }

    @Override
    public void finishWithResult() {
        Analytics.onEvent(this, 106025);
        // A fragment that was never created counts as 0 bytes cleaned.
        long result = fragment == null ? 0 : fragment.getCleanedSize();
        setCleanResult(result, true);
        finish();
    }

    /**
     * Sets the caller's result to RESULT_OK with two extras. For example, leaving from the list
     * gives extra_clean_data 0 and extra_show_interstitial_ad false, while finishWithResult passes
     * the fragment's size and true.
     */
    private void setCleanResult(long result, boolean isExit) {
        Intent data = new Intent();
        data.putExtra("extra_show_interstitial_ad", isExit);
        data.putExtra("extra_clean_data", result);
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
