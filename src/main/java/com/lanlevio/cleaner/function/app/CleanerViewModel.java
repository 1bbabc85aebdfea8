/*
 * Scans device storage for cleanable files, exposes the results to the UI through LiveData, and
 * deletes what the user has checked. Each load method wraps a scanner in an Rx observable composed
 * with IoMainTransformer. Its subscriber stores the result in the matching LiveData, sets the
 * state of the matching entry in categories and publishes the type in selectedType. The select,
 * query and count methods read those same LiveData values and change the CleanFile, GroupSummary
 * and AppCategory objects inside them, so they only see data once the matching load has delivered.
 * The clean methods delete checked items and remove them from the stored lists in place. They
 * total the freed bytes in the shared cleanedBytes field and report through cleanedSize, cleanType
 * and lastCleanedPath.
 */
package com.lanlevio.cleaner.function.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.function.residue.ApkScanner;
import com.lanlevio.cleaner.function.residue.LeftoverScanner;
import com.lanlevio.cleaner.function.scan.FileScanner;
import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.model.chatclean.CleanGroups;
import com.lanlevio.cleaner.model.chatclean.GroupSummary;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.recycler.MultiTypeAdapter;
import app.core.event.TaggedValue;
import app.core.event.EventBusHelper;
import com.lib.common.rx.IoMainTransformer;
import com.lib.common.utils.DateUtils;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 清理功能模型
 * 负责扫描/查询数据
 * 分组加载
 * 提供给界面
 */
public class CleanerViewModel extends AndroidViewModel {
    /**
     * 扫描类型 - 指定大文件
     */
    public static final int TYPE_CACHE = 0;

    /**
     * 扫描类型 - 指定应用
     */
    public static final int TYPE_GROUPED = 1;

    /**
     * 扫描类型 - 指定应用缓存
     */
    public static final int TYPE_APP_CACHE = 2;

    /**
     * 扫描类型 - 指定重复文件
     */
    public static final int TYPE_SIMILAR = 3;

    /**
     * 扫描类型 - 指定音频文件
     */
    public static final int TYPE_AUDIO = 5;

    /**
     * 扫描类型 - 指定视频文件
     */
    public static final int TYPE_VIDEO = 6;

    /**
     * 扫描类型 - 指定文档文件
     */
    public static final int TYPE_DOCUMENT = 7;

    /**
     * 扫描类型 - 指定图片文件
     */
    public static final int TYPE_IMAGE = 8;

    /**
     * 默认加载类型
     */
    private final static int TYPE_ALL = 10;

    /**
     * 音频文件格式
     */
    private static final String[] AUDIO_EXTENSIONS = {
            ".wav", ".mp3", ".ape", ".aac", ".amr", ".pcm"
    };

    /**
     * 视频文件格式
     */
    private static final String[] VIDEO_EXTENSIONS = {
            ".rmvb", ".flv", ".mp4", ".mpg", ".wmv", ".mov"
    };

    /**
     * 文档文件格式
     */
    private static final String[] DOCUMENT_EXTENSIONS = {
            ".zip", ".txt", ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".rar"
    };

    /**
     * 图片文件格式
     */
    private static final String[] IMAGE_EXTENSIONS = {
            ".jpeg", ".gif", ".png", ".bmp", ".webp", ".jpg"
    };

    /**
     * 指定大文件
     */
    public final MutableLiveData<List<CleanFile>> cacheFiles = new MutableLiveData<>();

    /**
     * 指定应用
     */
    public final MutableLiveData<List<GroupSummary>> groupedFiles = new MutableLiveData<>();

    /**
     * 指定应用缓存
     */
    public final MutableLiveData<List<AppCategory>> appCacheGroups = new MutableLiveData<>();

    /**
     * 指定重复文件
     */
    public final MutableLiveData<List<GroupSummary>> similarGroups = new MutableLiveData<>();

    /**
     * 图片文件
     */
    public final MutableLiveData<List<CleanFile>> imageFiles = new MutableLiveData<>();

    /**
     * 视频文件
     */
    public final MutableLiveData<List<CleanFile>> videoFiles = new MutableLiveData<>();

    /**
     * 音频文件
     */
    public final MutableLiveData<List<CleanFile>> audioFiles = new MutableLiveData<>();

    /**
     * 文档文件
     */
    public final MutableLiveData<List<CleanFile>> documentFiles = new MutableLiveData<>();

    /**
     * 加载完成的类型
     */
    public final MutableLiveData<Integer> selectedType = new MutableLiveData<>();

    public final MutableLiveData<Integer> unusedCount = new MutableLiveData<>();

    /**
     * 已清理的文件大小
     */
    public final MutableLiveData<Long> cleanedSize = new MutableLiveData<>();

    /**
     * 上一次清理的路径
     */
    public final MutableLiveData<String> lastCleanedPath = new MutableLiveData<>();

    public final MutableLiveData<Object> doneSignal = new MutableLiveData<>();

    /**
     * 已完成清理的类型
     */
    public final MutableLiveData<Integer> cleanType = new MutableLiveData<>();

    /**
     * 清理项目
     */
    public final List<MultiTypeAdapter.ViewBean> categories = new ArrayList<>();

    /**
     * 清理的文件大小
     */
    private long cleanedBytes = 0;

    /**
     * 构造
     */
    public CleanerViewModel(@NonNull Application application) {
        super(application);
        // The order of these four entries matters. The loaders address them by index: 0 for
        // TYPE_CACHE, 1 for TYPE_GROUPED, 2 for TYPE_APP_CACHE and 3 for TYPE_SIMILAR. Each loader
        // calls setState(1) on its entry once its data arrives.
        categories.add(new MultiTypeAdapter.ViewBean(2, TYPE_CACHE, 0));
        categories.add(new MultiTypeAdapter.ViewBean(2, TYPE_GROUPED, 0));
        categories.add(new MultiTypeAdapter.ViewBean(2, TYPE_APP_CACHE, 0));
        categories.add(new MultiTypeAdapter.ViewBean(2, TYPE_SIMILAR, 0));
    }

    /**
     * 加载指定大文件
     */
    @SuppressLint("CheckResult")
    public void loadType(int type) {
        // The type is only forwarded to FileScanner.queryLargeMediaFiles. Whatever comes back is
        // always stored in cacheFiles and reported as TYPE_CACHE. Errors reach the empty handler,
        // so a failed query leaves cacheFiles, category 0 and selectedType unchanged.
        Observable.create((ObservableOnSubscribe<List<CleanFile>>) emitter -> {
            List<CleanFile> files = FileScanner.queryLargeMediaFiles(type);
            emitter.onNext(files);
            emitter.onComplete();
        }).compose(new IoMainTransformer<>()).subscribe(i -> {
                    cacheFiles.setValue(i);
                    categories.get(0).setState(1);
                    selectedType.setValue(TYPE_CACHE);
                }
        , t -> {

        });
    }

    /**
     * Holds the bytes freed by the latest clean run only, because cleanFiles, cleanAppCache and
     * cleanDuplicates each reset it to zero before counting.
     */
    public long getCleanedBytes() {
        return cleanedBytes;
    }

    /**
     * 加载默认类型
     */
    public void loadDefaultType() {
        // TYPE_ALL is private, so this method is the only way for outside code to request that
        // scan.
        loadType(TYPE_ALL);
    }

    /**
     * 扫描所有文件
     */
    public void scanAll() {
        // The five loads run as independent observables with no ordering between them.
        // selectedType therefore ends on whichever of the first four finishes last, since
        // scanMediaFiles never sets it.
        loadDefaultType();
        loadSimilarGroups();
        loadApps();
        loadAppCaches();
        scanMediaFiles();
    }

    /**
     * 加载指定重复文件
     */
    @SuppressLint("CheckResult")
    public void loadSimilarGroups() {
        Observable.create((ObservableOnSubscribe<List<GroupSummary>>) emitter -> {
            // An error from the duplicate search reaches the empty handler, leaving similarGroups
            // as it was and category 3 unmarked.
            List<GroupSummary> files = FileScanner.findDuplicateFiles();
            emitter.onNext(files);
            emitter.onComplete();
        })
                .compose(new IoMainTransformer<>())
                .subscribe(
                        items -> {
                            similarGroups.setValue(items);
                            categories.get(3).setState(1);
                            selectedType.setValue(TYPE_SIMILAR);
                        },
                        t -> {
                        }
                );
    }

    /**
     * 加载应用缓存
     */
    @SuppressLint("CheckResult")
    public void loadAppCaches() {
        // LeftoverScanner reports through ScanListListener, which holds the emitter. The
        // subscriber runs only if that listener calls onNext.
        Observable.create((ObservableOnSubscribe<List<AppCategory>>) e -> new LeftoverScanner().scan(
                        new ScanListListener(CleanerViewModel.this, e)))
                .compose(new IoMainTransformer<>())
                .subscribe(
                        items -> {
                            appCacheGroups.setValue(items);
                            categories.get(2).setState(1);
                            selectedType.setValue(TYPE_APP_CACHE);
                        },
                        t -> {
                        }
                );
    }

    /**
     * 扫描媒体文件
     */
    public void scanMediaFiles() {
        // Unlike the other loaders, this one delivers its results through postValue on the four
        // media LiveData, from inside the create block. The emitted Object carries nothing, so
        // both subscriber callbacks are empty.
        Observable.create(emitter -> {
                    Cursor cursor = null;
                    try {
                        String[] projimage = {
                                MediaStore.Files.FileColumns._ID,
                                MediaStore.Files.FileColumns.DATA,
                                MediaStore.Files.FileColumns.SIZE
                        };
                        // Queries every row of the external Files collection with no selection,
                        // reading only the id, path and size columns.
                        cursor = BaseApplication.getInstance().getContentResolver().query(MediaStore.Files.getContentUri("external"), projimage, null, null, null);
                        // 查询失败时直接结束，不发出结果
                        if (cursor == null) {
                            return;
                        }
                        int columnData = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                        int columnSize = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                        List<CleanFile> adioList = new ArrayList<>();
                        List<CleanFile> docuList = new ArrayList<>();
                        List<CleanFile> imageList = new ArrayList<>();
                        List<CleanFile> videoList = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            String data = cursor.getString(columnData);
                            // Rows without a path are skipped, and so are rows whose path no
                            // longer exists on disk.
                            if (data == null) {
                                continue;
                            }

                            File file = new File(data);
                            if (file.exists()) {
                                // One CleanFile is shared by every list it lands in, so checking
                                // it in one checks it in the others.
                                CleanFile cf = new CleanFile(file);
                                // 每个类别单独匹配，一个文件可能同时属于多个类别
                                for (String extension : AUDIO_EXTENSIONS) {
                                    // Matching is a case-sensitive suffix test on the full path.
                                    // /sdcard/a.mp3 lands in the audio list, while /sdcard/a.MP3
                                    // matches no extension and is left out of all four lists.
                                    if (data.endsWith(extension)) {
                                        adioList.add(cf);
                                        break;
                                    }
                                }
                                for (String extension : VIDEO_EXTENSIONS) {
                                    if (data.endsWith(extension)) {
                                        videoList.add(cf);
                                        break;
                                    }
                                }
                                for (String extension : DOCUMENT_EXTENSIONS) {
                                    if (data.endsWith(extension)) {
                                        docuList.add(cf);
                                        break;
                                    }
                                }
                                for (String extension : IMAGE_EXTENSIONS) {
                                    if (data.endsWith(extension)) {
                                        imageList.add(cf);
                                        break;
                                    }
                                }
                            }
                        }
                        // The lists are posted only after the whole cursor has been read, so
                        // observers get each list once and complete rather than watching it grow.
                        audioFiles.postValue(adioList);
                        videoFiles.postValue(videoList);
                        imageFiles.postValue(imageList);
                        documentFiles.postValue(docuList);
                    } catch (Exception e) {
                        // An exception in the query or the loop is printed and swallowed. If it
                        // happens before the posts, no list is posted, but execution still reaches
                        // the emitter calls below.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    emitter.onNext(new Object());
                    emitter.onComplete();
                })
                .compose(new IoMainTransformer<>())
                .subscribe(
                        i -> {

                        },
                        t -> {
                        }
                );

    }

    /**
     * Returns a sorted copy and leaves the input list as it was. The order is last-modified time,
     * newest first. For times 100 and 200, diff is -100, the comparator returns 1, and the file at
     * 200 comes first. A null entry compares equal to anything.
     */
    public List<CleanFile> sortBySize(List<CleanFile> files) {
        List<CleanFile> dest = new ArrayList<>(files);
        Collections.sort(dest, (lhs, rhs) -> {
            if (lhs != null && rhs != null) {
                long ll = lhs.getLastModified();
                long rl = rhs.getLastModified();
                long diff = ll - rl;
                if (diff == 0) {
                    return 0;
                }
                return diff < 0 ? 1 : -1;
            }
            return 0;
        });
        return dest;
    }

    /**
     * 加载指定应用
     */
    @SuppressLint("CheckResult")
    public void loadApps() {
        // Emission happens in AppScanCallback.onFinished, which always sends two groups.
        Observable.create((ObservableOnSubscribe<List<GroupSummary>>) e -> new ApkScanner().scan(
                        new AppScanCallback(CleanerViewModel.this, e)))
                .compose(new IoMainTransformer<>())
                .subscribe(
                        files -> {
                            // The two groups replace any earlier value as a whole. The CleanFile
                            // objects are new, so check marks from a previous scan do not carry
                            // over.
                            groupedFiles.setValue(files);
                            categories.get(1).setState(1);
                            selectedType.setValue(TYPE_GROUPED);
                        },
                        t -> {
                        }
                );
    }

    /**
     * 获取指定类型的大小
     */
    public long getSizeByType(int type) {
        long size = 0;
        // Sums the stored data for one type. A type with no case here, such as TYPE_ALL, or a type
        // with no loaded value yields 0. For TYPE_GROUPED the total covers both the installed and
        // the uninstalled group, because getFilesByType merges them.
        switch (type) {
            case TYPE_CACHE:
            case TYPE_GROUPED:
                List<CleanFile> files = getFilesByType(type);
                if (files != null) {
                    for (CleanFile i : files) {
                        size += i.getSize();
                    }
                }
                break;
            case TYPE_APP_CACHE:
                List<AppCategory> groups = appCacheGroups.getValue();
                if (groups != null && !groups.isEmpty()) {
                    for (AppCategory group : groups) {
                        size += group.getTotalSize();
                    }
                }
                break;
            case TYPE_SIMILAR:
                List<GroupSummary> values = similarGroups.getValue();
                if (values != null && !values.isEmpty()) {
                    for (GroupSummary i : values) {
                        size += i.getTotalSize();
                    }
                }
                break;
            case TYPE_VIDEO:
                List<CleanFile> vides = videoFiles.getValue();
                if (vides != null && vides.size() != 0) {
                    for (CleanFile i : vides) {
                        size += i.getSize();
                    }
                }
                break;
            case TYPE_AUDIO:
                List<CleanFile> auds = audioFiles.getValue();
                if (auds != null && auds.size() != 0) {
                    for (CleanFile i : auds) {
                        size += i.getSize();
                    }
                }
                break;
            case TYPE_IMAGE:
                List<CleanFile> ims = imageFiles.getValue();
                if (ims != null && ims.size() != 0) {
                    for (CleanFile i : ims) {
                        size += i.getSize();
                    }
                }
                break;
            case TYPE_DOCUMENT:
                List<CleanFile> docs = documentFiles.getValue();
                if (docs != null && docs.size() != 0) {
                    for (CleanFile i : docs) {
                        size += i.getSize();
                    }
                }
                break;
        }
        return size;
    }

    /**
     * 根据类型清理对应文件
     */
    public void cleanByType(int type) {
        // TYPE_ALL and any unknown type match no case, so nothing is cleaned and no LiveData
        // changes.
        switch (type) {
            case TYPE_CACHE:
            case TYPE_GROUPED:
            case TYPE_AUDIO:
            case TYPE_VIDEO:
            case TYPE_DOCUMENT:
            case TYPE_IMAGE:
                cleanFiles(type, getFilesByType(type));
                break;
            case TYPE_APP_CACHE:
                cleanAppCache();
                break;
            case TYPE_SIMILAR:
                cleanDuplicates();
                break;
        }
    }

    /**
     * 获取应用缓存选中状态
     */
    public void queryAppCacheStatus(CleanGroups.GroupStatsCallback callback) {
        // Nothing is reported when no app cache data has been loaded or the list is empty, so the
        // callback may never be called. queryStatus, by contrast, reports zeros in that case.
        List<AppCategory> groups = appCacheGroups.getValue();
        if (groups != null && !groups.isEmpty()) {
            boolean allSelected = false;
            long size = 0;
            int selectedCount = 0;
            int totalCount = groups.size();
            for (AppCategory s : groups) {
                if (s.isSelected()) {
                    selectedCount++;
                    size += s.getTotalSize();
                }
            }
            if (callback != null) {
                // With 3 categories, 3 selected gives true and 2 selected gives false. An empty
                // list never gets this far.
                if (selectedCount > 0 && selectedCount == totalCount) {
                    allSelected = true;
                }
                callback.onGroupStats(selectedCount, size, allSelected);
            }
        }
    }

    /**
     * 根据类型获取文件
     */
    private List<CleanFile> getFilesByType(int type) {
        // Only the plain-file types map to a list; TYPE_APP_CACHE, TYPE_SIMILAR and unknown types
        // return null. Every list except TYPE_GROUPED is the object held by the LiveData, so a
        // caller that removes from it changes the stored data.
        List<CleanFile> files = null;
        switch (type) {
            case TYPE_CACHE:
                files = cacheFiles.getValue();
                break;
            case TYPE_GROUPED:
                // This merged list is new, so removing from it leaves each GroupSummary's own file
                // list intact. The CleanFile objects are still shared, so setChecked or setDeleted
                // on them is seen through the groups too.
                files = new ArrayList<>();
                List<GroupSummary> groups = groupedFiles.getValue();
                if (groups != null) {
                    for (GroupSummary i : groups) {
                        List<CleanFile> tmp = i.getFiles();
                        if (tmp != null && !tmp.isEmpty()) {
                            files.addAll(tmp);
                        }
                    }
                }
                break;
            case TYPE_VIDEO:
                files = videoFiles.getValue();
                break;
            case TYPE_AUDIO:
                files = audioFiles.getValue();
                break;
            case TYPE_IMAGE:
                files = imageFiles.getValue();
                break;
            case TYPE_DOCUMENT:
                files = documentFiles.getValue();
                break;
        }
        return files;
    }

    /**
     * 根据类型清理文件
     */
    @SuppressLint("CheckResult")
    private void cleanFiles(int type, List<CleanFile> files) {
        // Captured before subscribing so the subscriber posts the tagged event only for files that
        // came from the app groups.
        final boolean openMark = type == TYPE_GROUPED;
        Observable.create(new ObservableOnSubscribe<Long>() {
                            @Override
                            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                                // cleanedBytes is a field, not a local, so getCleanedBytes can
                                // read the result after the run. It is reset here because every
                                // clean run starts a new count.
                                cleanedBytes = 0;
                                if (files == null || files.isEmpty()) {
                                    emitter.onNext(0L);
                                } else {
                                    // Iterator.remove lets checked files leave the list while it
                                    // is being walked. Calling files.remove inside a for-each loop
                                    // would throw ConcurrentModificationException.
                                    Iterator<CleanFile> iterator = files.iterator();
                                    while (iterator.hasNext()) {
                                        CleanFile file = iterator.next();
                                        if (file.isChecked()) {
                                            String path = file.getPath();
                                            FileUtils.deleteFile(path);
                                            file.setDeleted(true);
                                            iterator.remove();
                                            // postValue may merge values posted in quick
                                            // succession, so observers can see only the latest of
                                            // several deleted paths.
                                            lastCleanedPath.postValue(path);
                                            cleanedBytes += file.getSize();
                                        }
                                    }
                                    emitter.onNext(cleanedBytes);
                                }
                                emitter.onComplete();
                            }
                        })
                .compose(new IoMainTransformer<>())
                .subscribe(
                        i -> {
                            // i is the byte total from the emitter, which is 0 when the list was
                            // null or empty. cleanType tells observers which list changed.
                            cleanedSize.setValue(i);
                            cleanType.setValue(type);
                            if (openMark) {
                                EventBusHelper.post(new TaggedValue<>(258));
                            }
                        },
                        t -> {
                        }
                );
    }

    /**
     * 设置指定类型文件的选中状态
     */
    public void selectFiles(int type, boolean select) {
        // Checks or unchecks every non-null file of the type. For TYPE_GROUPED this reaches both
        // groups through the shared CleanFile objects. Types without a file list do nothing.
        List<CleanFile> files = getFilesByType(type);
        if (files != null && !files.isEmpty()) {
            for (CleanFile i : files) {
                if (i != null) {
                    i.setChecked(select);
                }
            }
        }
    }

    /**
     * 清理指定应用缓存
     */
    @SuppressLint("CheckResult")
    public void cleanAppCache() {
        Observable.create((ObservableOnSubscribe<Long>) e -> {
                    // Reset so this run's total starts from zero; the field is shared with the
                    // other clean methods.
                    cleanedBytes = 0;
                    List<AppCategory> groups = appCacheGroups.getValue();
                    // With no loaded app cache data, neither onNext nor onComplete is called here,
                    // so the subscriber never runs and cleanedSize keeps its old value.
                    if (groups != null) {
                        Iterator<AppCategory> iterator = groups.iterator();
                        while (iterator.hasNext()) {
                            AppCategory s = iterator.next();
                            // A selected category is handled as one unit. Each of its items is
                            // deleted recursively, and the category then leaves the stored list.
                            // Only items whose deletion returned true add their size and path.
                            if (s.isSelected()) {
                                List<RubbishEntity> files = s.getItems();
                                for (RubbishEntity i : files) {
                                    if (FileUtils.deleteRecursively(i.filePath)) {
                                        cleanedBytes += i.size;
                                        lastCleanedPath.postValue(i.filePath);
                                    }
                                }
                                iterator.remove();
                            }
                        }
                        e.onNext(cleanedBytes);
                        e.onComplete();
                    }
                })
                .compose(new IoMainTransformer<>())
                .subscribe(
                        i -> {
                            cleanedSize.setValue(i);
                            cleanType.setValue(TYPE_APP_CACHE);
                            EventBusHelper.post(new TaggedValue<>(259));
                        },
                        t -> {
                        }
                );
    }

    /**
     * 获取重复文件选中状态
     */
    public void queryDuplicateStatus(CleanGroups.GroupStatsCallback callback) {
        // As in queryAppCacheStatus, nothing is reported when no duplicate groups are loaded.
        List<GroupSummary> groups = similarGroups.getValue();
        if (groups != null && !groups.isEmpty()) {
            boolean allSelected = false;
            long size = 0;
            int selectedCount = 0;
            // The third argument is true only for the selection that selectDuplicates(true) makes:
            // no first file checked in any group, and every other file checked. Example: groups
            // [a,b,c] and [d,e] with b, c and e checked give count 3 and true. Also checking a
            // gives count 4 and false, and unchecking e also gives false.
            boolean revert = true;
            boolean exceptFirst_ = true;
            for (GroupSummary s : groups) {
                List<CleanFile> files = s.getFiles();
                for (int i = 0; i < files.size(); i++) {
                    final CleanFile file = files.get(i);
                    if (i == 0) {
                        if (file.isChecked()) {
                            selectedCount++;
                            size += file.getSize();
                            exceptFirst_ = false;
                        }
                    } else {
                        if (file.isChecked()) {
                            selectedCount++;
                            size += file.getSize();
                        } else {
                            revert = false;
                        }
                    }
                }
            }
            if (callback != null) {
                callback.onGroupStats(selectedCount, size, exceptFirst_ && revert);
            }
        }
    }

    /**
     * 统计指定类型的数量
     */
    public int countByType(int type) {
        int count = 0;
        // Only four types are counted; media and unknown types return 0. TYPE_SIMILAR counts the
        // files in all groups, including the first copy of each, while TYPE_APP_CACHE counts
        // categories rather than files.
        switch (type) {
            case TYPE_SIMILAR:
                List<GroupSummary> summary = similarGroups.getValue();
                if (summary != null && !summary.isEmpty()) {
                    for (GroupSummary s : summary) {
                        count += s.getFiles().size();
                    }
                }
                return count;
            case TYPE_APP_CACHE:
                List<AppCategory> groups = appCacheGroups.getValue();
                if (groups != null && !groups.isEmpty()) {
                    return groups.size();
                }
                return 0;
            case TYPE_CACHE:
            case TYPE_GROUPED:
                List<CleanFile> files = getFilesByType(type);
                if (files != null) {
                    return files.size();
                }
                return count;
        }
        return 0;
    }

    /**
     * 选中重复文件
     */
    public void selectDuplicates(boolean select) {
        // Checks or unchecks every copy except the first in each group. The first file is
        // unchecked even when select is true, so selecting everything never marks a whole group
        // for deletion.
        List<GroupSummary> groups = similarGroups.getValue();
        if (groups != null && !groups.isEmpty()) {
            for (GroupSummary s : groups) {
                s.setChecked(select);
                List<CleanFile> files = s.getFiles();
                for (int i = 0; i < files.size(); i++) {
                    final CleanFile file = files.get(i);
                    if (i == 0) {
                        file.setChecked(false);
                    } else {
                        file.setChecked(select);
                    }
                }
            }
        }
    }

    /**
     * 清理重复文件
     */
    @SuppressLint("CheckResult")
    public void cleanDuplicates() {
        Observable.create(new ObservableOnSubscribe<Long>() {
                            @Override
                            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                                cleanedBytes = 0;
                                List<GroupSummary> groups = similarGroups.getValue();
                                if (groups == null || groups.isEmpty()) {
                                    emitter.onNext(0L);
                                } else {
                                    // Groups and files are walked with iterators so both can be
                                    // removed in place from the lists held by similarGroups.
                                    Iterator<GroupSummary> iterator = groups.iterator();
                                    while (iterator.hasNext()) {
                                        GroupSummary summary = iterator.next();
                                        List<CleanFile> files = summary.getFiles();
                                        Iterator<CleanFile> iterator1 = files.iterator();
                                        while (iterator1.hasNext()) {
                                            CleanFile file = iterator1.next();
                                            if (file.isChecked()) {
                                                String path = file.getPath();
                                                FileUtils.deleteFile(path);
                                                file.setDeleted(true);
                                                iterator1.remove();
                                                lastCleanedPath.postValue(path);
                                                cleanedBytes += file.getSize();
                                            }
                                        }
                                        // A group left with one file or none is no longer a
                                        // duplicate set and is dropped. A group of 3 with 2
                                        // checked keeps 1 file and is removed, while a group of 3
                                        // with 1 checked keeps 2 and stays.
                                        if (files.isEmpty() || files.size() == 1) {
                                            iterator.remove();
                                        }
                                    }
                                    emitter.onNext(cleanedBytes);
                                }
                                emitter.onComplete();
                            }
                        })
                .compose(new IoMainTransformer<>())
                .subscribe(
                        i -> {
                            // Unlike cleanAppCache and the TYPE_GROUPED path of cleanFiles, no
                            // tagged event is posted here.
                            cleanedSize.setValue(i);
                            cleanType.setValue(TYPE_SIMILAR);
                        },
                        t -> {

                        }
                );
    }

    /**
     * 选中缓存文件
     */
    public void setAppCacheSelected(boolean selected) {
        // Null entries are skipped, and with no loaded data the call does nothing.
        // queryAppCacheStatus reflects the new state on its next call.
        List<AppCategory> groups = appCacheGroups.getValue();
        if (groups != null && !groups.isEmpty()) {
            for (AppCategory s : groups) {
                if (s != null) {
                    s.setSelected(selected);
                }
            }
        }
    }

    /**
     * 查询状态
     */
    public void queryStatus(int type, CleanGroups.GroupStatsCallback callback) {
        // Unlike the two group-status methods, this always calls a non-null callback. It reports
        // 0, 0 and false when the type has no list, such as TYPE_APP_CACHE, or when the list is
        // empty.
        List<CleanFile> files = getFilesByType(type);
        boolean allSelected = false;
        long size = 0;
        int selectedCount = 0;
        if (files != null && !files.isEmpty()) {
            int totalCount = files.size();
            for (CleanFile s : files) {
                if (s != null && s.isChecked()) {
                    selectedCount++;
                    size += s.getSize();
                }
            }
            if (callback != null) {
                // A null entry counts toward totalCount but can never be selected, so a list that
                // contains a null never reports all selected.
                if (selectedCount > 0 && selectedCount == totalCount) {
                    allSelected = true;
                }
                callback.onGroupStats(selectedCount, size, allSelected);
            }
        } else {
            if (callback != null) {
                callback.onGroupStats(selectedCount, size, allSelected);
            }
        }
    }

    /**
     * 按修改日期分组
     */
    public List<GroupSummary> groupBySizeLabel(List<CleanFile> files) {
        // 使用 LinkedHashMap 保持原始顺序（按传入顺序分组）
        Map<String, List<CleanFile>> groupedMap = new LinkedHashMap<>();
        // 按修改日期分类
        for (CleanFile file : files) {
            // The label is the formatted last-modified date, so files with equal labels share a
            // group. files and each of its entries must be non-null.
            String sizeLabel = DateUtils.formatDate(file.getLastModified());
            List<CleanFile> list = groupedMap.get(sizeLabel);
            if (list == null) {
                list = new ArrayList<>();
                groupedMap.put(sizeLabel, list);
            }
            list.add(file);
        }
        // 构建 GroupSummary 列表（分组顺序 = 首次出现顺序）
        List<GroupSummary> summaries = new ArrayList<>();
        // Group order follows first appearance in the input. Passing the output of sortBySize
        // therefore yields groups ordered by their newest file, each one expanded.
        for (Map.Entry<String, List<CleanFile>> entry : groupedMap.entrySet()) {
            GroupSummary summary = new GroupSummary(entry.getKey(), entry.getValue());
            summary.setExpanded(true);
            summaries.add(summary);
        }

        return summaries;
    }

}
