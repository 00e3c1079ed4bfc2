/*
 * Reopens the splash screen when an activity resumes after being paused for longer than a
 * configured interval. onPause and initData write the current time to the exitBackgroundTime
 * preference, and onResume measures the elapsed time against that stamp.
 */
package com.quatano.tools.clean.mvp2.base;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.quatano.ads.BasePresenter2;
import com.quatano.ads.BusEvent;
import com.quatano.ads.CommonIntent;
import com.quatano.ads.ConfigUtils;
import com.quatano.tools.clean.activity.SplashActivity;
import com.quatano.tools.clean.mvp2.base.core.AbstractBaseActivity;

public abstract class AppBaseActivity<T extends BasePresenter2> extends AbstractBaseActivity<T> {
    public boolean adEnabled = true;
    public CommonIntent commonIntent;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        SPUtils.getInstance().put("exitBackgroundTime", System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // 进入活动界面的场合
            long currentTimeMillis = System.currentTimeMillis();
            // The interval is in seconds, with 120 when the config has no value. The 1000L below
            // makes the product a long, so the millisecond value cannot overflow int. Example: 120
            // gives 120000 ms, so a resume 150000 ms after the last pause launches SplashActivity.
            int adInterval = ConfigUtils.getInt(this, "CLOUD_SPLASH_AD_INTERVAL_KEY", 2 * 60);

            long lastExitTime = SPUtils.getInstance().getLong("exitBackgroundTime");
            if ((currentTimeMillis - lastExitTime) > adInterval * 1000L) {
                SPUtils.getInstance().put("exitBackgroundTime", System.currentTimeMillis());

                //启动预加载界面(启动广告)
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("OPEN_STATE", true);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(BusEvent event) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        commonIntent = getIntent().getParcelableExtra("key_common_intent");
        // Stamping at creation makes the elapsed time near zero on the first onResume after
        // onCreate, so a screen that has just opened does not trigger the splash.
        SPUtils.getInstance().put("exitBackgroundTime", System.currentTimeMillis());
    }

}
