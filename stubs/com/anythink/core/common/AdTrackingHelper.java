// Stand-in for com.anythink.core.common.AdTrackingHelper, the SDK's video tracking (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

import android.content.Context;

public class AdTrackingHelper {

    public static void initTracking() {
    }

    /** Reports a video impression; the SDK's servers are not here, so nothing is sent. */
    public static void reportVideo(Context context, Object videoConfig) {
    }
}
