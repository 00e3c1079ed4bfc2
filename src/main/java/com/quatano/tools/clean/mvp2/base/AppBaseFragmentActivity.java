/*
 * Detects a return from the background through onStop and onStart instead of pause and resume.
 * onStop clears adEnabled and stamps exitBackgroundTime only when the app is no longer in the
 * foreground. The next onStart sees the cleared flag, restores it, and launches SplashActivity
 * with OPEN_STATE false if more than the configured interval has passed. Moving between the app's
 * own screens leaves the flag true, so those starts skip the check. It also offers a fade
 * transition helper and a fragment switch that records back stack entries.
 */
package com.quatano.tools.clean.mvp2.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPUtils;
import com.quatano.ads.BackgroundUtils;
import com.quatano.ads.BasePresenter2;
import com.quatano.ads.BusEvent;
import com.quatano.ads.CommonIntent;
import com.quatano.ads.ConfigUtils;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.activity.SplashActivity;
import com.quatano.tools.clean.mvp2.base.core.AbstractBaseFragmentActivity;

public abstract class AppBaseFragmentActivity<T extends BasePresenter2> extends AbstractBaseFragmentActivity<T> {
    public CommonIntent commonIntent;
    /**
     * Starts true, so the first onStart after creation performs no interval check.
     */
    public boolean adEnabled = true;

    public final void setFadeTransition() {
        // overridePendingTransition applies to the startActivity or finish call just made, so call
        // this right after one of those.
        super.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this instance restarts the timing window.
        SPUtils.getInstance().put("exitBackgroundTime", System.currentTimeMillis());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // 从后台回到前台的场合
            if (!adEnabled) {
                // Restored before the check, so each trip to the background leads to at most one
                // check.
                adEnabled = true;
                long currentTimeMillis = System.currentTimeMillis();
                int adInterval = ConfigUtils.getInt(this, "CLOUD_SPLASH_AD_INTERVAL_KEY", 2 * 60);

                long lastExitTime = SPUtils.getInstance().getLong("exitBackgroundTime");
                // With the default of 120 seconds, more than 120000 ms must have passed since the
                // stamp written in onStop.
                if ((currentTimeMillis - lastExitTime) > adInterval * 1000L) {
                    SPUtils.getInstance().put("exitBackgroundTime", System.currentTimeMillis());

                    //启动预加载界面(启动广告)
                    Intent intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("OPEN_STATE", false);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (BackgroundUtils.isAppInForeground(this)) {
            adEnabled = true;
        } else {
            adEnabled = false;
        }
        if (adEnabled == false) {
            SPUtils.getInstance().put("exitBackgroundTime", System.currentTimeMillis());
        }
    }

    /**
     * 隐藏前一个fragment并添加或显示目标fragment,同时加入回退栈
     */
    public void switchFragment(int id, Fragment fragment, Fragment targetFragment, String key) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            ft.hide(fragment);
        }
        // targetFragment must be non-null; one that is already added is shown rather than added a
        // second time. The back stack entry lets Back undo the hide and show.
        // commitAllowingStateLoss allows a commit after the state is saved, but the change is lost
        // if the activity is recreated.
        if (!targetFragment.isAdded()) {
            ft.add(id, targetFragment, key);
        } else {
            ft.show(targetFragment);
        }
        ft.addToBackStack(key);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onEvent(BusEvent event) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        commonIntent = getIntent().getParcelableExtra("key_common_intent");
        SPUtils.getInstance().put("exitBackgroundTime", System.currentTimeMillis());
    }

}
