// Stand-in for ads.sdk.common.AdTypeUtils, the SDK's format check (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package ads.sdk.common;

import com.anythink.core.common.model.v;

public class AdTypeUtils {

    /** Whether the exchange serves a format: it serves none here. */
    public static boolean isSupported(int adType, v settings) {
        return false;
    }
}
