package com.lanlevio.cleaner.function.node;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.lib.common.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.install.ApkInstaller;
import app.nodes.config.NodeItem;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the APK of a recommended app (a node) into the app's files, reports the progress on
 * the main thread, and installs it. A node's APK is kept under its id.
 */
public class NodeDownloader {

    public interface DownloadListener {
        void onDownloadProgress(NodeItem item, int progress);

        void onDownloadSuccess(NodeItem item);

        void onDownloadFailed(NodeItem item);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final NodeItem item;

    public NodeDownloader(NodeItem item) {
        this.item = item;
    }

    private static Context context() {
        return BaseApplication.getInstance();
    }

    private static File apkFile(int id) {
        return new File(new File(context().getFilesDir(), "nodes"), id + ".apk");
    }

    public String getFilePath() {
        return apkFile(item.id).getAbsolutePath();
    }

    public boolean hasDownloaded() {
        return hasDownloaded(item.id);
    }

    public static boolean hasDownloaded(int id) {
        return apkFile(id).isFile();
    }

    /** The package the downloaded APK holds, or "" before it is downloaded. */
    public static String getApkPkgName(int id) {
        if (!hasDownloaded(id)) {
            return "";
        }
        PackageInfo info = context().getPackageManager().getPackageArchiveInfo(apkFile(id).getAbsolutePath(), 0);
        return info == null ? "" : info.packageName;
    }

    public static boolean isInstalled(int id) {
        String packageName = getApkPkgName(id);
        return !packageName.isEmpty() && ApkInstaller.isPackageInstalled(context(), packageName);
    }

    public static void install(int id) {
        if (hasDownloaded(id)) {
            ApkInstaller.installApk(context(), apkFile(id).getAbsolutePath());
        }
    }

    /** Downloads on a worker thread; the listener hears how it goes on the main thread. */
    public void startDownload(DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File target = apkFile(item.id);
            File part = new File(target.getPath() + ".part");
            target.getParentFile().mkdirs();
            try (Response response = CLIENT.newCall(new Request.Builder().url(item.url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final int progress = percent;
                            main.post(() -> listener.onDownloadProgress(item, progress));
                        }
                    }
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot keep " + target);
                }
                main.post(() -> listener.onDownloadSuccess(item));
            } catch (IOException | IllegalArgumentException e) {
                part.delete();
                main.post(() -> listener.onDownloadFailed(item));
            }
        }, "node-download").start();
    }
}
