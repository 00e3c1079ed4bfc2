/*
 * Robolectric tests for the file-manager screens: the hub's stored totals, big files, similar
 * pictures, the video and audio lists, a second video list, the APK list and residual folders.
 * setUp resets process state, grants the required permissions and clears ScanManager so no earlier
 * scan results carry over. Files are created under root through TestSupport.file or
 * HomeTest.write. Deletions are confirmed with one of two helpers, depending on whether the screen
 * shows a SweetAlertDialog or an AlertDialog.
 */
package com.quatano.tools.clean;

import static com.quatano.tools.clean.TestSupport.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quatano.ads.PermissionConstants;
import com.quatano.ads.ScanManager;
import com.quatano.ads.StorageScanner;
import com.quatano.tools.clean.ui.apppackage.AppPackageCleanActivity;
import com.quatano.tools.clean.ui.audio.AudioManagerActivity;
import com.quatano.tools.clean.ui.bigfile.BigFileActivity;
import com.quatano.tools.clean.ui.file.FileManagerActivity;
import com.quatano.tools.clean.ui.residual.ResidualCleanActivity;
import com.quatano.tools.clean.ui.same.SameImgActivity;
import com.quatano.tools.clean.ui.video.VideoManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    private File root;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.REQUIRED_PERMISSIONS);
        // Clears ScanManager so results from an earlier test cannot fill these screens.
        ScanManager.getInstance().clear();
        root = Environment.getExternalStorageDirectory();
    }

    private static void confirmSweetAlert() {
        // Presses the confirm button of the most recent SweetAlertDialog, then idles the main
        // looper so the deletion it posts runs before the asserts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void confirmAlert() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hubShowsTheStoredTotalsAndTheWeChatSize() throws Exception {
        file("Movies/a.mp4", 2048);
        file("Music/b.mp3", 1024);
        file("tencent/MicroMsg/Download/c.doc", 512);
        StorageScanner.getInstance().scan();
        // Waits until the DAO returns 1024 for key 26, so the hub opens only after
        // StorageScanner.scan has stored its totals.
        RubbishCleanTest.until(() -> Application.getInstance().getDatabase().fileSizeDao().getSize(26) == 1024);
        FileManagerActivity hub = Robolectric.buildActivity(FileManagerActivity.class, new Intent()).setup().get();
        RubbishCleanTest.until(() -> hub.mAnimationView.getVisibility() == View.GONE);
        // Shows the formatter's output: 2048 bytes reads "2.0KB", 1024 reads "1.0KB", and 512
        // stays in bytes as "512B".
        assertEquals("2.0KB", hub.videoValue.getText().toString());
        assertEquals("1.0KB", hub.voiceValue.getText().toString());
        assertEquals("512B", hub.wxCleanTopValue.getText().toString());
        hub.layoutVoice.performClick();
        assertEquals(AudioManagerActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bigFilesListsALargeFileAndDeletesIt() throws Exception {
        // Exactly the size limit is enough to be listed, while the 10-byte file is not, which is
        // why the adapter count must reach 1.
        File big = file("Download/big.iso", (int) StorageScanner.BIG_FILE_BYTES);
        File small = file("Download/small.txt", 10);
        BigFileActivity activity = Robolectric.buildActivity(BigFileActivity.class, new Intent()).setup().get();
        RubbishCleanTest.until(() -> activity.mAdapter.getItemCount() == 1);
        // untick the row, then select all again
        ((android.widget.CheckBox) row(activity.mRecyclerView, 0).findViewById(R.id.cb_big_file)).performClick();
        activity.mSelectAll.performClick();
        // Confirmation must delete only the big file.
        activity.mCleanButton.performClick();
        confirmAlert();
        assertFalse(big.exists());
        assertTrue(small.exists());
    }

    /**
     * Writes a valid 16x16 PNG. raw has h rows of one filter byte of 0 plus w*3 data bytes, 16 *
     * 49 = 784 bytes in all. Data bytes are (i * shade) & 0xff, so two calls with the same shade
     * produce byte-identical images. The 784 bytes are compressed with a single deflate call into
     * a 4096-byte buffer.
     */
    static void png(File file, int shade) throws Exception {
        int w = 16, h = 16;
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = i % (w * 3 + 1) == 0 ? 0 : (byte) ((i * shade) & 0xff);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[4096];
        int n = deflater.deflate(buf);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
            chunk(out, "IEND", new byte[0]);
        }
    }

    private static void chunk(FileOutputStream out, String type, byte[] data) throws Exception {
        // Writes a PNG chunk: a 4-byte big-endian length, the type, the data, then a CRC-32 over
        // the type and data.
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.write(type.getBytes());
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    @Test
    public void similarPicturesGroupsTwoNearIdenticalImagesAndDeletesTheSelected() throws Exception {
        File first = new File(root, "DCIM/Camera/one.png");
        File second = new File(root, "DCIM/Camera/two.png");
        png(first, 7);
        png(second, 7);
        // A 1-byte .tmp file sits beside the images. The test still expects one group of exactly
        // two pictures.
        HomeTest.write(new File(root, "DCIM/Camera/two.png.tmp"), 1);
        SameImgActivity activity = Robolectric.buildActivity(SameImgActivity.class, new Intent()).setup().get();
        RubbishCleanTest.until(() -> activity.similarGroups != null && activity.similarGroups.size() == 1);
        assertEquals(2, activity.similarGroups.get(0).childData.size());
        activity.mAutoSelect.performClick();
        activity.mCleanButton.performClick();
        confirmAlert();
        // Auto-select marks exactly one of the pair, so exactly one file is deleted. With a single
        // picture left there is no group, and the empty view shows.
        assertTrue(first.exists() != second.exists());
        assertEquals(View.VISIBLE, activity.mNoDataView.getVisibility());
    }

    @Test
    public void videoAndAudioListsDeleteTheSelected() throws Exception {
        File video = file("Movies/clip.mp4", 300);
        VideoManagerActivity videos = Robolectric.buildActivity(VideoManagerActivity.class, new Intent()).setup().get();
        assertEquals(1, videos.adapter.getItemCount());
        videos.ivSelect.performClick();
        ShadowLooper.idleMainLooper();
        videos.tvDelete.performClick();
        confirmSweetAlert();
        assertFalse(video.exists());

        File song = file("Music/song.mp3", 200);
        AudioManagerActivity audio = Robolectric.buildActivity(AudioManagerActivity.class, new Intent()).setup().get();
        audio.findViewById(R.id.iv_file_list_select_all).performClick();
        audio.findViewById(R.id.btn_file_list_delete).performClick();
        confirmAlert();
        assertFalse(song.exists());
        // After the deletion, the stored audio total must drop to 0.
        assertEquals(0, Application.getInstance().getDatabase().fileSizeDao().getSize(StorageScanner.TYPE_AUDIO));
    }

    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Measures at an exact 720x2000 and lays out, so the rows needed by the caller have view
        // holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void secondVideoListDeletesTheTappedVideoAndStoresTheNewTotal() throws Exception {
        file("Movies/a.mp4", 300);
        file("Movies/b.mp4", 200);
        com.quatano.tools.clean.activity.VideoManagerActivity videos = Robolectric.buildActivity(
                com.quatano.tools.clean.activity.VideoManagerActivity.class, new Intent()).setup().get();
        row(videos.mRecycView, 0).performClick();
        assertTrue(videos.mDelete.isEnabled());
        String tapped = videos.adapter.getItems().get(0).getPath();
        videos.mDelete.performClick();
        confirmSweetAlert();
        assertFalse(new File(tapped).exists());
        assertFalse(videos.mDelete.isEnabled());
        // The stored video total must be whichever of the two sizes was not deleted.
        assertEquals(new File(tapped).getName().equals("a.mp4") ? 200 : 300,
                Application.getInstance().getDatabase().fileSizeDao().getSize(StorageScanner.TYPE_VIDEO));

        // storage granted after the first listing: the videos are listed again
        file("Movies/c.mp4", 100);
        // Request code 1001, with both grant results 0 (PERMISSION_GRANTED), makes the screen list
        // again: the remaining file plus c.mp4 gives 2.
        videos.onRequestPermissionsResult(1001, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        assertEquals(2, videos.adapter.getItems().size());
    }

    @Test
    public void apkListAndResidualFoldersAreDeleted() throws Exception {
        File apk = file("Download/game.apk", 700);
        AppPackageCleanActivity apks = Robolectric.buildActivity(AppPackageCleanActivity.class, new Intent()).setup().get();
        assertEquals(1, apks.adapter.getItemCount());
        apks.ivSelect.performClick();
        ShadowLooper.idleMainLooper();
        apks.tvDelete.performClick();
        confirmSweetAlert();
        assertFalse(apk.exists());

        File leftover = file("Android/data/com.example.gone/files/save.dat", 900);
        ResidualCleanActivity residual = Robolectric.buildActivity(ResidualCleanActivity.class, new Intent()).setup().get();
        residual.findViewById(R.id.iv_file_list_select_all).performClick();
        residual.findViewById(R.id.btn_file_list_delete).performClick();
        confirmAlert();
        // The whole package folder under Android/data is removed, not only the file inside it.
        assertFalse(leftover.getParentFile().getParentFile().exists());
        residual.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(residual).getResultCode());
        // On back, the result carries the 900 deleted bytes.
        assertEquals(900, shadowOf(residual).getResultIntent().getLongExtra("extra_clean_data", -1));
    }
}
