// Stand-in for com.anythink.core.common.config.ConfigManager, the SDK's context holder (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.config;

import android.content.Context;

import com.anythink.core.common.class_.extends__2;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return extends__2.implements__2().class__4();
    }
}
