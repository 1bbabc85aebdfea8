package com.lanlevio.cleaner.function.entry;

import android.content.Intent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where a screen was opened from: an entry id carried in the intent. The resident notification's
 * entries (1 clean, 2 speed-up, 3 WeChat, 4 network, 5 cooling), the out-of-app popups (6 home key,
 * 7 unlock, 8 network change, 9 charging, 10 unplugged; up to 13 for the other popup kinds) and the
 * home-screen shortcuts (18 speed-up, 19 Wi-Fi, 20 cooling) come from outside the app's screens;
 * the feature guide (21) and the short-video entry (22) from inside.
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
    public static final int ENTRY_POPUP_HOME = 6;
    public static final int ENTRY_POPUP_UNLOCK = 7;
    public static final int ENTRY_POPUP_NETWORK = 8;
    public static final int ENTRY_POPUP_CHARGE = 9;
    public static final int ENTRY_POPUP_UNPLUG = 10;
    public static final int ENTRY_SHORTCUT_COOLING = 20;
    public static final int ENTRY_GUIDE = 21;
    public static final int ENTRY_SHORT_VIDEO = 22;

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
        return entry > ENTRY_NONE && entry <= ENTRY_SHORTCUT_COOLING;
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
