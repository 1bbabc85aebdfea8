/*
 * Scans shared external storage for cleanup candidates: storage totals from StatFs, files above a
 * size limit found either by a recursive walk from the storage root or by a MediaStore query, and
 * files grouped by repeated names. All methods are static and share no state, and each call builds
 * a fresh result list. The recursive walks descend through listFiles and return early on any
 * directory whose listing is null, so unreadable folders are skipped without error.
 */
package com.lanlevio.cleaner.function.scan;

import android.database.Cursor;
import android.provider.MediaStore;

import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileScanner {

    public static class StorageInfo {
        public long totalBytes;
        public long availableBytes;

        public StorageInfo(long totalBytes, long availableBytes) {
            this.totalBytes = totalBytes;
            this.availableBytes = availableBytes;
        }

        /**
         * Returns the used share as a fraction from 0 to 1; for example 64 GiB total with 16 GiB
         * available gives 48/64 = 0.75. The numerator is cast to float first, so a zero total
         * yields NaN or an infinity instead of throwing.
         */
        public float getUsedRatio() {
            return (float) (totalBytes - availableBytes) / totalBytes;
        }
    }

    public static StorageInfo getStorageInfo() {
        android.os.StatFs statFs = new android.os.StatFs(FileUtils.getStorageDirectoryPath());
        long total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        long available = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        statFs.getFreeBlocksLong();
        statFs.getTotalBytes();
        statFs.getAvailableBytes();
        return new StorageInfo(total, available);
    }

    /**
     * Runs on the calling thread and visits every readable file under the root; the result is
     * never null but may be empty.
     */
    public static List<CleanFile> findLargeFiles(int sizeMb) {
        File root = FileUtils.getStorageDirectory();
        List<CleanFile> list = new ArrayList<>();
        collectLargeFiles(root, sizeMb, list);
        return list;
    }

    /**
     * 按MB 大小查询
     *
     * @param fileSize 文件大小
     */
    public static List<CleanFile> queryLargeMediaFiles(int fileSize) {
        Cursor cursor = null;
        List<CleanFile> list = new ArrayList<>();
        try {
            // No selection or sort is passed, so every external file row comes back and all size
            // filtering happens in the loop below.
            cursor = BaseApplication.getInstance().getContentResolver().query(
                    MediaStore.Files.getContentUri("external"), new String[]{
                            MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE
                    }, null,
                    null, null);
            // Unlike findLargeFiles, this method returns null here and on any exception, and an
            // empty list only when the query worked but nothing matched, so callers must handle
            // both.
            if (cursor == null) {
                return null;
            }
            int pathIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);

            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                long sizeByte = cursor.getLong(sizeIndex);
                // Bytes become MB by dividing by 1024 twice, and the test below is strictly
                // greater, so with fileSize 5 a file of 5,242,880 bytes (exactly 5.0) is left out.
                float sizeMb = (float) (sizeByte * 1.0 / 1024 / 1024);
                File file = new File(path);
                if (sizeMb > fileSize && file.exists()) {
                    list.add(new CleanFile(file));
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void collectLargeFiles(File f, int sizeMb, List<CleanFile> list) {
        if (f == null || list == null) {
            return;
        }
        long sizeByte = f.length();
        float size = (float) (sizeByte * 1.0 / 1024 / 1024);

        if (f.isDirectory()) {
            final File[] files = f.listFiles();
            if (files == null) {
                return;
            }
            for (File input : files) {
                collectLargeFiles(input, sizeMb, list);
            }
        } else {
            if (size > sizeMb) {
                list.add(new CleanFile(f));
            }
        }
    }

    /**
     * Groups files by bare name only, not by size or content, so two files both called a.jpg in
     * different folders share one list even if their bytes differ.
     */
    private static void collectDuplicateFiles(File f,
                                              Map<String, List<CleanFile>> fileMap) {
        if (f == null || fileMap == null) {
            return;
        }

        if (f.isDirectory()) {
            final File[] files = f.listFiles();
            if (files == null) {
                return;
            }
            for (File input : files) {
                collectDuplicateFiles(input, fileMap);
            }
        } else {
            // Files for which FileUtils.isNoMedia returns true, and files of length 0 (which
            // File.length also reports for paths it cannot read), never enter a group.
            if (FileUtils.isNoMedia(f)) {
                return;
            }
            long size = f.length();
            if (size <= 0) {
                return;
            }
            String file = f.getName();
            List<CleanFile> list = fileMap.get(file);

            if (list == null) {
                list = new ArrayList<>();
                fileMap.put(file, list);
            }
            list.add(new CleanFile(f));
        }
    }

    public static List<GroupSummary> findDuplicateFiles() {
        File root = FileUtils.getStorageDirectory();
        Map<String, List<CleanFile>> fileMap = new LinkedHashMap<>();
        collectDuplicateFiles(root, fileMap);
        List<GroupSummary> list = new ArrayList<>();
        for (Map.Entry<String, List<CleanFile>> entry : fileMap.entrySet()) {
            List<CleanFile> fileList = entry.getValue();
            // Only names seen more than once become a GroupSummary; with a.jpg found twice and
            // b.png once, the result holds one group keyed a.jpg with two files.
            if (fileList.size() > 1) {
                list.add(new GroupSummary(entry.getKey(), fileList));
            }
        }
        return list;
    }
}
