/*
 * Robolectric tests for the app-management screens: the queued uninstall of selected apps, the
 * dialog shown after an install, and the dialog shown after an uninstall. Each test starts from
 * TestSupport.resetProcessState. Packages are added through HomeTest.install, and files are
 * written under the emulated external storage directory.
 */
package com.quatano.tools.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.quatano.ads.CleanData;
import com.quatano.tools.clean.residual.InstallCleanDialogActivity;
import com.quatano.tools.clean.residual.UninstallCleanDialogActivity;
import com.quatano.tools.clean.ui.app.AppManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
    }

    private static void click(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null. Idling the main looper afterwards runs
        // any work the click posted.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void uninstallGoesThroughTheSelectedAppsOneByOne() {
        HomeTest.install("com.example.first");
        HomeTest.install("com.example.second");
        HomeTest.install("com.example.third");
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class, new Intent()).setup().get();
        assertEquals(3, activity.appAdapter.getItemCount());
        // The count text is formatted with the string "3", not an int.
        assertEquals(activity.getString(R.string.app_uninstall_has_install_count, "3"), activity.tvAppCount.getText().toString());
        click(activity.recyclerView, 0);
        click(activity.recyclerView, 1);
        // The two package names are read from the adapter rather than assumed from row order,
        // since the asserts below depend on which app comes first.
        String first = activity.appAdapter.getSelectedApps().get(0);
        String second = activity.appAdapter.getSelectedApps().get(1);
        activity.tvUninstallAll.performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        // The first uninstall intent targets only the first selected package.
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("package:" + first), uninstall.getData());

        // The removal broadcast for the first package must both shrink the list from 3 to 2 and
        // start the uninstall for the second package.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + first)));
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.appAdapter.getItemCount());
        assertEquals(Uri.parse("package:" + second), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void installDialogDeletesTheInstallerOfTheNewApp() throws Exception {
        File installer = new File(Environment.getExternalStorageDirectory(), "Download/new.apk");
        installer.getParentFile().mkdirs();
        // The copied archive is a real package file whose package name matches the "packageName"
        // extra. other.apk is 10 arbitrary bytes and must survive the clean.
        Files.copy(new File("target/resources.ap_").toPath(), installer.toPath());
        File other = new File(Environment.getExternalStorageDirectory(), "Download/other.apk");
        HomeTest.write(other, 10);
        Intent intent = new Intent().putExtra("packageName", app.getPackageName());
        InstallCleanDialogActivity dialog = Robolectric.buildActivity(InstallCleanDialogActivity.class, intent).setup().get();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.btn_install_clean).performClick();
        assertFalse(installer.exists());
        assertTrue(other.exists());
        assertTrue(dialog.isFinishing());
    }

    /**
     * Wraps one leftover path in a CleanData for "com.example.gone" with size 100, and passes it
     * as the "data" extra.
     */
    private UninstallCleanDialogActivity uninstallDialog(File leftover) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(leftover.getPath());
        Intent intent = new Intent().putExtra("data", new CleanData("com.example.gone", "Gone", paths, 100));
        UninstallCleanDialogActivity dialog = Robolectric.buildActivity(UninstallCleanDialogActivity.class, intent).setup().get();
        // Fires the layout's global-layout listeners by hand before any button is clicked.
        dialog.mDialogLinearLayout.getViewTreeObserver().dispatchOnGlobalLayout();
        return dialog;
    }

    @Test
    public void uninstallDialogCleansTheLeftoversAndCancelKeepsThem() throws Exception {
        File leftover = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.gone");
        HomeTest.write(new File(leftover, "files/a.dat"), 100);

        UninstallCleanDialogActivity cancelled = uninstallDialog(leftover);
        cancelled.findViewById(R.id.mCancelTextView).performClick();
        // Cancelling finishes the dialog only after a delay, so the looper is run four seconds
        // ahead. The folder must still exist afterwards.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(cancelled.isFinishing());
        assertTrue(leftover.exists());

        UninstallCleanDialogActivity cleaned = uninstallDialog(leftover);
        // Cleaning removes the whole folder and finishes at once, with no looper idling needed.
        cleaned.findViewById(R.id.mCleanTextView).performClick();
        assertFalse(leftover.exists());
        assertTrue(cleaned.isFinishing());
    }
}
