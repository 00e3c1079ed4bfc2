/*
 * Follows the personal tab and the screens it reaches. These include rows that start the settings
 * and about screens, and settings switches that persist across new instances of the settings
 * activity. Also covered are the overlay-permission flow for the floating window, the older
 * PersonalFragment, the permanent notification screen, two web screens and the share entry screen.
 * nextStarted drains the main looper before reading the next started intent, so starts posted by a
 * click are seen. save drives a long press on an image in WebRxActivity and maps the resulting
 * toast to "save" or "fail".
 */
package com.quatano.tools.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.quatano.ads.Article;
import com.quatano.ads.PermanentNotifier;
import com.quatano.tools.clean.activity.AboutActivity;
import com.quatano.tools.clean.activity.NotificationActivity;
import com.quatano.tools.clean.activity.WebActivity;
import com.quatano.tools.clean.fragment.PersonalFragment;
import com.quatano.tools.clean.mvp2.ui.common.WebRxActivity;
import com.quatano.tools.clean.mvp2.ui.main.ui.activity.MainNewActivity;
import com.quatano.tools.clean.ui.setting.PersonalSettingActivity;
import com.quatano.tools.clean.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
    }

    private static Intent nextStarted(android.app.Activity from) {
        // Idling first lets clicks that post their startActivity to the main thread be caught.
        ShadowLooper.idleMainLooper();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void personalTabRowsOpenTheirScreens() {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // Opens the personal page; getView is read after idling so the fragment's views exist.
        main.personalTab.performClick();
        ShadowLooper.idleMainLooper();
        android.view.View page = main.personalFragment.getView();

        page.findViewById(R.id.personal_set).performClick();
        assertEquals(PersonalSettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        page.findViewById(R.id.personal_about).performClick();
        Intent about = nextStarted(main);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The about text is expected to contain "1.0".
        assertTrue(((TextView) aboutPage.findViewById(R.id.tv_about)).getText().toString().contains("1.0"));

        // Clears earlier starts so the null below belongs to the feedback click alone.
        shadowOf(main).clearNextStartedActivities();
        page.findViewById(R.id.personal_feedback).performClick();
        // Feedback starts no activity in this test; a tips_no_email toast appears instead.
        assertNull(nextStarted(main));
        assertEquals(main.getString(R.string.tips_no_email), TestSupport.latestToastText());
    }

    @Test
    public void settingsKeepTheirStateAndAskForTheOverlayPermission() {
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        // The lock switch starts off; clicking its row stores the change, so a second instance
        // reads it as on.
        assertFalse(settings.scLock.isChecked());
        settings.personalLock.performClick();
        PersonalSettingActivity reopened = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        assertTrue(reopened.scLock.isChecked());
        // The desk floating-window row stays disabled while the floating-window switch is off.
        assertFalse(reopened.personalFloatWindowInDesk.isEnabled());

        // Without the permission the floating window asks for it; cancelling turns the switch off.
        ShadowSettings.setCanDrawOverlays(false);
        reopened.personalFloatView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog and leaves the switch off.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(reopened.scFloatView.isChecked());

        // OK sends the user to the system page; coming back granted leaves the switch on.
        reopened.personalFloatView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button starts the system overlay-permission page, checked by its action.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted(reopened).getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // With the permission now granted, onResume on the same instance keeps the switch on, and
        // a new instance shows both the switch and the desk row enabled.
        reopened.onResume();
        PersonalSettingActivity third = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        assertTrue(third.scFloatView.isChecked());
        assertTrue(third.personalFloatWindowInDesk.isEnabled());
    }

    @Test
    public void olderPersonalTabShowsItsRowsAndSharesTheLockSetting() {
        // A plain FragmentActivity hosts the fragment; commitNow attaches it synchronously, so its
        // views exist on the next line.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        PersonalFragment tab = new PersonalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertEquals(host.getString(R.string.personal_setting), tab.headerView.getHeaderTitle().getText().toString());
        assertTrue(tab.personalShare.isShown() && tab.personalFeedback.isShown());
        assertEquals(host.getString(R.string.notification_close), tab.tvNotification.getText().toString());
        // The old tab writes the same lock setting the settings screen reads.
        tab.personalLockLayout.performClick();
        assertTrue(tab.scLock.isChecked());
        assertTrue(Robolectric.buildActivity(PersonalSettingActivity.class).setup().get().scLock.isChecked());
    }

    @Test
    public void notificationScreenTurnsThePermanentNotificationOnAndOff() {
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        assertEquals(settings.getString(R.string.notification_close), settings.tvNotification.getText().toString());
        // The notification row starts NotificationActivity, and that intent is reused to build the
        // screen.
        settings.personalNotification.performClick();
        Intent intent = nextStarted(settings);
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());

        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        // Each click on the switch flips PermanentNotifier's active state; a new settings instance
        // shows the matching row text.
        screen.scNotification.performClick();
        assertTrue(new PermanentNotifier().isActive());
        PersonalSettingActivity reopened = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        assertEquals(settings.getString(R.string.notification_open), reopened.tvNotification.getText().toString());
        screen.scNotification.performClick();
        assertFalse(new PermanentNotifier().isActive());
    }

    @Test
    public void webPageLoadsItsUrlWithItsTitle() {
        // The "html" extra holds the URL to load, and "title" goes to the header.
        Intent intent = new Intent().putExtra("html", "https://example.org/a").putExtra("title", "Article");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("https://example.org/a", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("Article", web.headerView.getHeaderTitle().getText().toString());
        // The header's left button finishes the activity.
        web.findViewById(R.id.header_left).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void longPressOnAnImageSavesItAsJpeg() throws Exception {
        // Creates the public DCIM folder the saved image is expected in; after the first save it
        // must hold exactly one file.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 bitmap encoded as PNG and embedded as a base64 data URL, so the first save needs
        // no file or network.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String dataUrl = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        WebRxActivity web = Robolectric.buildActivity(WebRxActivity.class,
                new Intent().putExtra("html", "about:blank").putExtra("title", "")).setup().get();
        assertEquals("save", save(web, dataUrl));
        File[] saved = dcim.listFiles();
        assertEquals(1, saved.length);
        // The name is clean_, 14 digits and .jpg; the first two bytes 0xFF 0xD8 are the JPEG
        // start-of-image marker, so the PNG was re-encoded.
        assertTrue(saved[0].getName().matches("clean_\\d{14}\\.jpg"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // An image given by its address is read from there; one that can't be read fails.
        File picture = TestSupport.file("pic.png", 0);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            png.writeTo(out);
        }
        assertEquals("save", save(web, picture.toURI().toString()));
        // A URI to a file that doesn't exist makes the save report failure.
        assertEquals("fail", save(web, new File(dcim, "missing.png").toURI().toString()));
    }

    private static String save(WebRxActivity web, String imageUrl) throws InterruptedException {
        ShadowWebView shadow = shadowOf(web.webView);
        // Sets the hit test to an image at imageUrl, then fires the web view's long-click listener
        // as a press would.
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, imageUrl));
        shadow.getOnLongClickListener().onLongClick(web.webView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms on the dialog, then waits for it to close before reading the toast.
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        RubbishCleanTest.until(() -> !dialog.isShowing());
        // Any toast other than the success text counts as "fail".
        return "保存成功".equals(TestSupport.latestToastText()) ? "save" : "fail";
    }

    @Test
    public void weChatEntryFinishesWhenSharingFails() {
        // Starts the share entry screen with an Article extra; the test expects it to be finishing
        // right after setup.
        Intent intent = new Intent().putExtra("article", new Article("t", "https://example.org/a", ""));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
    }
}
