/*
 * Common contract for ad formats: a readiness check, a load listener and extra parameters.
 */
package com.anythink.basead.format;

import com.anythink.basead.callback.AdLoadListener;

import java.util.Map;

public interface AdController {

    boolean isReady();

    void setLoadListener(AdLoadListener loadListener);

    void setParams(Map<String, Object> localMap);
}
