/*
 * Shows a virus scan on the result-page base activity: the header is hidden, a themed background
 * is set and two content pages are supplied, the scan fragment and then the result fragment. When
 * the scan fragment reports onFinish, showScanResult hides flResult, fades out the scan fragment's
 * view and, once the fade ends, puts the result fragment into fl_content. The description, icon
 * and title the base class asks for are returned by the small getter overrides.
 */
package com.quatano.tools.clean.ui.virus;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.ActivityView;
import com.quatano.ads.BaseFragment;
import com.quatano.ads.ScanListener;
import com.quatano.ads.VirusResultFragment;
import com.quatano.ads.VirusScanFragment;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.mvp2.base.newsresult.NewsResultBaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/clean/scan/virus/old")
public class ScanVirusActivity extends NewsResultBaseActivity implements ActivityView, View.OnClickListener {

    public VirusScanFragment virusFragment;
    public VirusResultFragment virusResultFragment;

    @Override
    public void initData() {
        // These are set before super.initData, so the base setup starts with the header already
        // hidden and the background already in place.
        headerView.setVisibility(View.GONE);
        rlContainer.setBackground(getResources().getDrawable(R.drawable.health_theme_bg_270));
        super.initData();
    }

    @Override
    public List<BaseFragment> createContentPages() {
        // List order matters: the scan fragment comes first and the result fragment second.
        List<BaseFragment> widgetList = new ArrayList<>();
        virusFragment = new VirusScanFragment();
        virusResultFragment = new VirusResultFragment();
        // Only onFinish does anything; the start callback is left empty.
        virusFragment.setScanListener(new ScanListener() {
            @Override
            public void start() {

            }

            @Override
            public void onFinish() {
                showScanResult();
            }
        });
        widgetList.add(virusFragment);
        widgetList.add(virusResultFragment);
        return widgetList;
    }


    private void showScanResult() {
        // Returns without animating if the scan fragment or its view is gone, e.g. when the scan
        // finishes after that view has been destroyed.
        if (virusFragment == null || virusFragment.getView() == null) {
            return;
        }
        // INVISIBLE hides flResult but keeps its space in the layout.
        flResult.setVisibility(View.INVISIBLE);
        Animation alphaAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The swap waits for the fade to end. commitAllowingStateLoss lets it go ahead
                // even if the activity's state was saved while the fade was running.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_content, virusResultFragment).commitAllowingStateLoss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The fade runs on the scan fragment's root view, and its end listener triggers the
        // fragment replacement.
        virusFragment.getView().startAnimation(alphaAnimation);
    }

    @Override
    public String getDescription(boolean isExist) {
        // isExist is ignored; the same string is returned either way.
        return getResources().getString(R.string.virus_best_state);
    }

    @Override
    public int getResultIcon() {
        return R.drawable.completed;
    }

    @Override
    public int getTitleId() {
        return R.string.virus_scan_activity_title;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onClick(View v) {
        // The header's left arrow and its title both act as back.
        switch (v.getId()) {
            case R.id.header_left:
            case R.id.header_title:
                onBackPressed();
                break;
        }
    }

}
