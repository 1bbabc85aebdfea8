// Stand-in for com.anythink.core.common.import$long, the SDK's exchange session (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

public class import$long {

    /** Starts the exchange session; there is no exchange here. */
    public static void import__5() {
    }
}
