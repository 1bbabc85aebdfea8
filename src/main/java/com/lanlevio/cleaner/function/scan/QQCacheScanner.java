/*
 * Finds files to clean in fixed groups of storage directories, each keyed by an integer type, and
 * reports them to a ScanListener2. The constructor fills pathGroups once from paths joined to the
 * storage root. scan then starts one background task per group, which walks that group's paths
 * with FileScanner2.scanDepth and, for types 4 and 5, one extra top-level media directory. The
 * tasks share finishedCount, which decides when onScanFinished fires. A path that holds the
 * ******** marker becomes one path per numeric directory name found by listQqUinDirs.
 */
package com.lanlevio.cleaner.function.scan;

import android.text.TextUtils;

import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class QQCacheScanner {

    private static final String TAG = "QQCleanManager";
    /**
     * Maps a type key to absolute directory paths. It is written only during construction and read
     * by each scan. Keys 2 to 6 are used, so pathGroups.size() is 5, the count that scan waits
     * for.
     */
    private Map<Integer, List<String>> pathGroups = new HashMap<>();
    /**
     * Storage root, fetched from FileUtils on first use and cached after that.
     */
    private String rootPath;

    public QQCacheScanner() {
        initPaths();
    }

    private String getRootPath() {
        if (rootPath == null) {
            rootPath = FileUtils.getStorageDirectoryPath();
        }
        return rootPath;
    }

    /**
     * scan and getMediaSuffix switch on the integer key, not on the list name or its comment, so
     * changing a key changes which media rules a group gets.
     */
    private void initPaths() {
        // === Cache: 日志/缓存类垃圾 ===
        List<String> cacheList = new ArrayList<>();
        cacheList.add(resolve("/.qmt"));
        cacheList.add(resolve("/tencent/blob/mqq"));
        cacheList.add(resolve("/Tencent/Midas/log"));
        cacheList.add(resolve("/Qmap/RasterMap/Grid"));
        cacheList.add(resolve("/Tencent/MobileQQ/iar"));
        cacheList.add(resolve("/Tencent/MobileQQ/kata"));
        cacheList.add(resolve("/tencent/MobileQQ/card"));
        cacheList.add(resolve("/Tencent/MobileQQ/emoji"));
        cacheList.add(resolve("/Tencent/MobileQQ/thumb"));
        cacheList.add(resolve("/Tencent/MobileQQ/early"));
        cacheList.add(resolve("/.AppCenterWebBuffer_QQ"));
        cacheList.add(resolve("/Tencent/MobileQQ/.gift"));
        cacheList.add(resolve("/Tencent/tassistant/pic"));
        cacheList.add(resolve("/Tencent/tassistant/log"));
        cacheList.add(resolve("/Tencent/tassistant/cache"));
        cacheList.add(resolve("/Tencent/MobileQQ/.apollo"));
        cacheList.add(resolve("/Tencent/MobileQQ/appicon"));
        cacheList.add(resolve("/Tencent/MobileQQ/ar_model"));
        cacheList.add(resolve("/Tencent/MobileQQ/portrait"));
        cacheList.add(resolve("/Tencent/MobileQQ/.pendant"));
        cacheList.add(resolve("/Tencent/MobileQQ/DoutuRes"));
        cacheList.add(resolve("/Tencent/MobileQQ/photoplus"));
        cacheList.add(resolve("/Tencent/MobileQQ/status_ic"));
        cacheList.add(resolve("/Tencent/MobileQQ/RedPacket"));
        cacheList.add(resolve("/Tencent/MobileQQ/qqconnect"));
        cacheList.add(resolve("/Tencent/MobileQQ/voicechange"));
        cacheList.add(resolve("/Tencent/MobileQQ/profilecard"));
        cacheList.add(resolve("/Tencent/MobileQQ/WebViewCheck"));
        cacheList.add(resolve("/Tencent/MobileQQ/babyQIconRes"));
        cacheList.add(resolve("/Tencent/MobileQQ/msgpushnotify"));
        cacheList.add(resolve("/QQSecureDownload/.CacheADImage"));
        cacheList.add(resolve("/Tencent/qzone/.AppCenterImgCache"));
        cacheList.add(resolve("/Tencent/tbs/com.tencent.mobileqq"));
        cacheList.add(resolve("/Tencent/MobileQQ/signaturetemplate"));
        cacheList.add(resolve("/Tencent/wtlogin/com.tencent.mobileqq"));
        cacheList.add(resolve("/Android/data/com.tencent.mobileqq/cache/file"));
        cacheList.add(resolve("/Android/data/com.tencent.mobileqq/files/.info"));
        cacheList.add(resolve("/Android/data/com.tencent.mobileqq/files/tbslog"));
        cacheList.add(resolve("/Android/data/com.tencent.mobileqq/qzone/video_cache"));
        cacheList.add(resolve("/Tencent/TMAssistantSDK/Download/com.tencent.mobileqq"));
        cacheList.add(resolve("/Tencent/TMAssistantSDK/Download/com.tencent.mobileqq"));
        cacheList.add(resolve("/Tencent/MobileQQ/diskcache"));
        cacheList.add(resolve("/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/diskcache"));
        cacheList.add(resolve("/Android/data/com.qzone"));
        cacheList.add(resolve("/Android/data/com.tencent.mobileqq/qzone"));
        pathGroups.put(2, cacheList);

        // === Image: 图片类垃圾 ===
        List<String> imageList = new ArrayList<>();
        imageList.add(resolve("/tencent/MobileQQ/chatpic"));
        imageList.add(resolve("/tencent/MobileQQ/shortvideo/thumbs"));
        imageList.add(resolve("/Android/data/com.tencent.mobileqq/tencent/MobileQQ/shortvideo/thumbs"));
        imageList.add(resolve("/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/chatpic"));
        pathGroups.put(4, imageList);

        // === Video: 视频类垃圾 ===
        List<String> videoList = new ArrayList<>();
        videoList.add(resolve("/tencent/MobileQQ/shortvideo"));
        videoList.add(resolve("/Android/data/com.tencent.mobileqq/tencent/MobileQQ/shortvideo"));
        videoList.add(resolve("/Android/data/com.tencent.mobileqq/cache/superplayer"));
        pathGroups.put(5, videoList);

        // === File: 文件接收类垃圾 ===
        List<String> fileList = new ArrayList<>();
        fileList.add(resolve("/tencent/QQfile_recv"));
        fileList.add(resolve("/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"));
        pathGroups.put(3, fileList);

        // === Voice: 语音类垃圾 ===
        List<String> voiceList = new ArrayList<>();
        // scan replaces the marker segment with each numeric directory name from listQqUinDirs, so
        // a directory 12345 turns this entry into the root plus .../12345/ptt; when no such
        // directory exists, the entry scans nothing.
        voiceList.add(resolve("/tencent/MobileQQ/********/ptt"));
        pathGroups.put(6, voiceList);

    }

    /**
     * Unlike resolve, this reads the storage path from FileUtils on every call instead of using
     * the cached rootPath.
     */
    private File getMobileQqDir() {
        return new File(FileUtils.getStorageDirectoryPath() + "/tencent/MobileQQ");
    }

    private String resolve(String relative) {
        return getRootPath() + relative;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE, and so runs initPaths, once and thread-safely on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        static QQCacheScanner INSTANCE = new QQCacheScanner();
    }


    public static QQCacheScanner getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Counts the groups whose task has finished in the current scan; several io threads update it,
     * hence the AtomicInteger.
     */
    private AtomicInteger finishedCount = new AtomicInteger();

    private void resetCounter() {
        finishedCount.set(0);
    }

    public void scan(ScanListener2 callback) {
        // Must run before any task starts, because a count left from an earlier scan would make
        // onScanFinished fire too early or not at all.
        resetCounter(); // 扫描前计数器重置
        for (Map.Entry<Integer, List<String>> entry : pathGroups.entrySet()) {
            // Each group gets its own Observable that emits nothing and only does work when
            // subscribed; subscribeOn(Schedulers.io()) runs the groups in parallel, so listener
            // calls arrive on background threads, interleaved across groups and in no fixed order.
            Observable.create(v -> {
                int type = entry.getKey();
                List<String> paths = entry.getValue();
                File dir = null;
                // Only types 5 and 4 also scan one media directory, and only its top level.
                if (5 == type) {
                    dir = new File(getRootPath(), "/Movies");
                } else if (4 == type) {
                    dir = new File(getRootPath(), "/Tencent/QQ_Images");
                }
                if (dir != null) {
                    scanMediaDir(type, dir, callback);
                }
                String suffix = getMediaSuffix(type);
                for (String raw : paths) {
                    if (raw.contains("********")) {
                        List<String> uinList = listQqUinDirs();
                        for (String uin : uinList) {
                            String actualPath = raw.replace("********", uin);
                            scanPath(type, actualPath, suffix, callback);
                        }
                    } else {
                        scanPath(type, raw, suffix, callback);
                    }
                }

                if (callback != null) callback.onTypeFinished(type);
                // 所有类型完成
                int count = finishedCount.incrementAndGet();
                // incrementAndGet gives each task a distinct count, so only the last task to
                // finish sees pathGroups.size() and fires onScanFinished, after its own
                // onTypeFinished.
                if (count == pathGroups.size()) {
                    if (callback != null) callback.onScanFinished();
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();

        }

    }

    /**
     * Walks path to any depth. scanDepth already drops empty and FileUtils.isNoMedia files and
     * returns quietly for a missing directory. A non-empty suffix keeps only paths that end with
     * it, and the check is case-sensitive, so with type 5's .mp4 a file named clip.MP4 is skipped.
     */
    private void scanPath(int type,
                          String path,
                          String suffix,
                          ScanListener2 callback) {
        FileScanner2.scanDepth(new File(path), 1, -1, (file, length) -> {
            if (!TextUtils.isEmpty(suffix)) {
                if (file.getAbsolutePath().endsWith(suffix) && callback != null) {
                    CleanFile cleanFile = new CleanFile(file);
                    callback.onFileFound(type, cleanFile);
                }
            } else {
                if (callback != null) {
                    CleanFile cleanFile = new CleanFile(file);
                    callback.onFileFound(type, cleanFile);
                }
            }
        });
    }

    /**
     * Lists only the directory's direct files (depth 1, maxDepth 1). For type 5 a file must also
     * start with the literal prefix in the code and end in .mp4. For type 4 the suffix is empty,
     * which every path ends with, so all direct files are reported. Files found here use the
     * CleanFile constructor with 1, unlike scanPath.
     */
    private void scanMediaDir(final int type, File qqImages, ScanListener2 callback) {
        final String suffix = getMediaSuffix(type);
        FileScanner2.scanDepth(qqImages, 1, 1, new FileScanner2.FileCallback() {
            @Override
            public void onFile(File file, long length) {
                String path = file.getAbsolutePath();
                String title = file.getName();
                if (5 == type) {
                    if (!title.startsWith("QQ视频"))
                        return;
                }
                if (path.endsWith(suffix) && callback != null) {
                    CleanFile cleanFile = new CleanFile(1, file);
                    callback.onFileFound(type, cleanFile);    // 回调给外部
                }
            }
        });
    }

    /**
     * Returns bare directory names, not paths: 12345 is kept, while 1234 and abc12345 are not; a
     * missing directory gives an empty list.
     */
    private List<String> listQqUinDirs() {
        List<String> qqUinDirList = new ArrayList<>();
        Pattern pattern = Pattern.compile("^\\d{5,}$");// 五位及以上的纯数字目录名
        File mobileQqDir = getMobileQqDir();
        if (mobileQqDir != null && mobileQqDir.exists() && mobileQqDir.isDirectory()) {
            File[] files = mobileQqDir.listFiles();
            if (files != null && files.length > 0) {
                for (File temp : files) {
                    if (pattern.matcher(temp.getName()).matches()) {
                        qqUinDirList.add(temp.getName());
                    }
                }
            }
        }
        return qqUinDirList;
    }

    /**
     * Only type 5 filters by suffix; every other type gets the empty string, which scanPath treats
     * as no filter.
     */
    private String getMediaSuffix(int type) {
        switch (type) {
            case 5:
                return ".mp4";
            default:
                return "";
        }
    }
}
