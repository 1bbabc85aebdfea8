package com.to.base.common;

/**
 * The SDK's default preferences file.
 */
public class SpUtil {

    private static final String NAME = "to_sdk_sp";

    public static int getInt(String key, int defValue) {
        return PreferenceStore.forName(NAME).getIntOr(key, defValue);
    }

    public static void putInt(String key, int value) {
        PreferenceStore.forName(NAME).setInt(key, value);
    }
}
