/*
 * Finds the WeChat folder on external storage and scans it for cleanable files by category. On
 * construction cleanMap, an integer-keyed map from category to path list, is filled first from
 * WeChatDbHelper and then from a directory scan. scanAll starts one Schedulers.io() task per map
 * entry; each runs scanPaths or scanCategory, reports files to a ScanListener2 from its background
 * thread, and bumps the shared finishedCount so the last task to finish triggers onScanFinished.
 * weChatDir is static and resolved once, so every instance sees the same root.
 */
package com.lanlevio.cleaner.function.scan;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanlevio.cleaner.constant.TaskStates;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;
import com.lib.common.utils.LogUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微信文件扫描管理
 */
public class WxCleanManager {


    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_VOICE2 = "voice2";//语音
    public static final String TYPE_EMOJI = "emoji";//表情
    public static final String TYPE_IMAGE2 = "image2";//图片
    public static final String DOWNLOAD_DIR_NAME = "Download";//下载
    private static final String TAG = "WxCleanManager";
    /**
     * Written only while the constructor runs and then read by the scan tasks; its size is both
     * the number of tasks scanAll starts and the count it waits for.
     */
    private Map<Integer, List<String>> cleanMap = new HashMap<>();
    private AtomicInteger finishedCount = new AtomicInteger();
    private static File weChatDir;

    public WxCleanManager() {
        loadCleanMap();
    }

    private void resetFinishedCount() {
        finishedCount.set(0);
    }

    private static class InstanceHolder {
        static WxCleanManager INSTANCE = new WxCleanManager();
    }

    public static WxCleanManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private List<String> listAccountDirs() {
        List<String> accountNames = new ArrayList<>();
        // matches() needs the whole name to be exactly 32 ASCII letters or digits, so a
        // 32-character hex name is kept while a 31-character name or one containing a dash is
        // skipped.
        Pattern pattern = Pattern.compile("[A-Za-z0-9]{32}");
        File micmsgDir = getWeChatDir();
        if (micmsgDir != null) {
            if (micmsgDir.exists() && micmsgDir.isDirectory()) {
                File[] accountDirs = micmsgDir.listFiles();
                if (accountDirs != null && accountDirs.length > 0) {
                    for (File accountDir : accountDirs) {
                        Matcher matcher = pattern.matcher(accountDir.getName());
                        if (matcher.matches()) {
                            accountNames.add(accountDir.getName());
                        }
                    }
                }
            }
        }
        return accountNames;
    }

    /**
     * Order matters: the scanned map is applied second, so for keys present in both, the freshly
     * scanned path list replaces the cached one.
     */
    private void loadCleanMap() {
        Map<Integer, List<String>> oldMap = loadCachedCleanMap();
        cleanMap.putAll(oldMap);
        Map<Integer, List<String>> newMap = scanCleanMap();
        cleanMap.putAll(newMap);
        LogUtils.d(TAG, "CleanMap Size", cleanMap.size());
    }

    /**
     * 先读缓存
     */
    public Map<Integer, List<String>> loadCachedCleanMap() {
        return WeChatDbHelper.loadContacts(BaseApplication.getInstance());
    }

    /**
     * 扫描微信目录，按类型收集路径
     */
    public Map<Integer, List<String>> scanCleanMap() {
        final Map<Integer, List<String>> scanMap = new HashMap<>(5);
        File wxDir = getWeChatDir();
        // getWeChatDir never returns null, but listFiles does when the folder is missing, which
        // ends the scan with an empty map and no download paths at all.
        File[] wxAccountDirs = wxDir.listFiles();
        if (wxAccountDirs == null || wxAccountDirs.length == 0) {
            return scanMap;
        }
        List<String> videoPaths = new ArrayList<>();
        List<String> imagePaths = new ArrayList<>();
        List<String> voicePaths = new ArrayList<>();
        List<String> emoticonPaths = new ArrayList<>();
        List<String> downloadPaths = new ArrayList<>();
        // Keys as used in this class: 5 video, 4 image, 6 voice, 7 emoji folders and 3 download
        // folders; getExtensions uses the same 4 and 5.
        scanMap.put(5, videoPaths);
        scanMap.put(4, imagePaths);
        scanMap.put(6, voicePaths);
        scanMap.put(7, emoticonPaths);
        scanMap.put(3, downloadPaths);

        // Every child of the WeChat root is treated as an account folder here, not only the
        // 32-character names listAccountDirs accepts.
        for (File accountDir : wxAccountDirs) {
            if (!accountDir.isDirectory()) {
                continue;
            }
            File[] dirs = accountDir.listFiles();
            if (dirs == null) {
                continue;
            }
            for (File dir : dirs) {
                String dirName = dir.getName();
                String dirPath = dir.getAbsolutePath();
                if (TextUtils.isEmpty(dirName)) {
                    continue;
                }
                int matchId = -1;
                // Folder names match exactly and case-sensitively; any other name leaves matchId
                // at -1 and passes the second switch untouched. For example an account holding
                // video and image2 adds one path each to keys 5 and 4.
                switch (dirName) {
                    case TYPE_VIDEO:
                        matchId = 0;
                        break;
                    case TYPE_IMAGE2:
                        matchId = 1;
                        break;
                    case TYPE_VOICE2:
                        matchId = 2;
                        break;
                    case TYPE_EMOJI:
                        matchId = 3;
                        break;

                }
                switch (matchId) {
                    case 0:
                        videoPaths.add(dirPath);
                        break;
                    case 1:
                        imagePaths.add(dirPath);
                        break;
                    case 2:
                        voicePaths.add(dirPath);
                        break;
                    case 3:
                        emoticonPaths.add(dirPath);
                        break;
                }
            }
        }
        downloadPaths.add(new File(wxDir, DOWNLOAD_DIR_NAME).getAbsolutePath());
        downloadPaths.add(FileUtils.getStorageDirectoryPath() + "/Download/WeiXin");
        return scanMap;
    }

    public File getWeChatDir() {
        if (weChatDir == null) {
            weChatDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/MicroMsg");
            // The lower-case tencent folder is tried first; if it is absent the capitalised path
            // is kept even when it does not exist either, so callers get a non-null File that may
            // not exist.
            if(!weChatDir.exists()){
                weChatDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MicroMsg");
            }
        }
        return weChatDir;
    }

    public void scanPaths(int type, List<String> paths, ScanListener2 scanListener) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // The size FileScanner2 passes is ignored; each found file is wrapped in a CleanFile and
        // tagged with this call's type.
        FileScanner2.FileCallback fileCallback = (file, fileSize) -> {
                if (scanListener != null) {
                    CleanFile cleanFile = new CleanFile(file);
                    scanListener.onFileFound(type, cleanFile);
                }
        };
        for (String path : paths) {
            if (path == null) {
                continue;
            }
            if (path.contains("********")) {
                List<String> wechatAccounts = listAccountDirs();
                if (wechatAccounts == null || wechatAccounts.size() <= 0) {
                    continue;
                }
                List<String> subPaths = expandPaths(wechatAccounts, path);
                for (String subPath : subPaths) {
                    FileScanner2.scanPath(subPath, fileCallback);
                }
            } else if (path.contains("/*.")) {
                FileScanner2.findFilesEndingWith(path, fileCallback);
            } else {
                FileScanner2.scanPath(path, fileCallback);
            }
        }
    }

    /**
     * 扫描全部分类
     */
    public void scanAll(@NonNull ScanListener2 scanListener) {
        resetFinishedCount();
        // One background task per entry, so callbacks for different types arrive concurrently and
        // in no fixed order. An empty cleanMap starts no task, so onScanFinished is never called.
        for (Map.Entry<Integer, List<String>> entry : cleanMap.entrySet()) {
            Observable.create(o -> {
                final int type = entry.getKey();
                List<String> paths = entry.getValue();
                // TaskStates decides the route: types for which isFirstGroup is true go through
                // the pattern-aware scanPaths, all others through scanCategory.
                if (TaskStates.isFirstGroup(type)) {
                    scanPaths(type, paths, scanListener);
                } else {
                    scanCategory(type, paths, scanListener);
                }
                scanListener.onTypeFinished(type);
                if (finishedCount.incrementAndGet() == cleanMap.size()) {
                    scanListener.onScanFinished();
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * 根据分类进行扫描
     */
    public void scanCategory(final int categry, List<String> paths, final ScanListener2 scanListener) {
        List<String> suffixes = getExtensions(categry);
        // For second-group types the two WeiXin folders are checked one level deep before the
        // listed paths, and files found there are built with the CleanFile(1, file) constructor.
        if (TaskStates.isSecondGroup(categry)) {
            List<File> wechatDirs = new ArrayList<>();
            wechatDirs.add(new File(getWeChatDir(), "WeiXin"));
            wechatDirs.add(new File(FileUtils.getStorageDirectoryPath() + "/Pictures", "WeiXin"));
            for (File dir : wechatDirs) {
                scanWeChatDir(categry, dir, suffixes, scanListener);
            }
        }
        if (paths == null || paths.isEmpty()) {
            return;
        }
        for (String path : paths) {
            FileScanner2.scanDepth(new File(path), 1, 3, new FileScanner2.FileCallback() {
                @Override
                public void onFile(File file, long fileSize) {
                    // Filtering applies only to second-group types and uses exact List.contains,
                    // so a type with no entries in getExtensions rejects every file, while other
                    // types accept all files under the path.
                    if (TaskStates.isSecondGroup(categry)) {
                        String fileSuffix = FileUtils.getFileExtension(file);
                        if (TextUtils.isEmpty(fileSuffix) || !suffixes.contains(fileSuffix)) {
                            return;
                        }
                    }
                    if (scanListener != null) {
                        scanListener.onFileFound(categry, new CleanFile(file));
                    }
                }
            });
        }
    }

    /**
     * 先找根目录下的文件
     */
    private void scanWeChatDir(final int categry, File wechatDir, final List<String> suffixes, final ScanListener2 scanListener) {
        FileScanner2.scanDepth(wechatDir, 1, 1, new FileScanner2.FileCallback() {
            @Override
            public void onFile(File file, long fileSize) {
                String fileSuffix = FileUtils.getFileExtension(file);
                if (!TextUtils.isEmpty(fileSuffix) && suffixes.contains(fileSuffix)) {
                    if (scanListener != null) {
                        scanListener.onFileFound(categry, new CleanFile(1, file));
                    }
                }
            }
        });
    }

    /**
     * Only keys 4 and 5 have extensions, all written with a leading dot; any other key gets an
     * empty list.
     */
    private List<String> getExtensions(int type) {
        List<String> exts = new ArrayList<>();
        switch (type) {
            case 4:
                exts.add(".jpg");
                exts.add(".jpeg");
                exts.add(".png");
                exts.add(".gif");
                break;
            case 5:
                exts.add(".mp4");
                break;
        }
        return exts;
    }

    /**
     * 替换随机目录
     */
    private List<String> expandPaths(List<String> folders, String originalPath) {
        List<String> expandedPaths = new ArrayList<>();
        for (String folder : folders) {
            // String.replace swaps every occurrence, and one path is produced per folder, in the
            // order listAccountDirs returned them.
            String expandedPath = originalPath.replace("********", folder);
            expandedPaths.add(expandedPath);
        }
        return expandedPaths;
    }

}
