/*
 * Tests the WeChat and QQ cleaners and the WeChat file overview on external storage. Each test
 * writes files under tencent/MicroMsg, tencent/MobileQQ or picture and download folders, opens the
 * screen and waits with RubbishCleanTest.until. It then checks which files are gone and the byte
 * count handed back. RubbishCleanTest also uses the clean helper defined here.
 */
package com.quatano.tools.clean;

import static com.quatano.tools.clean.TestSupport.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quatano.ads.ScanManager;
import com.quatano.tools.clean.wxclean.CleanQQActivity;
import com.quatano.tools.clean.wxclean.CleanWXActivity;
import com.quatano.tools.clean.wxclean.CleanWXFileActivity;
import com.quatano.tools.clean.wxclean.WXCleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WxCleanTest {

    private File root;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
        // ScanManager is a shared singleton, so results from another test are cleared before the
        // scan.
        ScanManager.getInstance().clear();
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Works for CleanWXActivity and its subclasses such as CleanQQActivity. It waits for the clean
     * button, cleans, waits for the result page and backs out. It asserts RESULT_OK, so a
     * cancelled screen fails here, and returns extra_clean_data, or -1 when that extra is absent.
     */
    static <T extends CleanWXActivity> long clean(T activity) throws Exception {
        RubbishCleanTest.until(() -> activity.findViewById(R.id.btn_wx_clean).isEnabled());
        activity.findViewById(R.id.btn_wx_clean).performClick();
        RubbishCleanTest.until(() -> activity.contentView.getVisibility() == View.GONE);
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getLongExtra("extra_clean_data", -1);
    }

    @Test
    public void weChatCleanDeletesItsJunkAndReportsTheBytes() throws Exception {
        // The junk is the 1000-byte log, the 500-byte temp file and the 200-byte th_ thumbnail:
        // 1700 bytes, and 1700 / 1024 = 1.66, shown as 1.7KB. The 300-byte photo next to the
        // thumbnail and the download are kept.
        File log = file("tencent/MicroMsg/xlog/a.xlog", 1000);
        File temp = file("tencent/MicroMsg/.tmp/b.dat", 500);
        File thumb = file("tencent/MicroMsg/0123abcd/image2/ab/th_cd", 200);
        File photo = file("tencent/MicroMsg/0123abcd/image2/ab/cd", 300);
        File kept = file("tencent/MicroMsg/Download/report.pdf", 70);
        CleanWXActivity activity = Robolectric.buildActivity(CleanWXActivity.class, new Intent()).setup().get();
        RubbishCleanTest.until(() -> "1.7KB".equals(((TextView) activity.findViewById(R.id.tv_wx_junk_total)).getText().toString()));
        assertEquals(1700, clean(activity));
        assertFalse(log.exists() || temp.exists() || thumb.exists());
        assertTrue(photo.exists() && kept.exists());
    }

    @Test
    public void qqRouteCleansQqJunk() throws Exception {
        // Only the 2048-byte disk cache counts as junk; the chat picture stays.
        File cache = file("tencent/MobileQQ/diskcache/x", 2048);
        File chat = file("tencent/MobileQQ/chatpic/y", 10);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The route resolves to CleanQQActivity. Because TestSupport runs the router's executor
        // inline, navigation has finished when this returns, and idling runs anything it posted.
        ARouter.getInstance().build("/clean/clean/qq/old").navigation(from, 1107);
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CleanQQActivity.class.getName(), intent.getComponent().getClassName());
        CleanQQActivity qq = Robolectric.buildActivity(CleanQQActivity.class, intent).setup().get();
        assertEquals(2048, clean(qq));
        assertFalse(cache.exists());
        assertTrue(chat.exists());
    }

    @Test
    public void overviewShowsTheCategoriesAndTheListDeletesTheSelected() throws Exception {
        // Images total 1024 + 1024 = 2048 bytes, or 2.0KB, from the MicroMsg image folder and
        // Pictures/WeiXin. The video is 4096 bytes, or 4.0KB, and the 512-byte download appears in
        // the file value as 512B.
        File image = file("tencent/MicroMsg/0123abcd/image2/ab/photo1", 1024);
        file("Pictures/WeiXin/saved.jpg", 1024);
        file("tencent/MicroMsg/0123abcd/video/clip.mp4", 4096);
        file("Download/WeiXin/doc.pdf", 512);
        CleanWXFileActivity overview = Robolectric.buildActivity(CleanWXFileActivity.class, new Intent()).setup().get();
        // The other two values are read only after this one appears.
        RubbishCleanTest.until(() -> "512B".equals(overview.fileValue.getText().toString()));
        assertEquals("2.0KB", overview.imgValue.getText().toString());
        assertEquals("4.0KB", overview.videoValue.getText().toString());

        overview.layoutImgClean.performClick();
        Intent open = shadowOf(overview).getNextStartedActivity();
        // The image tile opens the list with 6 in extra_new_clean_type.
        assertEquals(6, open.getIntExtra("extra_new_clean_type", 0));
        WXCleanActivity list = Robolectric.buildActivity(WXCleanActivity.class, open).setup().get();
        // The empty label hides once the list has rows.
        RubbishCleanTest.until(() -> list.findViewById(R.id.tv_wx_empty).getVisibility() == View.GONE);
        list.findViewById(R.id.iv_wx_select_all).performClick();
        list.findViewById(R.id.btn_wx_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(image.exists());
        assertFalse(new File(root, "Pictures/WeiXin/saved.jpg").exists());
        // After select-all and a confirmed delete, both image files are gone and the empty label
        // shows again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_wx_empty).getVisibility());
    }
}
