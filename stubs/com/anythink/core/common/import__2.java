// Stand-in for com.anythink.core.common.import__2, the SDK's ad-cache bookkeeping (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

import android.content.Context;

public class import__2 {

    private static final import__2 INSTANCE = new import__2();

    public static import__2 import__5() {
        return INSTANCE;
    }

    /** Notes that a cached ad was taken for showing; the stand-in keeps no such notes. */
    public void import__13(Context context, final$continue entry) {
    }
}
