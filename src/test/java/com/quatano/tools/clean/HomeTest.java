/*
 * Drives the home tab of MainNewActivity under Robolectric. Each test lays out files of known
 * sizes on the emulated external storage and lets the fragment's background scan finish. It then
 * checks the summed junk and how it is formatted, the intents that open the junk screen, and the
 * text built from cleans reported back through onActivityResult. Every test starts by resetting
 * process state and granting the required permissions, then builds a fresh activity. The install
 * helper is also called from NetworkAndVirusTest.
 */
package com.quatano.tools.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;

import com.quatano.ads.PermissionConstants;
import com.quatano.ads.ScanManager;
import com.quatano.tools.clean.mvp2.ui.main.ui.activity.MainNewActivity;
import com.quatano.tools.clean.mvp2.ui.main.ui.fragment.HomeNewFragment;
import com.quatano.tools.clean.ui.rubbish.RubbishNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The Robolectric application for the current test; permissions are granted on its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
        // Grants every permission in PermissionConstants.REQUIRED_PERMISSIONS before any activity
        // is built, so the scans below run with them held.
        shadowOf(app).grantPermissions(PermissionConstants.REQUIRED_PERMISSIONS);
    }

    /**
     * Creates the parent directories, then writes the given count of zero bytes, so the file's
     * length equals bytes; the expected totals below are sums of these sizes.
     */
    static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * Registers a package with the shadow PackageManager so the app sees it as installed; only the
     * package name and a bare ApplicationInfo are filled in.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Reads the activity's homeFragment field directly, so the activity must already be set up.
     */
    static HomeNewFragment home(MainNewActivity main) {
        return main.homeFragment;
    }

    /** Lets the background scan finish and the main thread show its result. */
    static void settle(HomeNewFragment home) throws InterruptedException {
        // Polls every 10 ms, running pending main-looper work each round, until rubbishTotal turns
        // non-zero or 200 rounds (about two seconds) pass; a scan that finds nothing just runs the
        // loop out. The final idle advances the looper clock two seconds so delayed posts also
        // run.
        for (int i = 0; i < 200 && home.rubbishTotal == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void homeShowsTheSummedJunkOfItsScan() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        install("com.example.cached");
        // The package installed above owns this cache, so its 1000 bytes are counted.
        write(new File(root, "Android/data/com.example.cached/cache/img.bin"), 1000);
        // No package com.example.gone is installed, and these 5000 bytes are left out of the
        // expected total.
        write(new File(root, "Android/data/com.example.gone/cache/left.bin"), 5000);
        write(new File(root, "Download/old.apk"), 300);
        write(new File(root, "app/logs/today.txt"), 40);
        write(new File(root, "notes.log"), 7);
        write(new File(root, "work/a.tmp"), 200);
        write(new File(root, "splash/ad.jpg"), 1);
        // The 999-byte music file is also left out of the expected sum.
        write(new File(root, "Music/song.mp3"), 999);

        // Calls clear on the ScanManager singleton before the activity is built, so the home tab's
        // scan runs over this test's files.
        ScanManager.getInstance().clear();
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, new Intent()).setup().get();
        HomeNewFragment home = home(main);
        settle(home);
        // 1000 + 300 + 40 + 7 + 200 + 1 = 1548 bytes: the installed app's cache, the apk, the two
        // log-style files, the .tmp file and the splash image.
        assertEquals(1000 + 300 + 40 + 7 + 200 + 1, home.rubbishTotal);
        // 1548 / 1024 ≈ 1.51, which is expected as "1.5" with the unit in its own view as "KB".
        assertEquals("1.5", home.tvRubbishSize.getText().toString());
        assertEquals("KB", home.tvRubbishSizeLabel.getText().toString());
        assertEquals(View.VISIBLE, home.mRubbishDetails.getVisibility());

        // a second scan of the same files counts them once
        home.presenter.reloadData();
        // reloadData followed by start runs a second scan over the unchanged files.
        ScanManager.getInstance().start();
        // Zeroing the total makes settle wait for the new result instead of returning at once on
        // the old one.
        home.rubbishTotal = 0;
        settle(home);
        // Still 1548, not 3096.
        assertEquals(1548, home.rubbishTotal);
    }

    @Test
    public void cleanNowAndALaunchActionOpenTheJunkScreenWithTypedExtras() throws Exception {
        // A single 500-byte log file makes the expected size extra exactly 500.
        write(new File(Environment.getExternalStorageDirectory(), "x.log"), 500);
        ScanManager.getInstance().clear();
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, new Intent()).setup().get();
        HomeNewFragment home = home(main);
        settle(home);
        // Tapping the clean button starts the junk screen; idling lets a posted start reach the
        // shadow's list.
        home.tvToClean.performClick();
        ShadowLooper.idleMainLooper();
        Intent junk = shadowOf(main).getNextStartedActivity();
        assertEquals(RubbishNewActivity.class.getName(), junk.getComponent().getClassName());
        // The size travels as a long extra; -1 is only the default that would show it missing.
        assertEquals(500L, junk.getLongExtra("extra_rubbish_size", -1));
        assertTrue(junk.getBooleanExtra("IS_AUTO_CLEAN", false));
        // When opened from home, the entry-point extra is the empty string.
        assertEquals("", junk.getStringExtra("whereEnter"));

        // A launch with param notice_turn_clean_rubbish makes MainNewActivity forward to the junk
        // screen, passing on the size 77 and taking whereEnter from the "where" extra.
        Intent launch = new Intent().putExtra("param", "notice_turn_clean_rubbish")
                .putExtra("where", "notice").putExtra("extra_rubbish_size", 77L);
        MainNewActivity fromNotice = Robolectric.buildActivity(MainNewActivity.class, launch).setup().get();
        // Idling one second of looper time lets delayed starts run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        junk = shadowOf(fromNotice).getNextStartedActivity();
        // Skips any other activities the launch started until the junk screen's intent is found.
        while (junk != null && !RubbishNewActivity.class.getName().equals(junk.getComponent().getClassName())) {
            junk = shadowOf(fromNotice).getNextStartedActivity();
        }
        assertEquals(77L, junk.getLongExtra("extra_rubbish_size", -1));
        assertEquals("notice", junk.getStringExtra("whereEnter"));
    }

    @Test
    public void aReturnedCleanAddsToTheBottomText() throws Exception {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, new Intent()).setup().get();
        HomeNewFragment home = home(main);
        ShadowLooper.idleMainLooper();
        // Two successful cleans report 2048 and 1024 bytes; 3072 / 1024 = 3.0, so the bottom text
        // is built with "3.0KB".
        home.onActivityResult(HomeNewFragment.REQUEST_RUBBISH_CLEAN, Activity.RESULT_OK,
                new Intent().putExtra(HomeNewFragment.EXTRA_CLEAN_DATA, 2048L));
        home.onActivityResult(HomeNewFragment.REQUEST_WX_CLEAN, Activity.RESULT_OK,
                new Intent().putExtra(HomeNewFragment.EXTRA_CLEAN_DATA, 1024L));
        assertEquals(main.getString(R.string.home_bottom_text2, "3.0KB"), home.mBottomText.getText().toString());
        // A cancelled result with null data must leave the video-cleaned flag unset.
        home.onActivityResult(HomeNewFragment.REQUEST_VIDEO_CLEAN, Activity.RESULT_CANCELED, null);
        assertTrue(!home.videoCleaned);

        // a clean ad that fails to load may be asked for again on the next return
        com.quatano.ads.ConfigUtils.put(main, "key_fun_back_ad_config", "[1]");
        home.onActivityResult(HomeNewFragment.REQUEST_WX_CLEAN, Activity.RESULT_OK,
                new Intent().putExtra(HomeNewFragment.EXTRA_SHOW_INTERSTITIAL_AD, true));
        assertTrue(!home.presenter.isAdRequested);
    }
}
