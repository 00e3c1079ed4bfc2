/*
 * Hosts the memory-clean screen: a MemoryFragment in fl_memory_content and a ResultFragment in
 * fl_memory_result. initData reads the launch flags, prepares the result fragment and then shows
 * the memory fragment. The memory fragment later calls showResult, which hides the content frame
 * and shows the outcome. Whether contentView is visible tells finish and onBackPressed which of
 * the two stages is on screen.
 */
package com.quatano.tools.clean.ui.memory;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.AdManager3;
import com.quatano.ads.Analytics;
import com.quatano.ads.ResultFragment;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.base.BaseFragmentActivity;

@Route(path = "/clean/memory/old")
public class MemoryActivity extends BaseFragmentActivity {
    public static final String TAG = MemoryActivity.class.getSimpleName();

    @BindView(R.id.fl_memory_content)
    public View contentView;

    public MemoryFragment fragment;
    public ResultFragment resultFragment;

    public String whereEnter = "";
    public boolean bestState = false;
    public boolean autoClean = false;

    private void initResultFragment() {
        if (resultFragment == null) {
            resultFragment = ResultFragment.newInstance(R.string.header_title_memory_result, R.drawable.completed);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_memory;
    }

    @Override
    public void initData() {
        whereEnter = getIntent().getStringExtra("whereEnter");
        bestState = getIntent().getBooleanExtra("IS_BEST_STATE", false);
        autoClean = getIntent().getBooleanExtra("IS_AUTO_CLEAN", false);

        // showResult("") runs before showFragment, so the result fragment already exists with
        // placeholder text and contentView still ends up visible.
        initResultFragment();
        showResult("");
        showFragment();
    }

    @Override
    public void initListener() {

    }

    public void showFragment() {
        contentView.setVisibility(View.VISIBLE);

        if (fragment == null) {
            fragment = new MemoryFragment();
        }

        // Arguments are rebuilt on every call and carry the two launch flags that MemoryFragment
        // reads in initData.
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_BEST_STATE", bestState);
        bundle.putBoolean("IS_AUTO_CLEAN", autoClean);
        fragment.setArguments(bundle);
        switchFragment(R.id.fl_memory_content, null, fragment, MemoryFragment.TAG);
    }

    @Override
    public void finish() {
        super.finish();

        // A hidden content frame means the result stage was reached, so the event is logged only
        // then.
        if (fragment != null && contentView.getVisibility() != View.VISIBLE) {
            Analytics.onEvent(this, 102004);
        }
    }

    public void showResult(String content) {
        contentView.setVisibility(View.GONE);
        String tip;
        // In the best-state case the text ignores content; otherwise content fills the
        // memory-result format string.
        if (bestState) {
            tip = getResources().getString(R.string.label_base_state);
        } else {
            tip = getResources().getString(R.string.label_memory_result, content);
        }
        resultFragment.setResultText(tip);

        switchFragment(R.id.fl_memory_result, fragment, resultFragment, ResultFragment.TAG);
    }

    @Override
    public void onBackPressed() {
        // While the cleaning stage is up, back only closes the screen when the fragment reports
        // that it is idle and has stopped its animation.
        if (fragment != null && contentView.getVisibility() == View.VISIBLE) {
            if (!fragment.cancelAnimation()) {
                return;
            }
        } else {
            boolean adShown = fragment.isAdShown();
            // On the result stage one ad is offered if none was shown and one is ready; finish
            // then runs from close or onError instead of right away.
            if (!adShown && AdManager3.getInstance().isReady()) {
                AdManager3.getInstance().showAd(new AdManager3.AdListener() {
                    @Override
                    public void show() {
                    }

                    @Override
                    public void close() {
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        finish();
                    }
                }, MemoryActivity.TAG);
                return;
            }
        }
        finish();
    }
}
