/*
 * Covers MainNewActivity's shell: the four bottom tabs and their pages, and the start page chosen
 * by the extra_fragment_setting extra on the first intent and on a new one. It also covers the
 * exit dialog on back, and a return from a long stay in the background, which goes through
 * SplashActivity. The open helper builds and sets up the activity, then drains the main looper, so
 * work posted during start-up has run before any assertion.
 */
package com.quatano.tools.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.quatano.ads.ConfigUtils;
import com.quatano.ads.TimeUtils;
import com.quatano.tools.clean.activity.SplashActivity;
import com.quatano.tools.clean.fragment.PersonalNewFragment;
import com.quatano.tools.clean.mvp2.ui.main.ui.activity.MainNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        // Unlike HomeTest, no permissions are granted here.
        TestSupport.resetProcessState();
    }

    private ActivityController<MainNewActivity> open(Intent intent) {
        ActivityController<MainNewActivity> controller =
                Robolectric.buildActivity(MainNewActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void tabsOpenTheirPagesAndBackAsksBeforeLeaving() {
        MainNewActivity main = open(new Intent()).get();
        // tabMenus holds the bottom-bar entries; the pager starts on index 0, the home page.
        assertEquals(4, main.bottomNavigationView.tabMenus.size());
        assertEquals(0, main.mainViewPager.getCurrentItem());

        // The personal tab is index 3; selecting it also clears the home tab's selected flag.
        main.personalTab.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, main.mainViewPager.getCurrentItem());
        assertTrue(main.personalTab.selected);
        assertFalse(main.homeTab.selected);
        assertTrue(main.personalFragment.isVisible());

        // Paging directly rather than through a tab still selects the news tab, and records
        // today's date as yyyy-MM-dd under cleanNewsDotTime.
        main.mainViewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertTrue(main.newsTab.selected);
        assertEquals(TimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"),
                SPUtils.getInstance().getString("cleanNewsDotTime"));

        // A back press only shows a confirm dialog; its negative button dismisses it and the
        // activity keeps running.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());

        // The positive button finishes the activity and stores IS_SECOND_ENTER as true.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertTrue(ConfigUtils.get(main, "IS_SECOND_ENTER"));
    }

    @Test
    public void startTabComesFromTheIntentAndANewIntent() {
        ActivityController<MainNewActivity> controller =
                open(new Intent().putExtra("extra_fragment_setting", 2));
        MainNewActivity main = controller.get();
        assertEquals(2, main.mainViewPager.getCurrentItem());
        assertTrue(main.videoTab.selected);

        // A new intent with 3 moves the running activity to page 3; instantiateItem returns the
        // adapter's fragment at that index.
        controller.newIntent(new Intent().putExtra("extra_fragment_setting", 3));
        ShadowLooper.idleMainLooper();
        assertEquals(3, main.mainViewPager.getCurrentItem());
        assertTrue(main.mainViewPager.getAdapter().instantiateItem(main.mainViewPager, 3)
                instanceof PersonalNewFragment);
    }

    @Test
    public void newsTabFollowsTheChannelRuleAndLongBackgroundShowsTheSplash() {
        ActivityController<MainNewActivity> controller = open(new Intent());
        MainNewActivity main = controller.get();
        // tabFragments holds one fragment per tab, four in this setup.
        assertEquals(4, main.tabFragments.size());

        controller.pause().stop();
        // Backdates exitBackgroundTime by 121,000 ms, just over two minutes, between stop and
        // restart; the test expects that gap to route the user through the splash.
        SPUtils.getInstance().put("exitBackgroundTime", System.currentTimeMillis() - 121_000L);
        controller.restart().resume();
        Intent splash = shadowOf(main).getNextStartedActivity();
        // Skips other started activities until SplashActivity's intent appears; it must carry
        // OPEN_STATE_EXTRA as true and target this app's package.
        while (splash != null && !SplashActivity.class.getName().equals(splash.getComponent().getClassName())) {
            splash = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(splash.getBooleanExtra(SplashActivity.OPEN_STATE_EXTRA, false));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), splash.getComponent().getPackageName());
    }
}
