// Stand-in for com.anythink.core.common.import$class, the bid payload store (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class import$class {

    private static final Map<String, String> PAYLOADS = new ConcurrentHashMap<>();

    public static import$class import__5() {
        return new import$class();
    }

    public static void import__6(Context context, String adSourceId, String payload) {
        PAYLOADS.put(adSourceId, payload);
    }
}
