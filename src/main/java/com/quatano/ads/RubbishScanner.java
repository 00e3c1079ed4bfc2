/*
 * Walks external storage once to collect app cache folders and loose junk files into lists keyed
 * by scan type, then turns those lists into display data: per-app cache totals matched to
 * installed packages, and file records with APK icons. Scan types 21 to 24 map to OldFileInfo
 * types 0 to 3 by subtracting TYPE_APK, which RubbishPresenter uses to pick a group. The same
 * recursive size and delete helpers serve both the scan and the cleaning of selected rows.
 */
package com.quatano.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.quatano.tools.clean.function.model.OldFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Finds junk on external storage: the apps' cache folders (type 2), and APK, temporary, log and
 * ad-cache files (types 21 to 24, OldFileInfo types 0 to 3).
 */
public class RubbishScanner {

    public static final int TYPE_APP_CACHE = 2;
    public static final int TYPE_APK = 21;
    public static final int TYPE_TEMP = 22;
    public static final int TYPE_LOG = 23;
    public static final int TYPE_AD = 24;

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not present, which is read
     * as not installed.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List<PackageInfo> getInstalledPackages(Context context) {
        return context.getPackageManager().getInstalledPackages(0);
    }

    /**
     * Matches the folder scan() measures when scan is given the external storage root, so a cache
     * row deletes the folder that was sized.
     */
    static File cacheDir(String packageName) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
    }

    /**
     * The type-2 cache folders of installed apps, one entry per app by package name.
     */
    public static HashMap<String, FileEntry> getApkFiles(Context context, FileInfoResult result,
                                                         List<PackageInfo> installed) {
        PackageManager pm = context.getPackageManager();
        // Indexes installed packages by name so each cache record is a single map lookup.
        Map<String, PackageInfo> byName = new HashMap<>();
        for (PackageInfo info : installed) {
            byName.put(info.packageName, info);
        }
        HashMap<String, FileEntry> entries = new HashMap<>();
        for (BaseBean bean : result.files) {
            OldFileInfo cache = (OldFileInfo) bean;
            // scan() names each cache record after its folder under Android/data; folders whose
            // name is no installed package are skipped.
            PackageInfo info = byName.get(cache.getFileName());
            if (info == null) {
                continue;
            }
            FileEntry entry = entries.get(info.packageName);
            // A package seen more than once keeps one entry whose size accumulates; without
            // ApplicationInfo the label falls back to the package name and the icon to null.
            if (entry == null) {
                ApplicationInfo app = info.applicationInfo;
                entry = new FileEntry(app == null ? info.packageName : String.valueOf(app.loadLabel(pm)),
                        info.packageName, app == null ? null : app.loadIcon(pm));
                entries.put(info.packageName, entry);
            }
            entry.addSize(cache.getFileSize());
        }
        return entries;
    }

    /**
     * The files of a type 21-24 result; APK files get their app's icon and whether it is
     * installed.
     */
    public static Collection<OldFileInfo> getOldFiles(Context context, FileInfoResult result) {
        PackageManager pm = context.getPackageManager();
        List<OldFileInfo> files = new ArrayList<>();
        for (BaseBean bean : result.files) {
            OldFileInfo file = (OldFileInfo) bean;
            // Only TYPE_FIRST records get an icon lookup; when getPackageArchiveInfo cannot read
            // the file it returns null and the record is kept without icon.
            if (file.getType() == OldFileInfo.TypeEnum.TYPE_FIRST) {
                PackageInfo archive = pm.getPackageArchiveInfo(file.getFilePath(), 0);
                if (archive != null && archive.applicationInfo != null) {
                    // Pointing both source paths at the archive lets loadIcon read the icon from
                    // the APK file itself rather than from an installed app.
                    archive.applicationInfo.sourceDir = file.getFilePath();
                    archive.applicationInfo.publicSourceDir = file.getFilePath();
                    file.setIcon(archive.applicationInfo.loadIcon(pm));
                    file.setInstall(isInstalled(context, archive.packageName));
                }
            }
            files.add(file);
        }
        return files;
    }

    /**
     * Walks the storage under root once and sorts what it finds by scan type.
     */
    public static Map<Integer, List<BaseBean>> scan(File root) {
        Map<Integer, List<BaseBean>> found = new HashMap<>();
        // Pre-filling all five lists means found.get never returns null in walk, and a type with
        // no hits still maps to an empty list.
        for (int type : new int[]{TYPE_APP_CACHE, TYPE_APK, TYPE_TEMP, TYPE_LOG, TYPE_AD}) {
            found.put(type, new ArrayList<>());
        }
        File[] apps = new File(root, "Android/data").listFiles();
        if (apps != null) {
            for (File app : apps) {
                // Only apps whose cache subfolder holds at least one byte become records, with
                // OldFileInfo type -1.
                long size = sizeOf(new File(app, "cache"));
                if (size > 0) {
                    found.get(TYPE_APP_CACHE).add(file(app.getName(), new File(app, "cache"), size, -1));
                }
            }
        }
        // The Android folder is passed as skip because its app data was handled above.
        walk(root, new File(root, "Android"), 0, found);
        return found;
    }

    /**
     * kind is the type inherited from the nearest marked ancestor folder, or 0 when there is none.
     */
    private static void walk(File dir, File skip, int kind, Map<Integer, List<BaseBean>> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.equals(skip)) {
                continue;
            }
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                int childKind = kind;
                // A marked folder reclassifies its whole subtree, and a deeper marked folder
                // overrides again; e.g. Download/tmp/x.dat becomes TYPE_TEMP.
                if (name.equals("log") || name.equals("logs")) {
                    childKind = TYPE_LOG;
                } else if (name.equals(".thumbnails") || name.equals("temp") || name.equals("tmp")) {
                    childKind = TYPE_TEMP;
                } else if (name.contains("splash") || name.equals("ads") || name.equals(".ads")
                        || name.contains("adcache") || name.contains("ad_cache")) {
                    childKind = TYPE_AD;
                }
                walk(child, skip, childKind, found);
                continue;
            }
            int type = kind;
            // The extension wins over the inherited kind: a.apk inside a logs folder is still
            // TYPE_APK.
            if (name.endsWith(".apk")) {
                type = TYPE_APK;
            } else if (name.endsWith(".log")) {
                type = TYPE_LOG;
            } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
                type = TYPE_TEMP;
            }
            // Files outside marked folders and without a matching extension have type 0 and are
            // not recorded.
            if (type != 0) {
                found.get(type).add(file(child.getName(), child, child.length(), type - TYPE_APK));
            }
        }
    }

    private static OldFileInfo file(String name, File path, long size, int oldFileType) {
        OldFileInfo info = new OldFileInfo();
        info.setFileName(name);
        info.setFilePath(path.getPath());
        info.setFileSize(size);
        info.setType(oldFileType);
        return info;
    }

    /**
     * Recursive byte total; a path that is not a file and cannot be listed counts as 0.
     */
    public static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static boolean delete(File file) {
        // Children are removed first because File.delete fails on a directory that still holds
        // entries.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Reports success when the path is gone afterwards even if delete returned false; results
        // of child deletions are not checked.
        return file.delete() || !file.exists();
    }
}
