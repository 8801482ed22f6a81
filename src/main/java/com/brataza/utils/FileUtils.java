/*
 * Measures and empties the app's two cache directories by walking them recursively. Both
 * operations treat a missing directory, including an unavailable external cache, as empty.
 */
package com.brataza.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's cache: its internal and external cache directories.
 */
public class FileUtils {

    /**
     * Size of the caches as text, e.g. "0B", "12.5KB", "1.2MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Divides into KB first, then by 1024 per step up to GB; e.g. 1,310,720 bytes gives 1280.0
        // KB, then 1.25 MB, rounded half up to "1.3MB".
        double value = size / 1024.0;
        int unit = 0;
        // The unit cap keeps sizes of a terabyte or more in GB, e.g. "2048.0GB", instead of
        // running past the array.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles can return null, for example on an I/O error, and that case counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        // Children are emptied before being deleted because File.delete only removes empty
        // directories; listFiles is null for a plain file, so recursion ends there, and the top
        // cache directories themselves are kept.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
