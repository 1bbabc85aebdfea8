/*
 * Helpers shared by the residue scanners: they group database records by package and turn a stored
 * relative path rule into an absolute path under the storage root.
 */
package com.lanlevio.cleaner.function.residue;

import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描工具
 */
public final class ScanUtils {

    /**
     * Records keep their input order inside each package's list. The package order follows HashMap
     * and has no fixed order. For example [a:x, b:y, a:z] gives {a:[x, z], b:[y]}. An empty input
     * gives an empty map.
     */
    public static Map<String, List<RubbishEntity>> groupByPackage(List<RubbishEntity> data) {
        Map<String, List<RubbishEntity>> rubbishMap = new HashMap<>();
        for (RubbishEntity entity : data) {
            List<RubbishEntity> rubbishEntities = rubbishMap.get(entity.packageName);

            if (rubbishEntities == null) {
                rubbishEntities = new ArrayList<>();
                rubbishMap.put(entity.packageName, rubbishEntities);
            }

            rubbishEntities.add(entity);
        }
        return rubbishMap;
    }

    /**
     * The two parts are joined by plain concatenation with no separator added, so the rule must
     * supply any slash that the root path lacks.
     */
    public static String toCachePath(String pathRule) {
        return FileUtils.getStorageDirectoryPath() + pathRule;
    }

}
