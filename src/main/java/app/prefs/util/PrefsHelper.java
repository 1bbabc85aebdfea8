/*
 * Thin wrappers over private-mode SharedPreferences, chosen by file name and key, which open the
 * file again on every call. Each method returns early on a null Context and catches both Exception
 * and Error, so reads fall back to a default and writes quietly do nothing. Writes use apply, so
 * they reach memory at once and disk later, not before the method returns.
 */
package app.prefs.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    public static String getString(Context context, String filename, String key, String defaultValue) {
        // A null context gives null here, not defaultValue, unlike the catch branches.
        if (context == null) {
            return null;
        }
        try {
            SharedPreferences filePrefs =
                    context.getSharedPreferences(filename, Context.MODE_PRIVATE);
            return filePrefs.getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        } catch (Error e) {
            return defaultValue;
        }
    }

    private static void clearPrefs(Context context, String filename) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences filePrefs =
                    context.getSharedPreferences(filename, Context.MODE_PRIVATE);
            // Removes every key in the file, with the same deferred apply as the put methods.
            filePrefs.edit().clear().apply();
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    private static void putLong(Context context, String filename, String key, long value) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences filePrefs =
                    context.getSharedPreferences(filename, Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = filePrefs.edit();
            edit.putLong(key, value);
            edit.apply();
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    public static void putString(Context context, String filename, String key, String value) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences filePrefs =
                    context.getSharedPreferences(filename, Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = filePrefs.edit();
            // String.valueOf turns a null value into the four-character text "null", so null is
            // stored as that string and the key is not removed.
            edit.putString(key, String.valueOf(value));
            edit.apply();
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    private static void putInt(Context context, String filename, String key, int value) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences filePrefs =
                    context.getSharedPreferences(filename, Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = filePrefs.edit();
            edit.putInt(key, value);
            edit.apply();
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    public static Long getLong(
            Context context, String filename, String key, Long defaultValue) {
        if (context == null) {
            // A null context gives 0, not defaultValue. A null defaultValue is unboxed for getLong
            // and throws NullPointerException, and the catch then returns that null.
            return 0L;
        }
        try {
            SharedPreferences filePrefs =
                    context.getSharedPreferences(filename, Context.MODE_PRIVATE);
            return filePrefs.getLong(key, defaultValue);
        } catch (Error e) {
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The fallback is fixed at 2 when the key is missing or the read fails, but it is 0 when
     * context is null.
     */
    public static int getInt(Context context, String filename, String key) {
        if (context == null) {
            return 0;
        }
        try {
            SharedPreferences filePrefs =
                    context.getSharedPreferences(filename, Context.MODE_PRIVATE);
            return filePrefs.getInt(key, 2);
        } catch (Exception e) {
            return 2;
        } catch (Error e) {
            return 2;
        }
    }
}
