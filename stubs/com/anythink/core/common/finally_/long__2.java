// Stand-in for com.anythink.core.common.finally_.long__2, the SDK's database opener (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.finally_;

import android.content.Context;

public class long__2 {

    /** The SDK's database; the stand-in keeps its tables in memory. */
    public static Object import__8(Context context) {
        return context.getApplicationContext();
    }
}
