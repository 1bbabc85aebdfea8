/*
 * Thin wrapper around named SharedPreferences taken from the application held by ActivityStack.
 * forName reuses an instance kept behind a SoftReference in a static map, reloads it if the
 * reference was cleared, and returns a new wrapper on each call. The set and removeKeys methods
 * write with apply and do not wait for the disk write, while the commit methods, removeKeysSync
 * and clearAll write with commit and block until it finishes. Getters without a default return -1,
 * null or false for missing keys.
 */
package com.to.base.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.ActivityStack;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class PreferenceStore {
  /**
   * Maps a file name to its soft reference; it is a plain HashMap with no locking, so concurrent
   * forName calls are not coordinated.
   */
  private static Map<String,
      SoftReference<SharedPreferences>> sharedPrefsCache = new HashMap<>();
  private SharedPreferences preferences;

  private PreferenceStore(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public static PreferenceStore forName(String name) {
    SharedPreferences prefs = null;
    // If the cached referent has been collected, prefs stays null and the code below reloads the
    // file and replaces the entry.
    if (sharedPrefsCache.containsKey(name)) {
      SoftReference<SharedPreferences> sharedPreferencesSoftReference =
          sharedPrefsCache.get(name);
      prefs = sharedPreferencesSoftReference.get();
    }

    if (prefs == null) {
      prefs = ActivityStack.getApplication()
          .getSharedPreferences(name, Context.MODE_PRIVATE);
      sharedPrefsCache.put(name, new SoftReference<>(prefs));
    }
    return new PreferenceStore(prefs);
  }

  /**
   * <p>
   * 功能描述：打开share_prefs的指定文件，获取preferences.
   * </p>
   */
  public static SharedPreferences openPrefs(String name) {
    // Bypasses the cache and opens the file with MODE_MULTI_PROCESS instead of MODE_PRIVATE.
    SharedPreferences preferences = ActivityStack.getApplication().
        getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    return preferences;
  }

  /**
   * Each call creates a new Editor, so every setter writes only its own single change.
   */
  public SharedPreferences.Editor edit() {
    return preferences.edit();
  }

  public void setString(String key, String value) {
    edit().putString(key, value).apply();
  }

  public boolean commitString(String key, String value) {
    return edit().putString(key, value).commit();
  }

  public void setFloat(String key, float value) {
    edit().putFloat(key, value).apply();
  }

  public boolean commitFloat(String key, float value) {
    return edit().putFloat(key, value).commit();
  }

  public void setInt(String key, int value) {
    edit().putInt(key, value).apply();
  }

  public boolean commitInt(String key, int value) {
    return edit().putInt(key, value).commit();
  }

  /**
   * Collects all removals in one editor and applies them once; null or empty keys do nothing.
   */
  public void removeKeys(String... keys) {
    if (keys != null && keys.length > 0) {
      SharedPreferences.Editor editor = edit();
      for (String key : keys) {
        editor.remove(key);
      }
      editor.apply();
    }
  }

  public void removeKeysSync(String... keys) {
    if (keys != null && keys.length > 0) {
      SharedPreferences.Editor editor = edit();
      for (String key : keys) {
        editor.remove(key);
      }
      editor.commit();
    }
  }

  /**
   * Removes every key and writes synchronously with commit, ignoring the result.
   */
  public void clearAll() {
    edit().clear().commit();

  }

  /**
   * secondKey is the default returned when key is absent, not a second key to look up.
   */
  public String getStringOr(String key, String secondKey) {
    return preferences.getString(key, secondKey);
  }


  public boolean getBooleanOr(String key, boolean secondKey) {
    return preferences.getBoolean(key, secondKey);
  }

  public void setBoolean(String key, boolean value) {
    edit().putBoolean(key, value).apply();
  }

  public boolean commitBoolean(String key, boolean value) {
    return edit().putBoolean(key, value).commit();
  }

  public String getString(String username) {
    return preferences.getString(username, null);
  }

  /**
   * Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing key;
   * getLong and getFloat behave the same way.
   */
  public int getInt(String key) {
    return preferences.getInt(key, -1);
  }

  public long getLongOr(String key, long secondKey) {
    return preferences.getLong(key, secondKey);
  }

  public long getLong(String key) {
    return preferences.getLong(key, -1);
  }

  public void setLong(String key, long value) {
    edit().putLong(key, value).apply();
  }

  public boolean commitLong(String key, long value) {
    return edit().putLong(key, value).commit();
  }

  public boolean getBoolean(String key) {
    return preferences.getBoolean(key, false);
  }

  public int getIntOr(String key, int defaultVal) {
    return preferences.getInt(key, defaultVal);
  }

  /**
   * Reads and then writes with apply and no locking, so a missing key becomes 1 and two calls at
   * the same moment can both read the same value.
   */
  public void increment(String key) {
    int value = getIntOr(key, 0);
    setInt(key, ++value);
  }

  public float getFloat(String key) {
    return preferences.getFloat(key, -1f);
  }

  public SharedPreferences getPreferences() {
    return preferences;
  }
}
