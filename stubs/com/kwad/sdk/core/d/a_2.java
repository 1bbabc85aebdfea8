// Stand-in for com.kwad.sdk.core.d.a_2, the Kuaishou ad SDK's logger (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.kwad.sdk.core.d;

import android.util.Log;

public class a_2 {

    public static void a(Throwable error) {
        Log.w("KsAdSDK", error);
    }
}
