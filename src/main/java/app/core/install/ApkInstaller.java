/*
 * Hands APK files to the system package installer through an ACTION_VIEW intent, and checks
 * whether a package is installed. On Android 7.0 (N) and later, a file is exposed as a
 * FileProvider content URI whose authority is the app package name plus a settable suffix, and
 * read permission is granted to the receiving activity. Older versions use a plain file URI. Each
 * install method returns true once startActivity returns and false if anything throws, so true
 * only means the installer screen was launched.
 */
package app.core.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.core.LogTags;
import com.to.base.common.Logger;

import java.io.File;

public class ApkInstaller {
    /**
     * Static and shared by every call, so setFileProviderSuffix changes the authority for all
     * later getApkUri calls; it must match the FileProvider authority the app declares.
     */
    private static String fileProviderSuffix = ".fileprovider";

    /**
     * getPackageInfo throws NameNotFoundException for unknown packages; the catch leaves
     * packageInfo null, so the result is false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable tr) {
            Logger.logError(LogTags.sdkTag, "IsPkgInstalled (Throwable)", tr);
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }


    public static void setFileProviderSuffix(String fileProviderSuffix) {
        ApkInstaller.fileProviderSuffix = fileProviderSuffix;
    }


    /**
     * The uri is used exactly as given, so on N and later it must already be readable by the
     * installer; isAutoEnable goes into EXTRA_RETURN_RESULT unchanged.
     */
    public static boolean installApkFromUri(Context context, Uri uri, boolean isAutoEnable) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The two branches differ only in the read-permission grant, which content URIs need
            // and file URIs do not.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, isAutoEnable);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, isAutoEnable);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable tr) {
            Logger.logError(LogTags.sdkTag, "installApkByPath (Throwable)", tr);
            return false;
        }
    }


    /**
     * Unlike installApkFromUri, this method negates the flag: isAutoEnable false puts true into
     * EXTRA_RETURN_RESULT.
     */
    public static boolean installApkFromPath(Context context, String filePath, boolean isAutoEnable) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File apkFile = new File(filePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // getUriForFile throws if the file lies outside the provider's configured paths;
                // the catch below then returns false.
                Uri apkUri = getApkUri(context, apkFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, !isAutoEnable);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, !isAutoEnable);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable tr) {
            Logger.logError(LogTags.sdkTag, "installApkByPath (Throwable)", tr);
            return false;
        }
    }


    /**
     * Passes false, so EXTRA_RETURN_RESULT ends up true.
     */
    public static boolean installApk(Context context, String filePath) {
        return installApkFromPath(context, filePath, false);
    }


    public static Uri getApkUri(Context context, File apkFile) {
        Uri apkUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Authority example: package app.x with the default suffix gives app.x.fileprovider.
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + fileProviderSuffix, apkFile);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        return apkUri;
    }


}
