package com.lanlevio.cleaner.function.free;

import android.content.Context;

import com.lib.common.utils.SpUtils;

/**
 * The ad-free time the user has earned: until the stored moment the app shows no ad prompts.
 */
public class FreeTaskManager {

    public static boolean isFreeModeActive(Context context) {
        return SpUtils.getInstance("free_task").getLong("sp_key_free_mode_until", 0) > System.currentTimeMillis();
    }
}
