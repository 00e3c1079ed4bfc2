/*
 * Groups look-alike JPEG and PNG images on external storage. scan walks the folders with collect
 * and gives each decodable image a 64-bit hash. It then gathers images whose hashes are close into
 * SimilarPictureBean groups, each marked by markBest. The result map always has the single key
 * TYPE, holding only groups of two or more, and possibly an empty list.
 */
package com.quatano.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quatano.tools.clean.similarpicture.SimilarPictureBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Finds similar pictures on external storage: each image gets an 8x8 average hash, and images
 * whose hashes differ in at most MAX_DISTANCE bits form a group. The largest picture of a group
 * is the best one to keep.
 */
public class SimilarPictures {

    public static final int TYPE = 12;
    public static final int MAX_DISTANCE = 5;

    public static Map<Integer, List<BaseBean>> scan(File storage) {
        List<File> images = new ArrayList<>();
        collect(storage, images);
        List<Long> hashes = new ArrayList<>();
        List<File> hashed = new ArrayList<>();
        for (File image : images) {
            Long hash = hash(image);
            if (hash != null) {
                hashes.add(hash);
                hashed.add(image);
            }
        }
        List<BaseBean> groups = new ArrayList<>();
        // Grouping is greedy and not transitive. Each image not yet taken opens a group and takes
        // every later untaken image within MAX_DISTANCE bits of it, compared with that first image
        // only. Hashes that differ in 3 bits join; hashes that differ in 6 do not.
        boolean[] grouped = new boolean[hashed.size()];
        for (int i = 0; i < hashed.size(); i++) {
            if (grouped[i]) {
                continue;
            }
            SimilarPictureBean group = new SimilarPictureBean();
            group.childData.add(new SimilarPictureBean(hashed.get(i).getPath(), hashed.get(i).length()));
            for (int j = i + 1; j < hashed.size(); j++) {
                if (!grouped[j] && Long.bitCount(hashes.get(i) ^ hashes.get(j)) <= MAX_DISTANCE) {
                    grouped[j] = true;
                    group.childData.add(new SimilarPictureBean(hashed.get(j).getPath(), hashed.get(j).length()));
                }
            }
            // A single image is no group and is dropped.
            if (group.childData.size() >= 2) {
                markBest(group);
                groups.add(group);
            }
        }
        Map<Integer, List<BaseBean>> result = new HashMap<>();
        result.put(TYPE, groups);
        return result;
    }

    /**
     * The group must have at least one child. The largest file wins, and ties keep the earlier
     * child because only a strictly larger size replaces best. Every other child is reset to
     * false.
     */
    public static void markBest(SimilarPictureBean group) {
        SimilarPictureBean best = group.childData.get(0);
        for (SimilarPictureBean picture : group.childData) {
            picture.isBest = false;
            if (picture.getFileSize() > best.getFileSize()) {
                best = picture;
            }
        }
        best.isBest = true;
    }

    /**
     * The average hash: one bit per cell of an 8x8 grey thumbnail, set when the cell is brighter
     * than the mean. Null when the file is no picture.
     */
    static Long hash(File image) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the size, without pixels. A file that is no decodable image
        // leaves outWidth or outHeight at zero or below.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Subsamples by the short side divided by 64. A 4000x3000 photo asks for a factor of 46,
        // which keeps its short side at 64 pixels or more. Images with a short side under 128
        // pixels stay at 1.
        options.inSampleSize = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight) / 64);
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 8, 8, true);
        int[] grey = new int[64];
        long sum = 0;
        for (int i = 0; i < 64; i++) {
            int c = small.getPixel(i % 8, i / 8);
            // Luma uses weights of 30, 59 and 11 out of 100, so the grey value stays between 0 and
            // 255; pure red gives 76.
            grey[i] = (((c >> 16) & 0xff) * 30 + ((c >> 8) & 0xff) * 59 + (c & 0xff) * 11) / 100;
            sum += grey[i];
        }
        long hash = 0;
        for (int i = 0; i < 64; i++) {
            // Compares each cell with the mean without dividing. With a sum of 6400 (a mean of
            // 100), a cell of 101 sets its bit and a cell of 100 does not. Bit i is the cell at
            // column i % 8, row i / 8.
            if (grey[i] * 64L > sum) {
                hash |= 1L << i;
            }
        }
        return hash;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                // Folders whose names start with a dot are skipped. The extension check ignores
                // case because the name is lower-cased.
                if (!name.startsWith(".")) {
                    collect(child, out);
                }
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                out.add(child);
            }
        }
    }
}
