// Stand-in for com.anythink.core.common.extends$return, the SDK's event tracker (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

import android.content.Context;

public class extends$return {

    private static final extends$return INSTANCE = new extends$return();

    public static extends$return import__8(Context context) {
        return INSTANCE;
    }

    /** Reports an ad event to the SDK's server; the stand-in sends nothing. */
    public void import__9(int event, final$volatile trackingInfo) {
    }

    public void import__10(final$volatile trackingInfo, Object unitGroupInfo) {
    }

    public void import__11(int event, final$volatile trackingInfo, Object unitGroupInfo, long time) {
    }
}
