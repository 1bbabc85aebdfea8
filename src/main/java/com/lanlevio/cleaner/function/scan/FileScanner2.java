/*
 * Static helpers walk directories under external storage and pass each matching file, with its
 * length, to a FileCallback. findFilesEndingWith checks only one directory's direct entries
 * against a name suffix. scanPath and scanAll walk whole trees, and scanDepth can bound the walk
 * by depth and drops empty and FileUtils.isNoMedia files.
 */
package com.lanlevio.cleaner.function.scan;

import android.os.Environment;

import com.lib.common.utils.FileUtils;

import java.io.File;

public class FileScanner2 {
    /**
     * Receives each reported file, with size as its length, or 0 when it is not a regular file.
     */
    public interface FileCallback {
        void onFile(File file, long size);
    }

    public static void findFilesEndingWith(String relativePath, FileCallback callback) {
        File target = new File(Environment.getExternalStorageDirectory(), relativePath);
        File dir = target.getParentFile();
        String prefix = target.getName().substring(1); // 去掉文件名的首字符

        if (!dir.exists() || !dir.isDirectory()) return;

        File[] files = dir.listFiles();
        if (files == null) return;

        for (File f : files) {
            // Matching is case-insensitive and runs on the full path, so a directory whose path
            // ends with the suffix is reported too, with size 0.
            if (f.getAbsolutePath().toLowerCase().endsWith(prefix.toLowerCase())) {
                long size = f.exists() && f.isFile() ? f.length() : 0;
                if (callback != null) callback.onFile(f, size);
            }
        }
    }

    /**
     * Nothing is reported for a missing path; scanRecursive has no depth limit, still reports
     * zero-length files and accepts a null callback.
     */
    public static void scanPath(String path, FileCallback callback) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (file.exists()) {
            scanRecursive(file, callback);
        }
    }

    /**
     * depth is the level of path's own entries, and a negative maxDepth means no limit; with depth
     * 1 and maxDepth 1 only direct files are reported, since each subdirectory recurses with depth
     * 2 and returns at once.
     */
    public static void scanDepth(File path, int depth, int maxDepth, FileCallback callback) {
        if (path == null || (maxDepth >= 0 && depth > maxDepth)) return;

        File[] files = path.listFiles();
        if (files == null) return;

        for (File f : files) {
            if (f.isDirectory()) {
                scanDepth(f, depth + 1, maxDepth, callback);
            } else {
                if (FileUtils.isNoMedia(f)) {
                    continue;
                }
                long size = f.exists() && f.isFile() ? f.length() : 0;
                if (size == 0) continue;
                // Called with no null check, so callers must pass a callback.
                callback.onFile(f, size);
            }
        }
    }

    private static void scanRecursive(File dir, FileCallback callback) {
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) return;
        for (File f : files) {
            if (f.isDirectory()) {
                scanRecursive(f, callback);
            } else {
                if (FileUtils.isNoMedia(f)) {
                    continue;
                }
                long size = f.exists() && f.isFile() ? f.length() : 0;
                if (callback != null) callback.onFile(f, size);
            }
        }
    }

    public static void scanAll(File path, FileCallback callback) {
        scanDepth(path, 1, -1, callback);
    }
}
