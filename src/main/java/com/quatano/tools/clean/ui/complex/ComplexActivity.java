/*
 * Hosts the memory, battery and cooling clean flow chosen by the operation_type extra. initData
 * reads the extras, prepares a ResultFragment titled for the operation, and shows ComplexFragment
 * in the content container. When the clean-end ad is dismissed, showResult hides that container
 * and swaps in the result fragment, with text built from the operation and the best-state flag.
 * Leaving through finishWithResult or a finishing back press sets an activity result first, and
 * finish releases this class's ads from AdManager3.
 */
package com.quatano.tools.clean.ui.complex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.Analytics;
import com.quatano.ads.AdManager3;
import com.quatano.ads.ResultFragment;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseAdFunFragmentActivity;
import com.mobi.inland.sdk.element.IAdElementFullScreenImg;

@Route(path = "/clean/clean/complex")
public class ComplexActivity extends BaseAdFunFragmentActivity{

    /**
     * Key under which AdManager3 releases this screen's ads.
     */
    public static final String CLASS_NAME = ComplexActivity.class.getName();
    @BindView(R.id.fl_complex_content)
    public View contentView;
    @BindView(R.id.ad_full_img)
    public IAdElementFullScreenImg mAdElementFullScreenImg;
    @BindView(R.id.layout_splash_ad)
    public FrameLayout mSplashLayoutAd;
    /**
     * Both come from the launch intent. mOperationType is one of ComplexFragment's TYPE_ values,
     * and an unknown value such as the default 0 matches no case in the switches.
     */
    public boolean mIsBestState = false;
    public int mOperationType;
    public ComplexFragment mComplexFragment;
    public ResultFragment mResultFragment;

    /**
     * Stops the animation only while the clean screen is showing; once showResult has hidden
     * contentView, this does nothing.
     */
    private void cancelComplexAnimation() {
        if (mComplexFragment != null && contentView.getVisibility() == View.VISIBLE) {
            mComplexFragment.cancelCleanAnimation();
        }
    }

    /**
     * Picks the result title from the operation type, falling back to the memory title for unknown
     * types. The fragment is created only once, so a later call keeps the first title.
     */
    private void createResultFragment() {
        int messageId = R.string.header_title_memory_result;
        switch (mOperationType) {
            case ComplexFragment.TYPE_COOLER:
                messageId = R.string.header_title_cup_cooler_result;
                break;
            case ComplexFragment.TYPE_BATTERY:
                messageId = R.string.header_title_battery_result;
                break;
            case ComplexFragment.TYPE_MEMORY:
                messageId = R.string.header_title_memory_result;
                break;
            default:
                break;
        }
        if (mResultFragment == null) {
            mResultFragment = ResultFragment.newInstance(
                    messageId, R.drawable.completed);
        }
    }

    /**
     * The same arguments are rebuilt on each call, and IS_AUTO_CLEAN is always false here.
     */
    private void showComplexFragment() {
        contentView.setVisibility(View.VISIBLE);
        if (mComplexFragment == null) {
            mComplexFragment = new ComplexFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_BEST_STATE", mIsBestState);
        bundle.putBoolean("IS_AUTO_CLEAN", false);
        bundle.putInt("operation_type", mOperationType);
        mComplexFragment.setArguments(bundle);
        switchFragment(R.id.fl_complex_content, null, mComplexFragment,
                ComplexFragment.TAG);
    }

    /**
     * In best state every known type shows the same label. Otherwise earnedDesc is formatted into
     * a type-specific string, with a percent sign appended for memory, so "70" becomes "70%".
     * Unknown types yield an empty string.
     */
    private String buildResultText(int operationType, boolean isBestState, String earnedDesc) {
        String message;
        switch (operationType) {
            case ComplexFragment.TYPE_MEMORY:
                if (isBestState) {
                    message = getResources().getString(R.string.label_base_state);
                } else {
                    message = getResources().getString( R.string.result_memory_footprint_1, earnedDesc
                            + "%");
                }
                break;
            case ComplexFragment.TYPE_BATTERY:
                if (isBestState) {
                    message = getResources().getString(R.string.label_base_state);
                } else {
                    message = getResources().getString(
                            R.string.result_power_hungry_applications_1,
                            earnedDesc);
                }
                break;
            case ComplexFragment.TYPE_COOLER:
                if (isBestState) {
                    message = getResources().getString(R.string.label_base_state);
                } else {
                    message = getResources().getString(
                            R.string.result_fever_problem_1,
                            earnedDesc);
                }
                break;
            default:
                message = "";
                break;
        }
        return message;
    }

    /**
     * Puts the cleaned size, and whether the caller should show an interstitial ad, as extras on
     * RESULT_OK.
     */
    private void setResultExtras(long size, boolean showInterstitialAd) {
        Intent intent = new Intent();
        intent.putExtra("extra_show_interstitial_ad", showInterstitialAd);
        intent.putExtra("extra_clean_data", size);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void finishWithResult() {
        // Reports an analytics event chosen by operation type before finishing.
        switch (mOperationType) {
            case ComplexFragment.TYPE_MEMORY:
                Analytics.onEvent(this, 102004);
                break;
            case ComplexFragment.TYPE_BATTERY:
                Analytics.onEvent(this, 103005);
                break;
            case ComplexFragment.TYPE_COOLER:
                Analytics.onEvent(this, 104004);
                break;
            default:
                break;
        }

        // Leaving this way always asks the caller to show an interstitial ad, with a cleaned size
        // of 0.
        setResultExtras(0, true);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complex;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        mIsBestState = getIntent().getBooleanExtra("IS_BEST_STATE", false);
        mOperationType = getIntent().getIntExtra("operation_type", 0);


        // The result fragment must exist before showResult, which sets its text. showResult runs
        // while mComplexFragment is still null. showComplexFragment then makes the content
        // container visible again and shows the clean screen.
        createResultFragment();
        showResult("");
        showComplexFragment();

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
    public void dismissAd() {

        // Uses pendingCleanEndKey from the base activity as the figure in the result text.
        Analytics.onEvent(this, 102002);
        cancelComplexAnimation();
        showResult(pendingCleanEndKey);
    }

    @Override
    public void finish() {
        // Ads are released on every finish, including those reached through finishWithResult and
        // the back button.
        super.finish();
        AdManager3.getInstance().release(CLASS_NAME);
    }

    /**
     * Hides the clean container and puts the result fragment into fl_complex_result, passing
     * mComplexFragment as the fragment being switched from.
     */
    public void showResult(String key) {
        contentView.setVisibility(View.GONE);
        String resultDesc = buildResultText(mOperationType, mIsBestState, key);
        mResultFragment.setResultText(resultDesc);
        switchFragment(R.id.fl_complex_result, mComplexFragment, mResultFragment,
                ResultFragment.TAG);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while an ad is showing. On the clean screen the fragment decides: if
        // cancelCleanAnimation agrees, the activity finishes with no interstitial request, and if
        // it refuses, the screen stays. From the result screen, back behaves like
        // finishWithResult.
        if (isAdShowing()) {
            return;
        }
        if (mComplexFragment != null && contentView.getVisibility() == View.VISIBLE) {
            if (mComplexFragment.cancelCleanAnimation()) {
                setResultExtras(0, false);
                finish();
            }
        } else {
            this.finishWithResult();
        }
    }
}
