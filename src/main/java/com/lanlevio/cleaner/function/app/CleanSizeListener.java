/*
 * Bridges scan callbacks to a ChatCleanerViewModel. Each found file adds its size to the owner's
 * lastSize and is posted to itemsLive. A progress report with a positive total posts that total
 * and has the owner post its overall size.
 */
package com.lanlevio.cleaner.function.app;

import com.lanlevio.cleaner.function.scan.ScanListener;
import com.lanlevio.cleaner.model.chatclean.CleanFile;

import io.reactivex.ObservableEmitter;

class CleanSizeListener implements ScanListener {
    final ChatCleanerViewModel owner; final ObservableEmitter<Long> emitter;
    CleanSizeListener(ChatCleanerViewModel owner, ObservableEmitter<Long> emitter) {
        this.owner = owner; this.emitter = emitter;
    }
    @Override
    public void onFileFound(CleanFile file) {
        owner.lastSize += file.getSize(); owner.itemsLive.postValue(file);
    }
    @Override
    public void onProgress(long totalSize) {
        if (totalSize > 0) { owner.itemsSizeLive.postValue(totalSize); owner.postTotalSize(); }
        // Completes the emitter on every call, including a zero total where nothing is posted.
        emitter.onComplete();
    }
}
