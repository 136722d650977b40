/*
 * Measures and empties the app's caches by walking the internal cache directory, then the external
 * one only while external storage is mounted. Sizes are summed in bytes and shown in steps of
 * 1024.
 */
package com.midanor.dtbase.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's caches: the internal cache directory and, when external storage is mounted, the
 * external one.
 */
public class DataCleanUtil {

    /**
     * The size of both caches, e.g. "0K" (under 1 KB), "12.5KB", "3.27MB", "1.02GB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Size in bytes, summed over every file below the directory.
        long size = getFolderSize(context.getCacheDir());
        if (isExternalMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A null or missing path counts as zero, a plain file counts as its length, and a directory
     * counts as the sum over its children. A directory that cannot be listed counts as zero.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside the directory and keeps the directory itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A child directory is emptied first because File.delete fails on a directory that is
            // not empty.
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * For example, 3,430,000 bytes is 3349.6 KB, which the loop divides once to 3.2711 and rounds
     * to "3.27MB".
     */
    private static String getFormatSize(long size) {
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kiloByte;
        int unit = 0;
        // The unit stops at TB, so a larger size stays in TB with a value above 1024.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // stripTrailingZeros turns 12.50 into 12.5, and toPlainString prints 1000.00 as "1000"
        // rather than "1E+3".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
                + units[unit];
    }
}
