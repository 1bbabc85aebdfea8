/*
 * Chooses a directory for cached files. On API 18 and above it first tries the app-specific
 * external files directory. Next it tries a folder named after the package on shared external
 * storage, used only with write permission and more than 30 MB free; otherwise it falls back to
 * the internal files directory. Each external candidate is checked by creating and deleting a
 * random subdirectory inside it.
 */
package com.anythink.core.common.thread;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.UUID;

public final class StorageUtil {
    private static boolean hasExternalStoragePermission(Context context) {
        int result = -1;
        if (context == null) {
            return false;
        }
        try {
            // A result of 0 means PERMISSION_GRANTED. If the check throws, result stays -1 and the
            // method returns false.
            if (context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName()) == 0) {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == 0) {
            return true;
        }
        return false;
    }

    public static File getCacheDir(Context context) {
        File cacheDir = null;
        File candidate;
        // Below API 18 the app-specific external directory is skipped entirely.
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                File externalFilesDir = context.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    candidate = createWritableDir(externalFilesDir);
                    if (candidate != null) {
                        return candidate;
                    }
                } else {
                    candidate = null;
                }
            } catch (Throwable th) {
                candidate = null;
            }
        } else {
            candidate = null;
        }
        // Any writable candidate has already returned above, so candidate is null here. Without
        // the permission, the else branch leaves cacheDir null and the internal directory is used.
        if (candidate == null && hasExternalStoragePermission(context)) {
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + context.getPackageName();
            // If the probe fails, candidate is null and cacheDir stays null even when there is
            // enough free space.
            candidate = createWritableDir(new File(path));
            // only use external storage with more than 30 MB free
            if (getAvailableExternalStorageSize() > 31457280L) {
                cacheDir = candidate;
            }
        } else {
            cacheDir = candidate;
        }
        if (cacheDir == null) {
            cacheDir = new File(context.getFilesDir().getAbsoluteFile().getAbsolutePath());
        }
        return cacheDir;
    }

    private static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    private static long getAvailableExternalStorageSize() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            try {
                StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // Both factors are cast to long before multiplying: 2,000,000 blocks of 4096 bytes
                // give 8,192,000,000, which would overflow an int.
                return ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
            } catch (Exception e) {
                e.printStackTrace();
                // A failure reports 0 bytes, which fails the 30 MB check, so shared external
                // storage is then not used.
                return 0;
            } catch (Error e2) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    // returns the directory if a subdirectory can be created in it, else null
    private static File createWritableDir(File file) {
        // A random UUID name makes it unlikely to hit an existing entry. mkdirs also creates the
        // target directory if it is missing, and only the probe is deleted afterwards, so the
        // target stays in place on success.
        File probeDir = new File(file, "" + UUID.randomUUID());
        if (probeDir.exists()) {
            probeDir.delete();
        }
        if (probeDir.mkdirs()) {
            probeDir.delete();
            return file.getAbsoluteFile();
        }
        return null;
    }

    private static boolean hasEnoughStorageSpace() {
        return getAvailableExternalStorageSize() > 31457280;
    }

    private static String hashName(String str) {
        return StringHelper.hash(str);
    }
}
