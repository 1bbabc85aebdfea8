// Stand-in for the ad SDK's error factory (app.callback.AdErrorFactory in this tree; an internal
// class of an ad SDK that no registry serves): only the members this project calls.
package app.callback;

import core.sdk.ad.AdError2;

public class AdErrorFactory {

    /** An error of the ad network (kind 3): the SDK's code, the network's code and its message. */
    public static AdError2 create(String sdkCode, String networkCode, String message) {
        return new AdError2(3, networkCode == null || networkCode.isEmpty() ? sdkCode : networkCode, message);
    }

    public static AdError2 createError(String sdkCode, String networkCode, String message) {
        return create(sdkCode, networkCode, message);
    }
}
