/*
 * Passes the categories of a finished scan to an emitter as one value followed by completion. A
 * null ScanGroup produces neither a value nor completion, so the stream stays open. Per-category
 * reports are ignored.
 */
package com.lanlevio.cleaner.function.app;

import com.lanlevio.cleaner.function.residue.Scanner;
import com.lanlevio.cleaner.model2.AppCategory;
import com.lanlevio.cleaner.model2.ScanGroup;

import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * Forwards the categories of a {@link Scanner} result to an emitter.
 */
class ScanListListener implements Scanner.ScanCallback {
    final CleanerViewModel owner; final ObservableEmitter<List<AppCategory>> emitter;
    ScanListListener(CleanerViewModel owner, ObservableEmitter<List<AppCategory>> emitter) {
        this.owner = owner; this.emitter = emitter;
    }
    @Override
    public void onFinished(ScanGroup group) {
        if (group != null) {
            List<AppCategory> appCategories = group.getCategories();
            emitter.onNext(appCategories); emitter.onComplete();
        }
    }
    @Override
    public void onCategoryFound(AppCategory error) { }
}
