// Stand-in for app.core.privacy.config.PolicyConfigManager, the SDK's privacy policy settings (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package app.core.privacy.config;

import android.content.Context;

public class PolicyConfigManager {

    /** The policy page the SDK shows: a page of this app's own files. */
    static final String POLICY_URL = "file:///android_asset/privacy.html";

    private static final PolicyConfigManager INSTANCE = new PolicyConfigManager();

    public static PolicyConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    public static PolicyConfigManager load(Context context) {
        return INSTANCE;
    }

    public PolicyConfig withAppKey(String appKey) {
        return new PolicyConfig(POLICY_URL);
    }
}
