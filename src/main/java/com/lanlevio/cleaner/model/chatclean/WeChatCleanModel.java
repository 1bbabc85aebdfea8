/*
 * Binds the chat-clean model to WeChat. Scanning goes to scanAll on the WxCleanManager singleton.
 */
package com.lanlevio.cleaner.model.chatclean;

import android.content.Context;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.scan.ScanListener2;
import com.lanlevio.cleaner.function.scan.WxCleanManager;

public class WeChatCleanModel extends ChatCleanModel {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.cleaner_wx_title);
    }

    @Override
    public void startScan(ScanListener2 listener) {
        WxCleanManager.getInstance().scanAll(listener);
    }

    /**
     * Entry type 1 makes postEntryEvent use the WeChat entry key.
     */
    @Override
    public int getEntryType() {
        return 1;
    }

    /**
     * Returns the Chinese name for WeChat as the tag.
     */
    @Override
    public String getTag() {
        return "微信";
    }
}
