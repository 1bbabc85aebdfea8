// Stand-in for com.anythink.core.common.short_, the SDK's registry of placement loaders (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class short_ {

    private static final short_ INSTANCE = new short_();

    private final Map<String, final__2> loaders = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> extras = new ConcurrentHashMap<>();

    public static short_ import__5() {
        return INSTANCE;
    }

    public final__2 import__6(String placementId) {
        return loaders.get(placementId);
    }

    public void import__7(String placementId, final__2 loader) {
        loaders.put(placementId, loader);
    }

    /** Local settings a placement's requests carry. */
    public void import__8(String placementId, Map<String, Object> settings) {
        extras.put(placementId, settings);
    }
}
