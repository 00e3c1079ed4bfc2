package com.quatano.tools.clean;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quatano.ads.Analytics;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quatano.ads.BackgroundUtils;

import java.util.HashSet;

/**
 * The app's process-wide state: the instance that screens and receivers reach through
 * getInstance(), and the router set up before any screen navigates.
 */
public class Application extends android.app.Application {

    /**
     * Route tables that arouter-compiler writes for this module ("app") and that arouter-api
     * ships, where this build has them. ARouter finds them by scanning dex files; where there are none, it reads this list
     * from its cache, which is filled here for the installed version.
     */
    private static final String[] ROUTE_TABLES = {
            "ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Interceptors$$app",
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi"};

    private static Application instance;
    private AppDatabase database;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        database = new AppDatabase(this);
        registerRoutes();
        ARouter.init(this);
    }

    private void registerRoutes() {
        HashSet<String> tables = new HashSet<>();
        for (String table : ROUTE_TABLES) {
            try {
                tables.add(Class.forName("com.alibaba.android.arouter.routes." + table).getName());
            } catch (ClassNotFoundException e) {
                // this build has no table of that kind
            }
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .putStringSet("ROUTER_MAP", tables)
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public AppDatabase getDatabase() {
        return database;
    }

    public boolean isAppInForeground() {
        return BackgroundUtils.isAppInForeground(this);
    }

    /**
     * Starts the analytics service, once the phone state may be read.
     */
    public void initAnalytics() {
        Analytics.init();
    }

    public void logStartAction() {
        Analytics.onEvent(this, 100001);
    }
}
