/*
 * Callback contract for scanners: a long progress value and each CleanFile found.
 */
package com.lanlevio.cleaner.function.scan;

import com.lanlevio.cleaner.model.chatclean.CleanFile;

public interface ScanListener {

    void onProgress(long fileSize);

    void onFileFound(CleanFile cleanFile);
}
