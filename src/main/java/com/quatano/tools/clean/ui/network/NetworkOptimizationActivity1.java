/*
 * Shows the network-optimization result screen with a single NetworkOptimizationFragment as its
 * content. It builds its result description from that fragment's measured speed and random boost,
 * or shows the best-state text when the network was already optimized.
 */
package com.quatano.tools.clean.ui.network;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatano.ads.BaseFragment;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.mvp2.base.newsresult.NewsResultBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络加速页面
 */
@Route(path = "/clean/network/optimization/old")
public class NetworkOptimizationActivity1 extends
        NewsResultBaseActivity
         {

    public NetworkOptimizationFragment optimizationFragment;

    @Override
    public int getResultIcon() {
        return R.drawable.completed_net_optimize;
    }

    @Override
    public int getTitleId() {
        return R.string.network_title;
    }

    @Override
    public List<BaseFragment> createContentPages() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        // The same fragment instance is reused across calls, so getDescription reads values from
        // the fragment that is actually shown.
        if (optimizationFragment == null) {
            optimizationFragment = new NetworkOptimizationFragment();
        }
        fragmentList.add(optimizationFragment);
        return fragmentList;
    }

    @Override
    public String getDescription(boolean isContinuous) {
        if (isContinuous) {
            return getString(R.string.network_best);
        } else {
            // A fresh run reports the measured speed text and the boost with a KB/s suffix. For
            // example, a boost of 35.4 becomes "35.4KB/s". If no fragment exists, it falls through
            // to zero placeholders.
            if (optimizationFragment != null)
                return getString(R.string.network_optimize
                        , optimizationFragment.getSpeedText()
                        , optimizationFragment.getOptimizeValue() + "KB/s");
        }
        return getString(R.string.network_optimize, "0KB", "0KB/s");
    }

    @Override
    public void onAdReady() {

    }
}
