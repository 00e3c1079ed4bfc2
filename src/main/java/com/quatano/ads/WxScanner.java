/*
 * Finds an app's files under a given external storage root. junk builds three lists, caches, logs
 * and temporary, from an App's fixed folder names across each of its roots, and adds the extra
 * cache folder and th_ thumbnails to caches. scanMedia walks the App.WECHAT account folders and
 * its saved-media folders for one media type, and byDay groups the resulting MediaFile beans by
 * day. All walks go through children and collect, which treat a missing or unreadable folder as
 * empty.
 */
package com.quatano.ads;

import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * WeChat's (and QQ's) files on external storage: the media the user may clean by hand (images 6,
 * videos 7, files 11) and the junk its clean deletes (caches, logs and temporary files).
 */
public class WxScanner {

    public static final int TYPE_IMAGE = 6;
    public static final int TYPE_VIDEO = 7;
    public static final int TYPE_FILE = 11;

    /**
     * The app whose junk is cleaned: its data roots on external storage and its junk folders by
     * category (cache, logs, temporary).
     */
    public enum App {
        WECHAT(new String[]{"tencent/MicroMsg", "Android/data/com.tencent.mm/MicroMsg"},
                new String[][]{{"Cache", "diskcache", "CDNTemp", "FailMsgFileCache", "CheckResUpdate",
                        "wxacache", "wxafiles", "sns_ad_landingpages", "*/sns"}, {"xlog", "crash"}, {".tmp"}},
                "tencent/tbs"),
        QQ(new String[]{"tencent/MobileQQ", "Android/data/com.tencent.mobileqq/MobileQQ"},
                new String[][]{{"diskcache", "thumb", "Cache"}, {"log"}, {".tmp"}},
                "tencent/msflogs/com/tencent/mobileqq");

        /**
         * roots and extraCache are paths relative to the storage root passed to junk and
         * scanMedia.
         */
        final String[] roots;
        final String[][] junk;
        final String extraCache;

        App(String[] roots, String[][] junk, String extraCache) {
            this.roots = roots;
            this.junk = junk;
            this.extraCache = extraCache;
        }
    }

    /**
     * The junk folders of app by category: 0 caches (with the thumbnails WeChat keeps as th_*
     * files), 1 logs, 2 temporary files.
     */
    public static List<List<File>> junk(File storage, App app) {
        // Holds one list per category in the order of app.junk, so index 0 is the caches for both
        // App values.
        List<List<File>> categories = new ArrayList<>();
        for (String[] names : app.junk) {
            List<File> found = new ArrayList<>();
            for (String root : app.roots) {
                for (String name : names) {
                    if (name.startsWith("*/")) {
                        for (File account : children(new File(storage, root))) {
                            addIfExists(found, new File(account, name.substring(2)));
                        }
                    } else {
                        // A plain name is checked directly under the root, e.g.
                        // storage/tencent/MicroMsg/Cache.
                        addIfExists(found, new File(new File(storage, root), name));
                    }
                }
            }
            categories.add(found);
        }
        // The extra cache folder joins category 0, the caches.
        addIfExists(categories.get(0), new File(storage, app.extraCache));
        for (String root : app.roots) {
            for (File account : children(new File(storage, root))) {
                for (String folder : new String[]{"image2", "avatar"}) {
                    // Adds single th_ files from each account's image2 and avatar, so the caches
                    // list holds both folders and files.
                    collect(new File(account, folder), categories.get(0), file -> file.getName().startsWith("th_"));
                }
            }
        }
        return categories;
    }

    public static Map<Integer, List<BaseBean>> scanMedia(File storage, int type) {
        List<File> files = new ArrayList<>();
        // Media are only looked up under App.WECHAT's roots.
        App app = App.WECHAT;
        for (String root : app.roots) {
            File base = new File(storage, root);
            for (File account : children(base)) {
                if (type == TYPE_IMAGE) {
                    // Images are every file in image2 except th_ thumbnails, the reverse of what
                    // junk takes from there.
                    collect(new File(account, "image2"), files, f -> !f.getName().startsWith("th_"));
                } else if (type == TYPE_VIDEO) {
                    // Here the .mp4 check is case-sensitive; the saved-media check below
                    // lower-cases the name first.
                    collect(new File(account, "video"), files, f -> f.getName().endsWith(".mp4"));
                } else {
                    // Any other type counts as files: everything under attachment.
                    collect(new File(account, "attachment"), files, f -> true);
                }
            }
            if (type == TYPE_FILE) {
                // Download is taken once per root, not per account.
                collect(new File(base, "Download"), files, f -> true);
            }
        }
        // Saved-media folders outside the accounts add images or videos; the file type takes
        // nothing from them.
        for (File saved : new File[]{new File(storage, "tencent/MicroMsg/WeiXin"), new File(storage, "Pictures/WeiXin")}) {
            if (type == TYPE_IMAGE) {
                collect(saved, files, WxScanner::isImage);
            } else if (type == TYPE_VIDEO) {
                collect(saved, files, f -> f.getName().toLowerCase(Locale.ROOT).endsWith(".mp4"));
            }
        }
        if (type == TYPE_FILE) {
            collect(new File(storage, "Download/WeiXin"), files, f -> true);
        }
        List<BaseBean> media = new ArrayList<>();
        for (File file : files) {
            media.add(new MediaFile(file));
        }
        Map<Integer, List<BaseBean>> result = new HashMap<>();
        // The map has exactly one key, the requested type, even when its list is empty.
        result.put(type, media);
        return result;
    }

    /**
     * Files grouped by the day they were last changed (yyyyMMdd), newest day first.
     */
    public static SparseArray<MediaGroup> byDay(List<BaseBean> files) {
        SparseArray<MediaGroup> groups = new SparseArray<>();
        for (BaseBean bean : files) {
            // Each bean must be a MediaFile, as scanMedia builds; anything else fails this cast.
            MediaFile file = (MediaFile) bean;
            // The day becomes an int in yyyyMMdd form in the default time zone, so later days give
            // larger numbers.
            int day = Integer.parseInt(TimeUtils.format(file.getDate(), "yyyyMMdd"));
            // Keys are negated because SparseArray keeps keys ascending; days d1 < d2 give keys
            // -d2 < -d1, so the newest day comes first.
            MediaGroup group = groups.get(-day);
            if (group == null) {
                group = new MediaGroup(day);
                groups.put(-day, group);
            }
            group.getFiles().add(file);
        }
        return groups;
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        // Compares the lower-cased name, so .JPG matches as well.
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif");
    }

    private interface Filter {
        boolean accept(File file);
    }

    private static List<File> children(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null for a missing folder, a plain file or an unreadable one, which
        // counts as no accounts.
        if (children == null) {
            return Collections.emptyList();
        }
        List<File> dirs = new ArrayList<>();
        for (File child : children) {
            if (child.isDirectory()) {
                dirs.add(child);
            }
        }
        return dirs;
    }

    private static void addIfExists(List<File> found, File file) {
        if (file.exists()) {
            found.add(file);
        }
    }

    /**
     * Walks dir recursively and adds only files the filter accepts, never folders; a missing dir
     * adds nothing.
     */
    private static void collect(File dir, List<File> out, Filter filter) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out, filter);
            } else if (filter.accept(child)) {
                out.add(child);
            }
        }
    }
}
