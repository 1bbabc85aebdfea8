package com.lib.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Files on the shared storage: sizes, listing, deletion, bitmaps.
 */
public class FileUtils {

    private static final String NO_MEDIA = ".nomedia";

    public static File getStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getStorageDirectoryPath() {
        return getStorageDirectory().getAbsolutePath();
    }

    /** The cache folder that the app with this package keeps on the shared storage. */
    public static String getAppCacheDir(String packageName) {
        return getStorageDirectoryPath() + "/Android/data/" + packageName + "/cache";
    }

    public static void makeDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Bytes under a file or folder; 0 for what does not exist. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** 1023 B, 1.50 KB, 12.3 MB, 1.00 GB: three significant digits above a kilobyte. */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return Math.max(size, 0) + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String pattern = value >= 100 ? "%.0f %s" : value >= 10 ? "%.1f %s" : "%.2f %s";
        return String.format(Locale.US, pattern, value, units[unit]);
    }

    /** The end of the name from its last dot on, as ".jpg"; "" when there is none. */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot);
    }

    public static String getMimeTypeFromPath(String path) {
        String extension = getFileExtension(new File(path));
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                extension.isEmpty() ? "" : extension.substring(1).toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }

    /** A ".nomedia" marker, which the media scan and the cleaners leave alone. */
    public static boolean isNoMedia(File file) {
        return file != null && NO_MEDIA.equalsIgnoreCase(file.getName());
    }

    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** Deletes the folder and everything in it. */
    public static void deleteDirectory(String path) {
        deleteRecursively(path);
    }

    /** True when nothing is left at the path afterwards. */
    public static boolean deleteRecursively(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** The file path of a file:// or content:// uri, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception ignored) {
            // a provider without a data column has no file path
        }
        return null;
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getBitmapFromPath(String path) {
        return loadBitmap(path);
    }

    public static void saveBitmap(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        } catch (Exception e) {
            LogUtils.e("FileUtils", "saveBitmap " + path + ": " + e);
        }
    }

    /** Draws the drawable at its own size and stores it as a PNG. */
    public static void saveDrawable(String path, Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        saveBitmap(bitmap, path, 100, Bitmap.CompressFormat.PNG);
    }
}
