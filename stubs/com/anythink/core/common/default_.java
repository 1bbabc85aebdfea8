// Stand-in for com.anythink.core.common.default_, the SDK's tracking sender (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

public class default_ {

    private static final default_ INSTANCE = new default_();

    public static default_ class__4() {
        return INSTANCE;
    }

    /** Sends a tracking request; the SDK's servers are not here, so nothing is sent. */
    public void import__5(int type, String url, String body, String extra) {
    }
}
