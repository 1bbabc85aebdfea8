// Stand-in for com.anythink.core.common.switch$strictfp, the callback of a bid request (an
// internal class of an ad SDK that no registry serves): only the members this project calls.
package com.anythink.core.common;

import core.sdk.ad.AdError2;

public abstract class switch$strictfp {

    /** The bid results. */
    public abstract void a(Object results);

    /** The request timed out. */
    public abstract void b();

    public abstract void import__5(String message, AdError2 error);

    public abstract void a();
}
