/*
 * Turns residue scan results into per-app groups of cleanable files and deletes the ones left
 * selected. loadGroups runs DbResidueScanner and walks every recorded path on disk into ScanItems,
 * one CleanCategory per app. It stores the list in groups and posts an AdRecord carrying the
 * selected size. cleanSelected later reads that same groups value, deletes and removes each
 * selected item, reports the freed bytes in cleanedSize and each removed item in removedItem.
 * Until loadGroups has delivered a list, cleanSelected finds nothing to clean.
 */
package com.lanlevio.cleaner.function.app;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.cleaner.function.entry.AdRecord;
import com.lanlevio.cleaner.function.residue.DbResidueScanner;
import com.lanlevio.cleaner.function.residue.Scanner;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.CleanCategory;
import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lanlevio.cleaner.model2.ScanGroup;
import com.lanlevio.cleaner.model2.ScanItem;
import com.lib.common.rx.IoMainTransformer;
import com.lib.common.utils.CleanFilter;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Convert residue scan results to be displayed in the UI.
 * <p/>
 * Workflow:
 * 1. Scan the residue records.
 * 2. Convert the cleanable files to ScanItems and place them into CleanCategory.
 * 3. Publish them via LiveData.
 */
public class FileCleanViewModel extends ViewModel {
    /**
     * Bytes freed by the last cleanSelected run. It is reset to 0 at the start of each run and
     * counts only deletes that succeeded.
     */
    public long selectedSize;
    /**
     * cleanSelected edits the item lists inside this value in place, so items leave these
     * categories without a new value being set.
     */
    public final MutableLiveData<List<CleanCategory>> groups
            = new MutableLiveData<>();
    public final MutableLiveData<Long> cleanedSize = new MutableLiveData<>();
    /**
     * Posted once per removed item. postValue keeps only the latest pending value, so when several
     * items are removed in quick succession observers may see only the last one.
     */
    public final MutableLiveData<ScanItem> removedItem = new MutableLiveData<>();

    /**
     * Calculate the total size of selected files.
     */
    private long computeSelectedSize() {
        // Returns 0 when groups has no value or holds an empty list; otherwise it sums each
        // category's own selected size.
        long size = 0L;
        if (groups.getValue() != null && groups.getValue().size() > 0) {
            for (CleanCategory group : groups.getValue()) {
                size += group.getSelectedSize();
            }
        }
        return size;
    }

    public void loadGroups() {
        Observable
                .create(new ObservableOnSubscribe<List<AppCategory>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<AppCategory>> emitter) throws Exception {
                        // The emitter is fed only from onFinished, so the stream emits nothing
                        // until the scanner reports completion. Per-category reports are ignored.
                        new DbResidueScanner().scan(new Scanner.ScanCallback() {
                            @Override
                            public void onFinished(ScanGroup group) {
                                emitter.onNext(group.getCategories());
                                emitter.onComplete();
                            }

                            @Override
                            public void onCategoryFound(AppCategory error) {

                            }

                        });
                    }
                })
                .map(new Function<List<AppCategory>, List<CleanCategory>>() {
                    @Override
                    public List<CleanCategory> apply(List<AppCategory> appCategories) throws Exception {
                        List<CleanCategory> allCleanCategories = new ArrayList<>();
                        // Each AppCategory becomes exactly one CleanCategory with the same name
                        // and package, even when none of its paths yields a cleanable file.
                        for (AppCategory appCategory : appCategories) {
                            CleanCategory cleanCategory = new CleanCategory(appCategory.getAppName(), appCategory.getPackageName());
                            for (RubbishEntity subCategory : appCategory.getItems()) {
                                File file = new File(subCategory.filePath);
                                collectFiles(file, cleanCategory);
                            }
                            // Every category starts checked and every collected item is created
                            // selected, so a fresh load selects everything found.
                            cleanCategory.setChecked(true);
                            allCleanCategories.add(cleanCategory);
                        }
                        return allCleanCategories;
                    }
                })
                .compose(new IoMainTransformer<>())
                .subscribe(new Consumer<List<CleanCategory>>() {
                    @Override
                    public void accept(List<CleanCategory> cleanCategories) throws Exception {
                        // setValue needs the main thread, which IoMainTransformer is relied on to
                        // provide. The size in the AdRecord is computed right after the new list
                        // is stored.
                        groups.setValue(cleanCategories);
                        EventBus.getDefault()
                                .post(new AdRecord("key_main_entry_short_video", computeSelectedSize(), false));
                    }
                });
    }

    public void cleanSelected() {
        Observable
                .create(new ObservableOnSubscribe<Long>() {
                    @Override
                    public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                        // Reset first so that a second run does not add to the previous total.
                        selectedSize = 0L;
                        if (groups.getValue() != null && groups.getValue().size() > 0) {
                            for (CleanCategory appCategory : groups.getValue()) {
                                // An explicit iterator is needed because items are removed while
                                // the list is walked; a for-each loop would throw
                                // ConcurrentModificationException.
                                for (Iterator<ScanItem> iterator = appCategory.getItems().iterator(); iterator.hasNext(); ) {
                                    ScanItem item = iterator.next();
                                    if (item.selected) {
                                        // Example: a selected 3 MB item that deletes and a
                                        // selected 2 MB item whose delete fails give selectedSize
                                        // 3 MB. Both items are still removed from the list and
                                        // posted.
                                        if (FileUtils.deleteRecursively(item.path)) {
                                            selectedSize += item.size;
                                        }
                                        iterator.remove();
                                        removedItem.postValue(item);
                                    }
                                }
                            }
                        }
                        emitter.onNext(selectedSize);
                        emitter.onComplete();
                    }
                })
                .compose(new IoMainTransformer<>())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long size) throws Exception {
                        // The AdRecord size is computed after the selected items were removed, so
                        // it reflects only what is left in the categories.
                        cleanedSize.setValue(size);
                        EventBus.getDefault()
                                .post(new AdRecord("key_main_entry_short_video", computeSelectedSize(), true));
                    }
                });
    }

    private void collectFiles(File file, CleanCategory category) {
        // Recurses through directories and, for every non-directory path that passes CleanFilter,
        // adds a selected ScanItem with its current length. A directory whose listFiles returns
        // null, such as one that cannot be read, contributes nothing.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collectFiles(child, category);
                }
            }
        } else {
            if (CleanFilter.isCleanable(file.getAbsolutePath())) {
                category.addItem(new ScanItem(file.getAbsolutePath(), file.length(), true));
            }

        }
    }
}
