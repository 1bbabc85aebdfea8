package com.lib.common.utils;

import java.io.File;

/**
 * Which files of a cache folder a clean may take: all but the ".nomedia" markers that keep the
 * folder out of the gallery.
 */
public class CleanFilter {

    public static boolean isCleanable(String path) {
        return path != null && !FileUtils.isNoMedia(new File(path));
    }
}
