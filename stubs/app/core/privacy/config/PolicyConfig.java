// Stand-in for app.core.privacy.config.PolicyConfig, the SDK's privacy policy settings of an app (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package app.core.privacy.config;

import com.anythink.core.common.final$short;

public class PolicyConfig {

    private final String policyUrl;

    PolicyConfig(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    /** The settings of the SDK's own ad exchange for this app. */
    public final$short fetch() {
        return new final$short();
    }
}
