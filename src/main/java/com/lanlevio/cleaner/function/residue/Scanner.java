/*
 * Defines the contract for the residue scanners: scan runs on a worker thread and reports each
 * category, then the whole result, through ScanCallback.
 */
package com.lanlevio.cleaner.function.residue;

import androidx.annotation.WorkerThread;

import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.ScanGroup;

/**
 * 扫描器
 */
public interface Scanner {

    @WorkerThread
    void scan(ScanCallback scanCallback);

    interface ScanCallback {

        /**
         * The shown scanners call this last, once per scan, with the final group.
         */
        void onFinished(ScanGroup group);

        void onCategoryFound(AppCategory category);
    }

}
