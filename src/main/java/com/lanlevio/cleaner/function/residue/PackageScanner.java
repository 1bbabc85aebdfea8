/*
 * Measures external data of installed apps in two passes. The first pass works like the other
 * scanners: it groups the database records that match installed packages, measures their folders,
 * reports each category and keeps the nonempty ones. The second pass looks at installed packages
 * with no record and measures the folder that FileUtils.getAppCacheDir gives for each, skipping
 * system apps and this app. Both passes fill one ScanGroup, which goes to onFinished once both are
 * done.
 */
package com.lanlevio.cleaner.function.residue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanlevio.cleaner.db.RubbishHelper;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lanlevio.cleaner.model2.ScanGroup;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 扫描已安装应用的残留
 */
public class PackageScanner implements Scanner {
    /**
     * Taken from the application context once, in the constructor, and reused for the system-app
     * checks.
     */
    private PackageManager packageManager;
    private ScanCallback callback;


    public PackageScanner() {
        this.packageManager = BaseApplication.getInstance().getPackageManager();
    }

    @Override
    public void scan(ScanCallback scanCallback) {
        ScanGroup scanGroup = new ScanGroup("", new ArrayList<>());
        this.callback = scanCallback;
        // This list is used as the work list: the first pass removes each package it handles, so
        // the second pass only sees packages without a record.
        List<String> allPackageNames = AppUtils.getAllPackageNames(BaseApplication.getInstance());
        List<RubbishEntity> rubbishEntities = RubbishHelper.getRecordsInstalled(allPackageNames);
        Map<String, List<RubbishEntity>> rubbishMap = ScanUtils.groupByPackage(rubbishEntities);

        for (String packageName : rubbishMap.keySet()) {
            List<RubbishEntity> entities = rubbishMap.get(packageName);
            String appName = AppUtils.getAppName(BaseApplication.getInstance(), packageName);
            AppCategory category = new AppCategory(packageName, appName);
            for (RubbishEntity item : entities) {
                // 路径规则转换为完整路径
                item.filePath = ScanUtils.toCachePath(item.filePath);
                long totalSize = FileUtils.getFolderSize(new File(item.filePath));
                item.size = totalSize;
                category.tryAddItem(item, totalSize);
            }

            if (callback != null) {
                callback.onCategoryFound(category);
            }

            // Only categories with a nonzero total are selected and added, though all of them were
            // reported just above.
            if (category.getTotalSize() > 0) {
                category.setSelected(true);
                scanGroup.addCategory(category);
            }

            //去除已扫描的外部包名
            allPackageNames.remove(packageName);
        }

        //获取剩余未扫描的包名
        Iterator<String> iterator = allPackageNames.iterator();
        String packageName;
        while (iterator.hasNext()) {
            packageName = iterator.next();

            try {
                // If the package cannot be found, the exception is printed and the package is
                // still measured as a non-system app.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    //过滤系统应用
                    continue;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            //过滤自身外部缓存
            if (packageName.equals(BaseApplication.getInstance().getPackageName())) {
                continue;
            }

            AppCategory category = new AppCategory(packageName,
                    AppUtils.getAppName(BaseApplication.getInstance(), packageName));
            RubbishEntity entity = new RubbishEntity();
            entity.packageName = packageName;
            // This path comes straight from FileUtils and is not passed through toCachePath like
            // the database rules are.
            entity.filePath = FileUtils.getAppCacheDir(packageName);

            long size = FileUtils.getFolderSize(new File(entity.filePath));
            entity.size = size;

            // Unlike the first pass, a 0-byte package here is neither reported nor added to the
            // group.
            if (size > 0) {
                //防空包
                category.tryAddItem(entity, size);
                scanGroup.addCategory(category);

                category.setSelected(true);
                if (callback != null) {
                    callback.onCategoryFound(category);
                }
            }
        }

        if (callback != null) {
            callback.onFinished(scanGroup);
        }
    }
}
