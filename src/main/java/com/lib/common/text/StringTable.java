package com.lib.common.text;

/**
 * The app's string table lives outside this source tree; its hidden entries are not decoded
 * here, so every lookup gives back the key it was handed.
 */
public class StringTable {

    public static String decode(String key) {
        return key;
    }

    public static String getString(String key) {
        return key;
    }
}
