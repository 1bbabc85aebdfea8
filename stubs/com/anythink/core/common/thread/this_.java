// Stand-in for com.anythink.core.common.thread.this_, the SDK's preference store (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.thread;

import android.content.Context;
import android.content.SharedPreferences;

public class this_ {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String class__5(Context context, String file, String key, String defaultValue) {
        return prefs(context, file).getString(key, defaultValue);
    }

    public static void import__8(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void import__8(Context context, String file, String key, long value) {
        import__7(context, file, key, value);
    }

    public static void import__7(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    public static long import__10(Context context, String file, String key, long defaultValue) {
        return prefs(context, file).getLong(key, defaultValue);
    }

    public static void import__6(Context context, String file, String key) {
        prefs(context, file).edit().remove(key).apply();
    }
}
