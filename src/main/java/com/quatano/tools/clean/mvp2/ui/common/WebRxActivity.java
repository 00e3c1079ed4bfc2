/*
 * Web page screen that adds saving of long-pressed images. A long press on an image, or on an
 * image inside a link, opens a confirm dialog. Confirming loads the image from its data URI or its
 * address on an IO thread, writes it as a JPEG into the public DCIM folder, and reports the
 * outcome with a toast on the main thread. Any other long press returns false, so the WebView
 * keeps its default handling.
 */
package com.quatano.tools.clean.mvp2.ui.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.quatano.ads.PermissionDialog;
import com.quatano.ads.TimeUtils;
import com.quatano.tools.clean.R;
import com.quatano.tools.clean.activity.WebActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

@Route(path = "/clean/push/web/rx")
public class WebRxActivity extends WebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = webView.getHitTestResult();
            // Only these two hit types carry an image source in getExtra, which showSaveDialog
            // relies on.
            if (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                    && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                return false;
            }
            showSaveDialog(result);
            return true;
        });
    }

    private void showSaveDialog(WebView.HitTestResult result) {
        PermissionDialog dialog = new PermissionDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_permission_auto, null);
        Button btnConfirm = view.findViewById(R.id.btn_dialog_confirm);
        Button btnCancel = view.findViewById(R.id.btn_dialog_cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hit-test extra is decoded into a bitmap, then written as a JPEG. An error or
                // a false result both show the failure toast, and the dialog closes either way.
                Observable.fromArray(result.getExtra())
                        .map(WebRxActivity.this::decodeBase64Image)
                        .map(WebRxActivity.this::saveBitmap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(e -> ToastUtils.showShort("保存失败"))
                        .doFinally(dialog::dismiss)
                        .subscribe(success -> {
                            if (success) {
                                ToastUtils.showShort("保存成功");
                            } else {
                                ToastUtils.showShort("保存失败");
                            }
                        }, Throwable::printStackTrace);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(this, view);
    }

    private Bitmap decodeBase64Image(String imageData) throws IOException {
        // A data URI such as "data:image/png;base64,AAAA" is decoded from the part after the
        // first comma; any other value is the image's address, and the image is read from there.
        if (!imageData.startsWith("data:")) {
            // try-with-resources closes the stream even when decoding throws. An IOException from
            // opening the URL reaches the Rx chain's error path.
            try (InputStream in = new URL(imageData).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }
        String base64Data = imageData.split(",")[1];
        byte[] imageBytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    @NotNull
    private Boolean saveBitmap(Bitmap bitmap) {
        // The name is the current time to the second, prefixed with clean_ and ending in .jpg.
        String fileName = TimeUtils.format(System.currentTimeMillis(), "'clean_'yyyyMMddHHmmss") + ".jpg";
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File imageFile = new File(dcimDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG setting. true is returned once flush and close
            // finish without an exception.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }
}
