// Stand-in for com.anythink.core.common.thread.StorageHelper, the SDK's preference strings (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.thread;

import android.content.Context;

public class StorageHelper {

    public static String getString(Context context, String file, String key, String defaultValue) {
        return this_.class__5(context, file, key, defaultValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        this_.import__8(context, file, key, value);
    }
}
