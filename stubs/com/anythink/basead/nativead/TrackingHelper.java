// Stand-in for com.anythink.basead.nativead.TrackingHelper, the SDK's impression tracking (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.basead.nativead;

import android.content.Context;

import com.anythink.core.common.model.AdConfig;

public class TrackingHelper {

    public static void init() {
    }

    public static String buildKey(AdConfig config) {
        return config.placementId + "_" + config.adUnitId;
    }

    /** Reports an impression; the SDK's servers are not here, so nothing is sent. */
    public static void track(Context context, String key) {
    }
}
