package com.lanlevio.cleaner.function.app;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.residue.ApkScanner;
import com.lanlevio.cleaner.function.residue.CacheScanner;
import com.lanlevio.cleaner.function.residue.LeftoverScanner;
import com.lanlevio.cleaner.function.residue.PackageScanner;
import com.lanlevio.cleaner.function.residue.Scanner;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lanlevio.cleaner.model2.ScanGroup;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one-key junk clean of the home page: scans the rubbish groups (app cache, ad junk, residue
 * of removed apps, installation packages) one after another on a worker thread, and cleans the
 * picked ones. groupsLiveData always posts the same list, which the groups are updated in.
 */
public class JunkCleanViewModel extends ViewModel {

    private static final int GROUP_CACHE = 0;
    private static final int GROUP_APK = 3;

    public final MutableLiveData<List<ScanGroup>> groupsLiveData = new MutableLiveData<>();
    /** The app being scanned or cleaned right now. */
    public final MutableLiveData<AppCategory> itemLiveData = new MutableLiveData<>();
    /** Any value asks the home page to scan again. */
    public final MutableLiveData<Object> scanStatus = new MutableLiveData<>();
    public final MutableLiveData<String> totalSizeText = new MutableLiveData<>();
    /** Bytes of the last clean, set by computeSize. */
    public long selectedSize;

    private final List<ScanGroup> groups = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void scanAll() {
        worker.execute(() -> {
            List<ScanGroup> found = new ArrayList<>();
            found.add(scan(R.string.junk_group_cache, new PackageScanner()));
            found.add(scan(R.string.junk_group_ad, new CacheScanner()));
            found.add(scan(R.string.junk_group_residue, new LeftoverScanner()));
            found.add(scan(R.string.junk_group_apk, new ApkScanner()));
            synchronized (groups) {
                groups.clear();
                groups.addAll(found);
            }
            publish();
        });
    }

    public void refreshSystemCache() {
        rescan(GROUP_CACHE, R.string.junk_group_cache, new PackageScanner());
    }

    public void refreshApkGroup() {
        rescan(GROUP_APK, R.string.junk_group_apk, new ApkScanner());
    }

    private void rescan(int index, int nameRes, Scanner scanner) {
        worker.execute(() -> {
            ScanGroup group = scan(nameRes, scanner);
            synchronized (groups) {
                if (index >= groups.size()) {
                    return;
                }
                groups.set(index, group);
            }
            publish();
        });
    }

    /** Runs on the worker; the apps found along the way go to itemLiveData. */
    private ScanGroup scan(int nameRes, Scanner scanner) {
        String name = BaseApplication.getInstance().getString(nameRes);
        ScanGroup[] result = {new ScanGroup(name, new ArrayList<>())};
        scanner.scan(new Scanner.ScanCallback() {
            @Override
            public void onFinished(ScanGroup group) {
                result[0] = new ScanGroup(name, group.getCategories());
            }

            @Override
            public void onCategoryFound(AppCategory category) {
                itemLiveData.postValue(category);
            }
        });
        return result[0];
    }

    /** All bytes found, picked or not. */
    public long getTotalSize() {
        long size = 0;
        synchronized (groups) {
            for (ScanGroup group : groups) {
                for (AppCategory category : group.getCategories()) {
                    size += category.getTotalSize();
                }
            }
        }
        return size;
    }

    /** The bytes that cleanSelected(cleanAll) will remove; also kept in selectedSize. */
    public long computeSize(boolean cleanAll) {
        long size = 0;
        synchronized (groups) {
            for (ScanGroup group : groups) {
                size += cleanAll ? sizeOf(group) : group.getSelectedSize();
            }
        }
        selectedSize = size;
        return size;
    }

    private static long sizeOf(ScanGroup group) {
        long size = 0;
        for (AppCategory category : group.getCategories()) {
            size += category.getTotalSize();
        }
        return size;
    }

    /** Deletes every found item of all apps, or of the picked ones only, then posts the groups left. */
    public void cleanSelected(boolean cleanAll) {
        worker.execute(() -> {
            List<AppCategory> toClean = new ArrayList<>();
            synchronized (groups) {
                for (ScanGroup group : groups) {
                    Iterator<AppCategory> it = group.getCategories().iterator();
                    while (it.hasNext()) {
                        AppCategory category = it.next();
                        if (cleanAll || category.isSelected()) {
                            toClean.add(category);
                            it.remove();
                        }
                    }
                }
            }
            for (AppCategory category : toClean) {
                itemLiveData.postValue(category);
                for (RubbishEntity item : category.getItems()) {
                    FileUtils.deleteRecursively(item.filePath);
                }
            }
            publish();
        });
    }

    private void publish() {
        totalSizeText.postValue(FileUtils.formatFileSize(getTotalSize()));
        groupsLiveData.postValue(groups);
    }

    @Override
    protected void onCleared() {
        worker.shutdownNow();
    }
}
