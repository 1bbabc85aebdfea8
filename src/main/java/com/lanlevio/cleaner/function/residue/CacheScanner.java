/*
 * Reads database rubbish records that match the installed package names, groups them by package,
 * and measures each recorded folder on storage. Each package becomes an AppCategory, and every one
 * is reported through onCategoryFound. Only categories with a nonzero total are preselected and
 * put into the ScanGroup handed to onFinished.
 */
package com.lanlevio.cleaner.function.residue;

import com.lanlevio.cleaner.db.RubbishHelper;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lanlevio.cleaner.model2.ScanGroup;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 扫描已安装卸载的垃圾
 */
public class CacheScanner implements Scanner {

    /**
     * Replaced on every scan call, so it always refers to the callback of the latest scan.
     */
    private ScanCallback callback;

    @Override
    public void scan(ScanCallback scanCallback) {
        ScanGroup scanGroup = new ScanGroup("", new ArrayList<>());

        this.callback = scanCallback;

        List<RubbishEntity> rubbishEntities = RubbishHelper.getAdRecordsInstalled(
                AppUtils.getAllPackageNames(BaseApplication.getInstance()));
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

            // Fires for every package, including ones whose folders are empty or missing, while
            // the group below takes only the nonempty ones.
            if (callback != null) {
                callback.onCategoryFound(category);
            }

            // A category whose folders add up to 0 bytes is reported but left out of the result
            // and not selected.
            if (category.getTotalSize() > 0) {
                category.setSelected(true);
                scanGroup.addCategory(category);
            }
        }

        if (callback != null) {
            callback.onFinished(scanGroup);
        }
    }
}
