// Stand-in for com.anythink.core.common.thread.throw_, the SDK's impression recorder (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.thread;

import android.content.Context;

import com.anythink.core.common.final$volatile;

public class throw_ {

    /** Records an impression; the stand-in keeps no impression statistics. */
    public static void import__9(Context context, final$volatile trackingInfo) {
    }
}
