package com.lanlevio.cleaner.function.entry;

import android.content.Intent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where a screen was opened from: an entry id carried in the intent. The resident notification's
 * entries come first (1 clean, 2 speed-up, 3 WeChat, 4 network, 5 cooling), then the widget, the
 * home-screen shortcut, the out-of-app popup, the feature guide and the short-video entry.
 * Anything but the guide is outside the app's own screens.
 */
public class EntryHelper {

    @Retention(RetentionPolicy.SOURCE)
    public @interface EntryType {
    }

    public static final int ENTRY_NONE = 0;
    public static final int ENTRY_NOTIFICATION_CLEAN = 1;
    public static final int ENTRY_NOTIFICATION_SPEEDUP = 2;
    public static final int ENTRY_NOTIFICATION_WECHAT = 3;
    public static final int ENTRY_NOTIFICATION_NETWORK = 4;
    public static final int ENTRY_NOTIFICATION_COOLING = 5;
    public static final int ENTRY_WIDGET = 6;
    public static final int ENTRY_SHORTCUT = 7;
    public static final int ENTRY_POPUP = 8;
    public static final int ENTRY_GUIDE = 9;
    public static final int ENTRY_SHORT_VIDEO = 10;

    private static final String KEY_ENTRY = "key_entry";

    public static void putEntry(Intent intent, @EntryType int entry) {
        intent.putExtra(KEY_ENTRY, entry);
    }

    public static void setEntry(Intent intent, @EntryType int entry) {
        putEntry(intent, entry);
    }

    public static int getEntry(Intent intent) {
        return intent == null ? ENTRY_NONE : intent.getIntExtra(KEY_ENTRY, ENTRY_NONE);
    }

    public static int getEntryId(Intent intent) {
        return getEntry(intent);
    }

    public static int getEntryType(Intent intent) {
        return getEntry(intent);
    }

    public static boolean isValid(int entry) {
        return entry > ENTRY_NONE && entry <= ENTRY_SHORT_VIDEO;
    }

    public static boolean isFromEntry(Intent intent) {
        return getEntry(intent) != ENTRY_NONE;
    }

    public static boolean isOpenedFromEntry(Intent intent) {
        return isFromEntry(intent);
    }

    public static boolean isOutsideEntry(int entry) {
        return isValid(entry) && entry != ENTRY_GUIDE;
    }

    public static boolean isFromGuide(Intent intent) {
        return getEntry(intent) == ENTRY_GUIDE;
    }

    public static boolean isWeChatEntry(Intent intent) {
        return getEntry(intent) == ENTRY_NOTIFICATION_WECHAT;
    }

    public static boolean isShortVideoEntry(Intent intent) {
        return getEntry(intent) == ENTRY_SHORT_VIDEO;
    }
}
