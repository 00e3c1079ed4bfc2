package com.quatano.tools.clean.ui.rubbish;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.Analytics;
import com.quatano.ads.AdManager3;
import com.quatano.ads.FileSizeFormatter;
import com.quatano.ads.ResultFragment;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseAdFunFragmentActivity;
import com.mobi.inland.sdk.element.IAdElementFullScreenImg;

/**
 * Opened through this ARouter path, so a rename must keep every caller's path string in step.
 */
@Route(path = "/clean/rubbish")
public class RubbishNewActivity extends BaseAdFunFragmentActivity {
    public static final String TAG = RubbishNewActivity.class.getSimpleName();
    /**
     * Read as an intent extra in initData; the fragment's argument bundle uses the same literal
     * string on its own.
     */
    public static final String EXTRA_RUBBISH_SIZE = "extra_rubbish_size";

    @BindView(R.id.fl_rubbish_content)
    public View contentView;
    @BindView(R.id.ad_full_img)
    public IAdElementFullScreenImg mAdElementFullScreenImg;
    @BindView(R.id.layout_splash_ad)
    public FrameLayout mSplashLayoutAd;

    public RubbishNewFragment rubbishFragment;
    public ResultFragment resultFragment;
    public String enterFrom = "";

    public boolean isBestState = false;
    public boolean isAutoClean = false;
    public long rubbishSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rubbish;
    }

//获取广告容器
    @Override
    public FrameLayout getSplashAdLayout() {
        return mSplashLayoutAd;
    }

//获取广告view
    @Override
    public IAdElementFullScreenImg getElementAdView() {
        return mAdElementFullScreenImg;
    }

    /**
     * Runs when the ad closes: asks the fragment to stop its animation while its content is still
     * shown, then shows the result header titled with pendingCleanEndKey.
     */
    @Override
    public void dismissAd() {

        Analytics.onEvent(this, 180003);
        stopFragmentAnimation();
        showResult(pendingCleanEndKey);
    }

    /**
     * Missing boolean extras default to false and the size to 0; a missing "whereEnter" leaves
     * enterFrom null rather than "".
     */
    @Override
    public void initData() {
        enterFrom = getIntent().getStringExtra("whereEnter");
        isBestState = getIntent().getBooleanExtra("IS_BEST_STATE", false);
        isAutoClean = getIntent().getBooleanExtra("IS_AUTO_CLEAN", false);
        rubbishSize = getIntent().getLongExtra(EXTRA_RUBBISH_SIZE, 0L);

        // initResultFragment must come before showResult, which dereferences resultFragment
        // without a null check.
        initResultFragment();
        showResult("");
        // Makes the content container visible again after showResult hid it, and attaches
        // the clean fragment.
        showRubbishFragment();
    }

    @Override
    public void onViewsReady() {

    }

    //生命周期-onDestroy
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only acts while the clean content is on screen; stopAnimationIfIdle may still decline when
     * the fragment's canExit is false.
     */
    private void stopFragmentAnimation() {
        if (rubbishFragment != null && contentView.getVisibility() == View.VISIBLE) {
            rubbishFragment.stopAnimationIfIdle();
        }
    }

    /**
     * Created once and reused, so later showResult calls only change its title.
     */
    private void initResultFragment() {
        if(resultFragment==null)
        {
            resultFragment= ResultFragment.newInstance(R.string.header_title_rubbish_result, R.drawable.completed);
        }
    }

    /**
     * The fragment is built only on the first call, so later calls reuse it with the flags read at
     * that time.
     */
    public void showRubbishFragment(){
        contentView.setVisibility(View.VISIBLE);
        //生成内容页
        if (this.rubbishFragment == null) {
            this.rubbishFragment = RubbishNewFragment.newInstance(isBestState, isAutoClean, rubbishSize);
        }

        switchFragment(R.id.fl_rubbish_content,null, rubbishFragment, RubbishNewFragment.TAG);
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every exit path that goes through finish releases the ads
        // kept under TAG.
        AdManager3.getInstance().release(TAG);
    }

    public void finishWithoutClean(String cleanSource)
    {
        long cleanSize = 0;
        if (rubbishFragment != null) {
            cleanSize = rubbishFragment.getRubbishSize();
        }
        Intent data = new Intent();
        setResult(RESULT_OK,data);
        finish();
    }
    @Override
    public void finishWithResult() {
        Analytics.onEvent(this, 180004);
        long cleanSize = 0;
        if (!isBestState && rubbishFragment != null) {
            cleanSize = rubbishFragment.getRubbishSize();
        }
        setResultData(cleanSize, true);
        finish();

    }

    /**
     * Auto clean titles the header with the size passed in the intent; otherwise cleanSource is
     * used as given, or alone when it is the fixed label. The best state always uses the fixed label.
     */
    public void showResult(String cleanSource) {
        contentView.setVisibility(View.GONE);
        String title;
        if (isAutoClean) {
            title = isBestState ? getResources().getString(R.string.label_base_state) :
                    getResources().getString(R.string.label_rubbish_result, FileSizeFormatter.format(rubbishSize));
        } else {
            // The fragment passes the base-state text itself when nothing was cleaned.
            String baseState = getResources().getString(R.string.label_base_state);
            title = isBestState || baseState.equals(cleanSource) ? baseState :
                    getResources().getString(R.string.label_rubbish_result, cleanSource);
        }


        resultFragment.setResultText(title);
        // On the call from initData the clean fragment is still null, because showRubbishFragment has
        // not run yet.
        switchFragment(R.id.fl_rubbish_result, rubbishFragment, resultFragment, ResultFragment.TAG);
    }




    /**
     * Does nothing while an ad is showing. From the clean screen, back closes only if the fragment
     * agrees, and then it reports size 0 with no interstitial.
     */
    @Override
    public void onBackPressed() {
        if(!isAdShowing()){
            if (rubbishFragment != null && contentView.getVisibility() == View.VISIBLE) {
                if (!rubbishFragment.stopAnimationIfIdle()) return;
                setResultData(0,false);
                finish();
            } else {
                finishWithResult();
            }
        }
    }

    /**
     * The result is always RESULT_OK; the size and the interstitial choice travel as extras.
     */
    private void setResultData(long cleanSize,boolean isShowInter) {
        Intent data = new Intent();
        data.putExtra("extra_show_interstitial_ad", isShowInter);
        data.putExtra("extra_clean_data", cleanSize);
        setResult(RESULT_OK, data);
    }
}
