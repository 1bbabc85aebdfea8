/*
 * A cache whose entries expire at the end of the day they were written. Each put wraps the value
 * and the current time in a CacheEntry, serializes it to JSON, and stores it under the key in a
 * dedicated SharedPreferences file. Reads decode the entry and return its value only when
 * DateUtils.isSameDay accepts the stored timestamp.
 */
package com.lib.common.utils;

import android.text.TextUtils;

/**
 * 只在相同的一天中有效的本地缓存
 */
public class SameDaySpCache {

    public static final String SP_NAME = "SameDaySPUtils";

    /**
     * Same as putSync, but the write to SharedPreferences is done asynchronously.
     */
    public static void putAsync(String key, Object value) {
        // 利用 CacheEntry 记录值和当前系统时间
        CacheEntry entry = new CacheEntry(value, System.currentTimeMillis());
        // 异步放到 SharedPreferences 中
        SpUtils.getSp(SP_NAME).putStringAsync(key, JsonUtils.toJson(entry));
    }
    // 放到SharedPreferences 中
    public static void putSync(String key, Object value) {
        CacheEntry entry = new CacheEntry(value, System.currentTimeMillis());
        SpUtils.getSp(SP_NAME).putString(key, JsonUtils.toJson(entry));
    }


    /**
     * Returns null for a missing key, an entry that cannot be decoded, or an entry written on
     * another day.
     */
    public static Object getCachedValue(String key) {
        String string = SpUtils.getSp(SP_NAME).getString(key);
        if (!TextUtils.isEmpty(string)) {
            CacheEntry entry = JsonUtils.fromJson(string, CacheEntry.class);
            // 判断当前时间 是否一致，只在一天中有效
            if (entry != null && DateUtils.isSameDay(entry.timestamp)) {
                return entry.value;
            }
        }
        return null;
    }

    /**
     * Falls back to defValue when the cached value is absent, stale, or not decoded as the
     * expected type.
     */
    public static String getString(String key, String defValue) {
        Object cachedValue = getCachedValue(key);
        if (cachedValue instanceof String) return (String) cachedValue;
        return defValue;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Object cachedValue = getCachedValue(key);
        if (cachedValue instanceof Boolean) return (Boolean) cachedValue;
        return defValue;
    }

    /**
     * JSON form of each stored value; timestamp is the write time in milliseconds.
     */
    public static class CacheEntry {
        public Object value;
        public long timestamp;

        public CacheEntry(Object value, long timestamp) {
            this.value = value;
            this.timestamp = timestamp;
        }
    }

}
