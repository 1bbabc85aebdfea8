// Stand-in for com.anythink.banner.api.class__2, AnyThink's banner listener (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.banner.api;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public interface class__2 {
    /** Loaded. */
    void import__5();

    /** Failed to load. */
    void class__5(AdError2 error);

    /** Closed. */
    void finally__4(AdInfo info);

    /** Clicked. */
    void long__4(AdInfo info);

    /** Shown. */
    void class__4(AdInfo info);

    /** Refreshed. */
    void import__6(AdInfo info);

    /** Failed to refresh. */
    void import__7(AdError2 error);
}
