// Stand-in for com.anythink.core.common.return_.extends__2, the SDK's log reporter (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.return_;

import com.anythink.core.common.final$volatile;

public class extends__2 {

    /** Logs an ad event; the stand-in sends nothing. */
    public static void import__10(final$volatile trackingInfo, String event, String state, String extra) {
    }

    /** The show id of an impression: request id, placement and time. */
    public static String import__6(String requestId, String placementId, long time) {
        return requestId + "_" + placementId + "_" + time;
    }

    /** Whether a scene id is a valid one: any non-empty id. */
    public static boolean long__4(String sceneId) {
        return sceneId != null && !sceneId.isEmpty();
    }
}
