/*
 * Follows the app's cold start from its launcher entry: StartActivity finishes and forwards to
 * SplashActivity, which shows a privacy dialog on first start and then opens MainNewActivity. The
 * tests check that back cannot dismiss the dialog, and that agreeing or declining both store
 * isAgree and go on. They also check that a late ad timeout does not open home again, and that
 * without a network home opens after the splash wait.
 */
package com.quatano.tools.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.quatano.ads.ConfigUtils;
import com.quatano.ads.PrivacyDialog;
import com.quatano.tools.clean.activity.SplashActivity;
import com.quatano.tools.clean.activity.StartActivity;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
    }

    /**
     * Returns null when the package manager lists no launcher activity for this package; otherwise
     * returns the launcher intent made explicit for StartActivity.
     */
    private Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        return app.getPackageManager().queryIntentActivities(intent, 0).isEmpty()
                ? null : intent.setClassName(app, StartActivity.class.getName());
    }

    /** Starts the app from its launcher entry and returns the splash it opens. */
    private SplashActivity startSplash() {
        // StartActivity must finish at once and start the splash; the splash is then built from
        // that same intent.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launcherIntent()).setup().get();
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, next).setup().get();
    }

    private void wentHome(SplashActivity splash) {
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent it returns, so a later null from the same
        // queue means nothing else was started.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void firstStartAsksForAgreementThenGoesHome() {
        SplashActivity splash = startSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        // Back on the dialog and back on the splash both leave the dialog up and the splash
        // running.
        dialog.onBackPressed();
        splash.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());

        dialog.findViewById(R.id.btn_privacy_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ConfigUtils.get(app, "isAgree"));
        wentHome(splash);
        // a late ad timeout opens home no second time
        splash.handler.sendEmptyMessage(SplashActivity.MSG_SHOW_TIME_OUT);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the second start goes on without the dialog
        ShadowDialog.reset();
        SplashActivity again = startSplash();
        assertNull(ShadowDialog.getLatestDialog());
        wentHome(again);
    }

    @Test
    public void declineAlsoGoesOnAndNoNetworkGoesHomeAfterThreeSeconds() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = startSplash();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_disagree).performClick();
        // Declining still stores isAgree as true.
        assertTrue(ConfigUtils.get(app, "isAgree"));
        // Home has not opened after 2 seconds but has after 3, so with no network the splash waits
        // between the two.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        wentHome(splash);
    }
}
