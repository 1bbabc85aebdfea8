/*
 * Writes icon files for user-installed apps into a directory in the external cache, and keeps
 * their labels in a static map keyed by package name. loadAppIcons fills both for every non-system
 * app on a background thread, and cacheIcon does the same for one package. getLabel and iconPath
 * read the results back. The label map and the iconLoading flag are static state shared by all
 * callers, so a label exists only after one of the two loaders has handled that package.
 */
package com.lanlevio.cleaner.function.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.receiver.ActionReceiver;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用图标缓存
 */

public class AppIconCache {
    private static final String iconDir =
            BaseApplication.getInstance().getExternalCacheDir() + "/app_icon";

    /**
     * Set before the thread starts and cleared at its end, also after a caught exception, so a
     * second loadAppIcons call during a running load returns at once.
     */
    private static boolean iconLoading;
    private static Map<String, String> appLabels = new HashMap<>();

    public static void loadAppIcons(Context context) {
        if (iconLoading) {
            return;
        }

        iconLoading = true;

        // The directory is created on the calling thread before the worker starts, so saveDrawable
        // always has a parent folder to write into.
        FileUtils.makeDirectory(iconDir);

        new Thread(() -> {
            try {
                List<ApplicationInfo> applicationInfos = context.getPackageManager()
                        .getInstalledApplications(0);

                for (Iterator<ApplicationInfo> iterator = applicationInfos.iterator();
                     iterator.hasNext(); ) {
                    ApplicationInfo item = iterator.next();

                    // System apps are dropped from the list, so only user-installed packages get a
                    // label and an icon file.
                    if ((item.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        iterator.remove();
                    }
                }

                for (ApplicationInfo info : applicationInfos) {
                    String path = iconPath(info.packageName);
                    appLabels.put(info.packageName,
                            info.loadLabel(context.getPackageManager()).toString());
                    // An icon already on disk is kept and not rewritten, while the label is
                    // refreshed on every pass.
                    if (!new File(path).exists()) {
                        FileUtils.saveDrawable(path, info.loadIcon(context.getPackageManager()));
                    }
                }
            } catch (Exception ignored) {
            }

            iconLoading = false;
        }).start();

        // Runs on the calling thread right after the worker starts, whether or not the load later
        // succeeds.
        ActionReceiver.register(context);
    }

    /**
     * Adds one package outside the bulk load. An unknown package throws from getApplicationInfo
     * before anything is stored, and the exception is only printed.
     */
    public static void cacheIcon(Context context, String packageName) {
        String path = iconPath(packageName);
        PackageManager packageManager = context.getPackageManager();

        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            appLabels.put(packageName, info.loadLabel(packageManager).toString());
            File file = new File(path);
            if (!file.exists()) {
                FileUtils.saveDrawable(path, packageManager.getApplicationIcon(packageName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a package that neither loader has handled yet.
     */
    public static String getLabel(String pkg) {
        return appLabels.get(pkg);
    }

    /**
     * The file name is the bare package name with no extension, e.g. "com.example.app" gives
     * iconDir + "/com.example.app".
     */
    public static String iconPath(String packageName) {
        return iconDir + "/" + packageName;
    }
}
