// Stand-in for com.anythink.core.common.base.ConfigManager, the SDK's main-thread poster (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.base;

import android.os.Handler;
import android.os.Looper;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        main.post(task);
    }
}
