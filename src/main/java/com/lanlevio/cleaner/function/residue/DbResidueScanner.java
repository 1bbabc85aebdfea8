/*
 * Groups the video records from RubbishHelper by package and measures each recorded folder under
 * the storage root. Each package becomes an AppCategory named after its first record, and every
 * one is reported through onCategoryFound. The ones with a nonzero total are preselected and
 * collected into the ScanGroup passed to onFinished.
 */
package com.lanlevio.cleaner.function.residue;

import com.lanlevio.cleaner.db.RubbishHelper;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lanlevio.cleaner.model2.ScanGroup;
import com.lib.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 扫描数据库记录中的文件夹
 */

public class DbResidueScanner implements Scanner {
    @Override
    public void scan(ScanCallback scanCallback) {
        ScanGroup scanGroup = new ScanGroup("", new ArrayList<>());

        Map<String, List<RubbishEntity>> rubbishMap =
                ScanUtils.groupByPackage(RubbishHelper.getVideoRecords());

        for (String packageName : rubbishMap.keySet()) {
            List<RubbishEntity> rubbishEntities = rubbishMap.get(packageName);
            // groupByPackage only creates a list when it adds a record to it, so each list has at
            // least one entry and get(0) exists. The name comes from the record, not from
            // PackageManager.
            AppCategory appCategory = new AppCategory(packageName,
                    rubbishEntities.get(0).appName);
            for (RubbishEntity item : rubbishEntities) {
                // 路径规则转换为完整路径
                item.filePath = ScanUtils.toCachePath(item.filePath);
                long totalSize = FileUtils.getFolderSize(new File(item.filePath));
                item.size = totalSize;
                appCategory.tryAddItem(item, totalSize);
            }
            // Reported before the size check, so empty categories still reach onCategoryFound.
            if (scanCallback != null) {
                scanCallback.onCategoryFound(appCategory);
            }

            // Only categories with data on disk are selected and returned in the group.
            if (appCategory.getTotalSize() > 0) {
                appCategory.setSelected(true);
                scanGroup.addCategory(appCategory);
            }
        }

        if (scanCallback != null) {
            scanCallback.onFinished(scanGroup);
        }
    }
}
