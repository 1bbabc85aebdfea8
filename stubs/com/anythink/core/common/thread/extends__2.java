// Stand-in for com.anythink.core.common.thread.extends__2, the bid token builder (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.thread;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class extends__2 {

    /** The token that names a bid request: app, placement, format and attempt. */
    public static JSONObject import__7(Context context, String appKey, String placementKey, int adType, int attempt) {
        try {
            return new JSONObject().put("app_key", appKey).put("placement_key", placementKey)
                    .put("format", adType).put("attempt", attempt);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
    public static <T> T import__6(String a0, String a1, long a2) {
        return null;
    }

}
