// Stand-in for AnyThink's native load listener (com.anythink.nativead.api.switch__2 in this tree;
// an ad SDK that no registry serves).
package com.anythink.nativead.api;

import core.sdk.ad.AdError2;

public interface switch__2 {
    /** Loaded. */
    void import__6();

    /** Failed to load. */
    void import__5(AdError2 adError);
}
