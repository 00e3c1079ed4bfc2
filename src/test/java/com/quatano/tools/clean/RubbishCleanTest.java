/*
 * Drives the junk-cleaning screen under Robolectric against external storage holding three junk
 * files and one file that must survive. Each test opens the screen with intent extras and waits
 * with until while scanning and deleting happen off the main thread. It then checks the files on
 * disk, the result text, and the result intent returned on back press. The other test classes in
 * this package also use until to wait for their asynchronous screens.
 */
package com.quatano.tools.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatano.ads.CleanStateStore;
import com.quatano.ads.PermissionConstants;
import com.quatano.ads.ScanManager;
import com.quatano.tools.clean.mvp2.ui.main.ui.activity.MainNewActivity;
import com.quatano.tools.clean.ui.rubbish.RubbishNewActivity;
import com.quatano.tools.clean.ui.rubbish.RubbishNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RubbishCleanTest {

    private File root;

    @Before
    public void setUp() throws Exception {
        // Called first so that click handling and routing start fresh for this test's Application.
        TestSupport.resetProcessState();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.REQUIRED_PERMISSIONS);
        // ScanManager is a process-wide singleton, so whatever an earlier test left in it is
        // cleared before this screen scans.
        ScanManager.getInstance().clear();
        root = Environment.getExternalStorageDirectory();
        // The junk totals 3000 + 1024 + 2048 = 6072 bytes, and the tests that check keep.txt
        // expect its 10 bytes to survive.
        HomeTest.write(new File(root, "Download/old.apk"), 3000);
        HomeTest.write(new File(root, "a/first.log"), 1024);
        HomeTest.write(new File(root, "b/second.log"), 2048);
        HomeTest.write(new File(root, "keep.txt"), 10);
    }

    /**
     * setup() takes the activity through create, start and resume. homeTotal is passed as
     * extra_rubbish_size.
     */
    private static ActivityController<RubbishNewActivity> open(boolean auto, long homeTotal) {
        Intent intent = new Intent().putExtra("IS_AUTO_CLEAN", auto).putExtra("extra_rubbish_size", homeTotal);
        return Robolectric.buildActivity(RubbishNewActivity.class, intent).setup();
    }

    /** Runs the main thread until the condition holds, giving background work time. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Runs at most 300 rounds, checking the condition before each one. Each round sleeps 10 ms
        // so worker threads can progress, then runs the main-looper messages due within the next
        // 100 ms of simulated time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The final assert makes a timeout fail the test instead of letting it go on with stale
        // state.
        assertTrue(condition.getAsBoolean());
    }

    private static String resultText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_result_text)).getText().toString();
    }

    @Test
    public void cleansTheSelectedJunkAndReportsTheFreedSize() throws Exception {
        ActivityController<RubbishNewActivity> controller = open(false, 0);
        RubbishNewActivity activity = controller.get();
        RubbishNewFragment fragment = activity.rubbishFragment;
        // An enabled clean button is taken as the sign that the scan has filled the list.
        until(() -> fragment.btnRubbishClean.isEnabled());
        assertEquals(6072, fragment.adapter.getTotalSize());
        // 6072 / 1024 = 5.93, which the one-key label shows with one decimal as 5.9KB.
        assertEquals(activity.getString(R.string.rubbish_clean_one_key, "5.9KB"),
                fragment.btnRubbishClean.getText().toString());

        // expand the log group and leave its first file out
        fragment.adapter.expandGroup(3);
        // Measuring and laying out the list at 720 x 2000 makes it bind rows, so a view holder can
        // be fetched by adapter position.
        RecyclerView list = fragment.rvRubbish;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        View firstLog = list.findViewHolderForAdapterPosition(4).itemView;
        // The test does not rely on the order of the two logs: the unchecked row's name decides
        // which file must stay and which must go.
        String kept = ((TextView) firstLog.findViewById(R.id.tv_child_name)).getText().toString();
        firstLog.findViewById(R.id.iv_child_check).performClick();
        // For example, keeping first.log gives 6072 - 1024 = 5048 selected bytes, and keeping
        // second.log gives 6072 - 2048 = 4024.
        long selected = 6072 - new File(root, kept.equals("first.log") ? "a/first.log" : "b/second.log").length();
        assertEquals(selected, fragment.adapter.getTotalSize());

        fragment.btnRubbishClean.performClick();
        // The content view turning GONE is taken as the sign that the result page has replaced the
        // list.
        until(() -> activity.contentView.getVisibility() == View.GONE);
        assertFalse(new File(root, "Download/old.apk").exists());
        assertTrue(new File(root, kept.equals("first.log") ? "a/first.log" : "b/second.log").exists());
        assertFalse(new File(root, kept.equals("first.log") ? "b/second.log" : "a/first.log").exists());
        assertTrue(new File(root, "keep.txt").exists());
        // The freed size in the text is the selected total formatted by FileSizeFormatter, not the
        // scanned 6072.
        assertEquals(activity.getString(R.string.label_rubbish_result,
                com.quatano.ads.FileSizeFormatter.format(selected).getDisplayText()), resultText(activity));
        // The stored state reports junk as best after the clean, even though one log was left.
        assertTrue(CleanStateStore.get(activity).getState().isRubbishBest());

        // Back from the result page sets RESULT_OK, puts the freed bytes in extra_clean_data and
        // sets extra_show_interstitial_ad.
        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(selected, shadow.getResultIntent().getLongExtra("extra_clean_data", -1));
        assertTrue(shadow.getResultIntent().getBooleanExtra("extra_show_interstitial_ad", false));
    }

    @Test
    public void autoCleanDeletesWhatTheScanFindsAndShowsTheHomeTotal() throws Exception {
        // Auto mode deletes without a click.
        RubbishNewActivity activity = open(true, 6072).get();
        // Also waiting for first.log to vanish keeps the file checks from running ahead of the
        // delete.
        until(() -> activity.contentView.getVisibility() == View.GONE && !new File(root, "a/first.log").exists());
        assertFalse(new File(root, "Download/old.apk").exists());
        assertTrue(new File(root, "keep.txt").exists());
        // The text shows the home total passed in, 6072 bytes as 5.9KB.
        assertEquals(activity.getString(R.string.label_rubbish_result, "5.9KB"), resultText(activity));
    }

    @Test
    public void bestStateOpenDeletesNothingAndSaysSo() throws Exception {
        Intent intent = new Intent().putExtra("IS_BEST_STATE", true);
        RubbishNewActivity activity = Robolectric.buildActivity(RubbishNewActivity.class, intent).setup().get();
        until(() -> activity.contentView.getVisibility() == View.GONE);
        // the screen's scan still runs; its results reach the presenter before this listener's
        boolean[] scanned = {false};
        // The listener ignores the data; it only signals that the scan has delivered.
        ScanManager.getInstance().subscribe(com.quatano.ads.RubbishScanner.TYPE_AD,
                new com.quatano.ads.CleanCallbacks.CleanInfoListener() {
                    public void onFileInfoList(int type, java.util.List<com.quatano.ads.BaseBean> list, long size) {
                        scanned[0] = true;
                    }

                    public void onFileInfoLoading(int type, long size) {
                    }

                    public void onFinish() {
                    }
                });
        until(() -> scanned[0]);
        // One more idle lets the screen finish handling the scan results, so any delete that
        // followed them would show in the file check.
        ShadowLooper.idleMainLooper();
        assertTrue(new File(root, "Download/old.apk").exists() && new File(root, "a/first.log").exists());
        assertEquals(activity.getString(R.string.label_base_state), resultText(activity));
        activity.onBackPressed();
        // Nothing was cleaned, so the extra is 0 rather than the -1 default.
        assertEquals(0, shadowOf(activity).getResultIntent().getLongExtra("extra_clean_data", -1));
    }

    @Test
    public void nothingFoundReadsTheBaseStateAlone() throws Exception {
        // Only keep.txt is left, so the scan finds no junk.
        for (String path : new String[]{"Download/old.apk", "a/first.log", "b/second.log"}) {
            new File(root, path).delete();
        }
        RubbishNewActivity activity = open(false, 0).get();
        until(() -> activity.rubbishFragment.btnRubbishClean.isEnabled());
        // Even with nothing found, the button enables and a click leads to the base-state text
        // with no freed size.
        activity.rubbishFragment.btnRubbishClean.performClick();
        until(() -> activity.contentView.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.label_base_state), resultText(activity));
    }

    @Test
    public void weChatCleanIsNotRecordedAsAJunkClean() throws Exception {
        // Writes 1000 bytes of WeChat log, which the shared helper in WxCleanTest cleans and
        // reports.
        TestSupport.file("tencent/MicroMsg/xlog/a.xlog", 1000);
        assertEquals(1000, WxCleanTest.clean(Robolectric.buildActivity(
                com.quatano.tools.clean.wxclean.CleanWXActivity.class, new Intent()).setup().get()));
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.home_rubbish_details).performClick();
        Intent junk = shadowOf(main).getNextStartedActivity();
        assertEquals(RubbishNewActivity.class.getName(), junk.getComponent().getClassName());
        // The default of true means the extra must be present and false: a WeChat clean must not
        // put the home screen's junk tile into best state.
        assertFalse(junk.getBooleanExtra("IS_BEST_STATE", true));
    }

    @Test
    public void backDuringTheScanReturnsNothingCleaned() {
        // There is no wait, so back is pressed while the scan is still running.
        RubbishNewActivity activity = open(false, 0).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(activity).getResultIntent().getLongExtra("extra_clean_data", -1));
        // A result of 0 and old.apk still on disk show that no clean took place.
        assertTrue(new File(root, "Download/old.apk").exists());
    }
}
