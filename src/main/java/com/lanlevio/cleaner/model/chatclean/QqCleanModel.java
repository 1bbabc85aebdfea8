/*
 * Binds the chat-clean model to QQ. Scanning is delegated to the QQCacheScanner singleton.
 */
package com.lanlevio.cleaner.model.chatclean;

import android.content.Context;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.scan.QQCacheScanner;
import com.lanlevio.cleaner.function.scan.ScanListener2;

public class QqCleanModel extends ChatCleanModel {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.cleaner_qq_title);
    }

    @Override
    public void startScan(ScanListener2 listener) {
        QQCacheScanner.getInstance().scan(listener);
    }

    /**
     * Entry type 2 makes postEntryEvent use the QQ entry key.
     */
    @Override
    public int getEntryType() {
        return 2;
    }

    @Override
    public String getTag() {
        return "QQ";
    }
}
