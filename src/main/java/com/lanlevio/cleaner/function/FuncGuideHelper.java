package com.lanlevio.cleaner.function;

import android.text.format.DateUtils;

import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lib.common.utils.SpUtils;

/**
 * The feature guide: after one feature, the app suggests the next one the user has not tried, at
 * most once a day. Each feature is known by its entry key; a feature counts as tried once its
 * guide detail was clicked.
 */
public class FuncGuideHelper {

    /** The features the guide dialog has content for. */
    private static final String[] KEYS = {"key_entry_main_clean", "key_main_entry_speedup", "key_main_entry_we_chat",
            "key_main_entry_short_video", "key_main_entry_cooling"};
    private static final String LAST_SHOWN = "sp_key_func_guide_last_shown";

    private static SpUtils prefs() {
        return SpUtils.getInstance("func_guide");
    }

    /** Not more than one guide a day. */
    public static boolean canShowGuide() {
        return !DateUtils.isToday(prefs().getLong(LAST_SHOWN, 0));
    }

    /** The first feature after this one that the user has not tried, or null. */
    public static String nextGuideKey(String entryType) {
        int start = 0;
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(entryType)) {
                start = i + 1;
            }
        }
        for (int n = 0; n < KEYS.length; n++) {
            String key = KEYS[(start + n) % KEYS.length];
            if (!key.equals(entryType) && !prefs().getBoolean(key, false)) {
                return key;
            }
        }
        return null;
    }

    public static void recordGuideShown(String entryType) {
        prefs().putLong(LAST_SHOWN, System.currentTimeMillis());
    }

    public static void showGuide(String entryType) {
        UmengEvent.of("func_guide_show").setFrom(entryType).send();
    }

    public static void clickGuide(String entryType, boolean accepted) {
        UmengEvent.of(accepted ? "func_guide_accept" : "func_guide_refuse").setFrom(entryType).send();
    }

    public static void closeGuide(String entryType) {
        UmengEvent.of("func_guide_close").setFrom(entryType).send();
    }

    public static void showGuideDetail(String key) {
        UmengEvent.of("func_guide_detail_show").setFrom(key).send();
    }

    public static void clickGuideDetail(String key) {
        prefs().putBoolean(key, true);
        UmengEvent.of("func_guide_detail_click").setFrom(key).send();
    }
}
