/*
 * Deletes every folder recorded for one package in the rubbish records and reports how many bytes
 * were removed. calculateCacheSize runs the deletion inside an Rx source and emits a single total.
 * That total is posted to the static cacheSize, which every instance of this view model shares.
 */
package com.lanlevio.cleaner.function.app;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanlevio.cleaner.db.RubbishHelper;
import com.lanlevio.cleaner.function.residue.ScanUtils;
import com.lanlevio.cleaner.model2.RubbishEntity;
import com.lib.common.rx.IoMainTransformer;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * Deletes the recorded rubbish files of an app and publishes the freed size.
 */
public class CacheSizeViewModel extends ViewModel {

    /**
     * Static, so a result produced by any instance reaches every observer of this field.
     */
    public static final MutableLiveData<Long> cacheSize = new MutableLiveData<>();

    public void calculateCacheSize(String packageName) {
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                long totalSize = 0;
                List<RubbishEntity> records = RubbishHelper.getRecordsByPackage(packageName);
                for (RubbishEntity entity : records) {
                    // The rules name paths under the shared storage.
                    String path = ScanUtils.toCachePath(entity.filePath);
                    // The size is measured before deleting, because afterwards the folder is gone,
                    // and it is added only when the delete reports success. For example, records
                    // of 10 MB and 5 MB where the second delete fails give a total of 10 MB.
                    long folderSize = FileUtils.getFolderSize(new File(path));
                    if (FileUtils.deleteRecursively(path)) {
                        totalSize += folderSize;
                    }
                }
                // With no records the total stays 0, and 0 is still emitted and posted.
                emitter.onNext(totalSize);
                emitter.onComplete();
            }
        })
                .compose(new IoMainTransformer<>())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long size) throws Exception {
                        cacheSize.postValue(size);
                    }
                });
    }
}
