// Stand-in for app.core.privacy.config.PolicyConfigManager, the SDK's privacy policy settings (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package app.core.privacy.config;

import android.content.Context;

import java.net.URI;

public class PolicyConfigManager {

    /** The policy page the SDK shows: the privacy page of the backend stand-in that tosdk.server.url names. */
    static String policyUrl() {
        return URI.create(System.getProperty("tosdk.server.url", "http://127.0.0.1/")).resolve("/pages/privacy.html").toString();
    }

    private static final PolicyConfigManager INSTANCE = new PolicyConfigManager();

    public static PolicyConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    public static PolicyConfigManager load(Context context) {
        return INSTANCE;
    }

    public PolicyConfig withAppKey(String appKey) {
        return new PolicyConfig(policyUrl());
    }
}
