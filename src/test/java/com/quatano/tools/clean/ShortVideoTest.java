/*
 * Checks the short-video cleaner against two files linked to one short-video app on external
 * storage: 3000 bytes in the app's data cache and 1000 bytes in another folder. The main screen's
 * size summary and clean, the result when no such app is installed, and deleting one file from the
 * detail list are each driven through Robolectric. RubbishCleanTest.until is used to wait for
 * background work.
 */
package com.quatano.tools.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quatano.ads.PermissionConstants;
import com.quatano.tools.clean.activity.ShortVideoDetailActivity;
import com.quatano.tools.clean.view.shortvideo.ShortVideoActivity1;
import com.quatano.tools.clean.view.shortvideo.ShortVideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    /**
     * Both files are written in every setUp. Whether they are found depends on the test calling
     * HomeTest.install for the app's package.
     */
    private File video;
    private File legacy;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.REQUIRED_PERMISSIONS);
        File root = Environment.getExternalStorageDirectory();
        video = new File(root, "Android/data/com.smile.gifmaker/cache/v1.mp4");
        legacy = new File(root, "gifshow/.files/x.dat");
        HomeTest.write(video, 3000);
        HomeTest.write(legacy, 1000);
    }

    private static String resultText(ShortVideoActivity1 activity) {
        return ((TextView) activity.findViewById(R.id.tv_result_text)).getText().toString();
    }

    @Test
    public void cleanDeletesTheInstalledAppsCachesAndReportsTheBytes() throws Exception {
        // Installing the package is what makes its files count; without it, the screen reports no
        // data.
        HomeTest.install("com.smile.gifmaker");
        ShortVideoActivity1 activity = Robolectric.buildActivity(ShortVideoActivity1.class, new Intent()).setup().get();
        ShortVideoFragment fragment = (ShortVideoFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShortVideoFragment.TAG);
        // The size row is awaited as the sign that the scan has a total.
        RubbishCleanTest.until(() -> fragment.llShortvideo.getVisibility() == View.VISIBLE);
        // 3000 + 1000 = 4000 bytes, and 4000 / 1024 = 3.9, with the unit KB shown in a separate
        // view.
        assertEquals("3.9", fragment.tvShortvideoSize.getText().toString());
        assertEquals("KB", fragment.tvShortvideoSizeUnit.getText().toString());

        fragment.tvShortvideoClear.performClick();
        RubbishCleanTest.until(() -> activity.contentView.getVisibility() == View.GONE);
        assertFalse(video.exists() || legacy.exists());
        assertEquals(activity.getString(R.string.freed), resultText(activity));
        activity.onBackPressed();
        // The result extra carries all 4000 bytes, covering both files.
        assertEquals(4000, shadowOf(activity).getResultIntent().getLongExtra("extra_clean_data", -1));
    }

    @Test
    public void withoutShortVideoAppsTheNoDataResultShows() throws Exception {
        ShortVideoActivity1 activity = Robolectric.buildActivity(ShortVideoActivity1.class, new Intent()).setup().get();
        RubbishCleanTest.until(() -> activity.contentView.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.shortvideo_nodata), resultText(activity));
        // With no app installed, the screen deletes nothing.
        assertTrue(video.exists());
    }

    @Test
    public void detailListsAndDeletesASelectedFile() {
        HomeTest.install("com.smile.gifmaker");
        // There is no wait here: the list is expected to be filled by the time setup returns.
        ShortVideoDetailActivity detail = Robolectric.buildActivity(ShortVideoDetailActivity.class).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv_short_video_files);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);
        // The list shows three rows for the two files, and deleting one file removes one row.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        // Row order is not relied on; the clicked row's name decides which file must be gone and
        // which must stay.
        String name = ((TextView) first.findViewById(R.id.tv_child_name)).getText().toString();
        first.performClick();
        detail.findViewById(R.id.btn_short_video_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete button asks for confirmation in an AlertDialog. After its positive button,
        // idling runs any main-looper work left by the delete before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse((name.equals(video.getName()) ? video : legacy).exists());
        assertTrue((name.equals(video.getName()) ? legacy : video).exists());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
