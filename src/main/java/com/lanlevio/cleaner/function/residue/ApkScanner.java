/*
 * Finds APK files by querying every entry of the MediaStore external files table and keeping the
 * paths that end in ".apk". Each path is read with PackageManager into an AppCategory that holds
 * one RubbishEntity, and archives the package manager cannot read are skipped. Each category is
 * reported through onCategoryFound as soon as it is built. The collected ScanGroup goes to
 * onFinished from a finally block, so the caller receives it even when the query throws.
 */
package com.lanlevio.cleaner.function.residue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lanlevio.cleaner.model2.ScanGroup;
import com.lib.common.base.BaseApplication;

import java.util.ArrayList;

/**
 * 扫描安装包文件
 */

public class ApkScanner implements Scanner {

    /**
     * No selection is passed to the query, so all rows are read and filtered here. The suffix test
     * is case-sensitive, so "X.APK" is not matched.
     */
    @Override
    public void scan(ScanCallback scanCallback) {
        ScanGroup scanGroup = new ScanGroup("", new ArrayList<>());

        Cursor cursor = null;

        try {
            cursor = BaseApplication.getInstance().getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE},
                    null, null, null);

            if (cursor != null) {
                int path = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The size comes from the MediaStore row, not from the file on disk.
                int size = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);

                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(path);
                    long fileSize = cursor.getLong(size);

                    if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".apk")) {
                        AppCategory category = parseApk(filePath, fileSize);
                        if (category != null) {
                            scanGroup.addCategory(category);
                            if (scanCallback != null) {
                                scanCallback.onCategoryFound(category);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (scanCallback != null) {
                scanCallback.onFinished(scanGroup);
            }
        }
    }

    /**
     * Returns null when getPackageArchiveInfo cannot read the archive. Every APK gets its own
     * category, so two APK files of the same package give two separate categories.
     */
    private AppCategory parseApk(String apkFilePath, long size) {
        RubbishEntity rubbishEntity = new RubbishEntity();
        rubbishEntity.size = size;
        rubbishEntity.filePath = apkFilePath;
        // Every APK entry gets the fixed group title "TYPE_APK".
        rubbishEntity.groupTitle = "TYPE_APK";
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFilePath,
                PackageManager.GET_ACTIVITIES);

        if (packageInfo != null) {
            final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // 不设置路径的话，getPackageArchiveInfo 之后 loadLabel 和 loadIcon 无法使用
            applicationInfo.sourceDir = apkFilePath;
            applicationInfo.publicSourceDir = apkFilePath;

            String packageName = packageInfo.packageName;
            rubbishEntity.appName = (String) applicationInfo.loadLabel(pm);
            rubbishEntity.packageName = packageName;

            // A failed icon load leaves drawable null, and the category is still built with no
            // icon.
            Drawable drawable = null;
            try {
                drawable = applicationInfo.loadIcon(pm);
            } catch (Exception ignored) {}

            AppCategory category = new AppCategory(packageName, rubbishEntity.appName, drawable);
            // The single entry's size also becomes the category's size, taken from the MediaStore
            // value.
            category.tryAddItem(rubbishEntity, size);

            return category;
        }

        return null;
    }


}
