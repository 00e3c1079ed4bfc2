/*
 * Base for activities driven by a presenter. onCreate applies window settings, inflates
 * getLayoutId and binds views with ButterKnife, then calls initView, creates, attaches and starts
 * the presenter, and calls initData last. onDestroy stops and detaches the presenter and unbinds
 * the views. It also forwards activity results to visible fragments, routes permission results to
 * PermissionHelper and notifies ActivityNavigator on finish. An "exitBackgroundTime" timestamp
 * kept in SPUtils makes a return from the background after a configured interval open
 * SplashActivity.
 */
package com.quatano.tools.clean.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.quatano.ads.ActivityNavigator;
import com.quatano.ads.ActivityView;
import com.quatano.ads.BaseActivityPresenter;
import com.quatano.ads.ConfigUtils;
import com.quatano.ads.PermissionHelper;
import com.quatano.ads.StatusBarHelper;
import com.quatano.tools.clean.activity.SplashActivity;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import java.util.List;

public abstract class BaseActivity<P extends BaseActivityPresenter, V extends ActivityView> extends RxAppCompatActivity {
    public static final String FROM_TAG = "FROM_TAG";
    
    public static final String TAG = BaseActivity.class.getSimpleName();

    public P presenter;
    public Unbinder unbinder;
    public boolean statusBarEnabled = true;

    public abstract P createPresenter();

    public abstract void initData();

    public abstract void initView();

    public abstract int getLayoutId();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFitsSystemWindows();
        setTransparentStatusBar();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // initView runs before the presenter exists, so it cannot rely on getPresenter(). initData
        // runs afterwards, with the presenter already attached and started when createPresenter
        // returned non-null.
        initView();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            presenter.start();
        }
        initData();
        // Stamping the time on creation keeps the first onResume from treating a new activity as a
        // return from the background.
        SPUtils.getInstance().put("exitBackgroundTime",System.currentTimeMillis());
    }

    /**
     * Loop for every Fragment in FragmentActivity and dispatch the ActivityResult to each
     * attached and visible Fragment.
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment list is fetched again on each pass. Only fragments that are non-null, not
        // detached and report a visible user hint receive the result.
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment != null && !fragment.isDetached() && fragment.getUserVisibleHint()) {
                dispatchFragmentResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Passes the result to one fragment and logs each delivery at error level.
     */
    private void dispatchFragmentResult(Fragment fragment, int requestCode, int resultCode,
                                        Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "BaseFragmentActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.stop();
            presenter.detachView();
        }
        // unbinder is assigned in onCreate, so it is set here whenever onCreate has completed.
        unbinder.unbind();
    }

    /**
     * colorId is a color resource id, resolved to a color before it reaches StatusBarHelper.
     * Nothing happens on KitKat or earlier.
     */
    public void setStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarHelper.setColor(this, getResources().getColor(colorId));
        }
    }

    /**
     * On Lollipop and later, clears the translucent flag, lays content out under the status bar
     * and paints that bar transparent.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Makes the first child of the content frame fit system windows so it is padded clear of the
     * system bars. It is skipped when the frame has no child.
     */
    private void applyFitsSystemWindows() {
        ViewGroup decorView = findViewById(android.R.id.content);
        View rootView = decorView.getChildAt(0);
        if (rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            rootView.setFitsSystemWindows(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // ActivityNavigator is told only after the superclass has begun finishing.
        ActivityNavigator.onFinish(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // SplashActivity is excluded so that leaving the splash screen does not reset the
        // timestamp.
        if (!(this instanceof SplashActivity)){
            SPUtils.getInstance().put("exitBackgroundTime",System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        // Exceptions from super.onResume or from launching the splash screen are printed and
        // swallowed.
        try {
            super.onResume();
            if (!(this instanceof SplashActivity)){
                long current = System.currentTimeMillis();
                // The interval is in seconds, with a default of 120, and is compared in
                // milliseconds. With the default, a gap longer than 120000 ms opens SplashActivity
                // with OPEN_STATE set to true.
                int reqInterval = ConfigUtils.getInt(this, "CLOUD_SPLASH_AD_INTERVAL_KEY", 120);
                // The timestamp is reset before SplashActivity starts, so the next onResume does
                // not open it again.
                if ((current - SPUtils.getInstance().getLong("exitBackgroundTime")) > (reqInterval * 1000L)) {
                    SPUtils.getInstance().put("exitBackgroundTime",System.currentTimeMillis());
                    Intent intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("OPEN_STATE", true);
                    startActivity(intent);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a running process with this app's process name has foreground
     * importance. A null process list gives false.
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        if (appProcessList == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }
}
