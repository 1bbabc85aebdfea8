/*
 * Callbacks that QQCacheScanner.scan invokes from background threads while it scans.
 */
package com.lanlevio.cleaner.function.scan;

import com.lanlevio.cleaner.model.chatclean.CleanFile;

public interface ScanListener2 {
    void onTypeFinished(int type);
    void onFileFound(int type, CleanFile file);
    void onScanFinished();
}
