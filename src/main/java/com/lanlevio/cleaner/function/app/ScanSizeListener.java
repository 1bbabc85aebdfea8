/*
 * Relays removal callbacks to a ChatCleanerViewModel. Each removed item adds its size to the
 * owner's lastSize and is posted to itemLive. The final total is emitted once before the emitter
 * completes.
 */
package com.lanlevio.cleaner.function.app;

import com.lanlevio.cleaner.model.chatclean.CleanFile;
import com.lanlevio.cleaner.model.chatclean.CleanGroups;

import io.reactivex.ObservableEmitter;

class ScanSizeListener implements CleanGroups.RemoveCallback {
    final ChatCleanerViewModel owner; final ObservableEmitter<Long> emitter;
    ScanSizeListener(ChatCleanerViewModel owner, ObservableEmitter<Long> emitter) {
        this.owner = owner; this.emitter = emitter;
    }
    @Override
    public void onItemRemoved(CleanFile item) {
        owner.lastSize += item.getSize(); owner.itemLive.postValue(item);
    }
    @Override
    public void onRemoved(long totalSize) { emitter.onNext(totalSize); emitter.onComplete(); }
}
