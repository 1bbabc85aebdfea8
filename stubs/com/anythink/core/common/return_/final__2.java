// Stand-in for com.anythink.core.common.return_.final__2, the SDK's logger (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.return_;

import android.util.Log;

public class final__2 {

    public static void class__5(String tag, String message) {
        Log.d(tag, message);
    }
}
