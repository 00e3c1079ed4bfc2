/*
 * Produces a blurred copy of an ImageView's bitmap, clipped to a rounded rectangle. The bitmap is
 * shrunk to a quarter of its size, box-blurred in two passes (rows, then columns), and drawn back
 * at full size through a rounded mask.
 */
package com.quatano.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A blurred, round-cornered copy of the bitmap an ImageView shows.
 */
public class BlurUtil {

    /**
     * Null when the view shows no bitmap.
     */
    public static Bitmap blur(Context context, ImageView view, float radius, float cornerRadius) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        // Blurring a quarter-size copy cuts the work. For a 400×300 bitmap with radius 20, the
        // blur runs on 100×75 pixels with r = 5, an 11-pixel window, and scaling back up softens
        // it further.
        int scale = 4;
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / scale),
                Math.max(1, source.getHeight() / scale), true);
        Bitmap blurred = boxBlur(small, Math.max(1, (int) (radius / scale)));
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF bounds = new RectF(0, 0, out.getWidth(), out.getHeight());
        // The round rectangle is drawn first as a mask; SRC_IN then keeps the blurred pixels only
        // where the mask is opaque, which gives the rounded corners.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setFilterBitmap(true);
        canvas.drawBitmap(blurred, null, bounds, paint);
        return out;
    }

    private static Bitmap boxBlur(Bitmap bitmap, int r) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        // A box blur can be split into two passes. The first averages along rows (step 1, next row
        // w ahead), the second along columns (step w, next column 1 ahead), and the result ends
        // back in the in array.
        pass(in, tmp, w, h, r, 1, w);
        pass(tmp, in, h, w, r, w, 1);
        return Bitmap.createBitmap(in, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each line of length n over 2r+1 pixels; step moves along a line, lineStep to the
     * next line.
     */
    private static void pass(int[] src, int[] dst, int n, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < n; i++) {
                int a = 0, red = 0, g = 0, b = 0, count = 0;
                // At the edges the window is clipped, so count shrinks and the average covers only
                // the pixels that exist.
                for (int k = Math.max(0, i - r); k <= Math.min(n - 1, i + r); k++) {
                    int c = src[base + k * step];
                    // The unsigned shift keeps alpha from turning negative for opaque pixels.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                dst[base + i * step] = (a / count) << 24 | (red / count) << 16 | (g / count) << 8 | b / count;
            }
        }
    }
}
