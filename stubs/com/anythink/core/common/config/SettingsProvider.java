// Stand-in for com.anythink.core.common.config.SettingsProvider, the SDK's web settings (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.config;

import android.content.Context;

public class SettingsProvider {

    private static final SettingsProvider INSTANCE = new SettingsProvider();

    public static SettingsProvider getInstance(Context context) {
        return INSTANCE;
    }

    /** Third-party cookies in the SDK's web views: off. */
    public boolean isCookieEnabled() {
        return false;
    }
}
