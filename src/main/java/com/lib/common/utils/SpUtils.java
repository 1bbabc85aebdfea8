package com.lib.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.common.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * One SharedPreferences file of the app, by name. getInstance, getSp, getPrefs and of all
 * hand back the same store for a name.
 */
public class SpUtils {

    private static final Map<String, SpUtils> INSTANCES = new HashMap<>();

    private final SharedPreferences prefs;

    private SpUtils(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized SpUtils getSp(String name) {
        SpUtils sp = INSTANCES.get(name);
        if (sp == null) {
            sp = new SpUtils(BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE));
            INSTANCES.put(name, sp);
        }
        return sp;
    }

    public static SpUtils getInstance(String name) {
        return getSp(name);
    }

    public static SpUtils getPrefs(String name) {
        return getSp(name);
    }

    public static SpUtils of(String name) {
        return getSp(name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /** Written to memory at once and to disk in the background. */
    public void putStringAsync(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
