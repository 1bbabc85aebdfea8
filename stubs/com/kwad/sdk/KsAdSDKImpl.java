// Stand-in for com.kwad.sdk.KsAdSDKImpl, the Kuaishou ad SDK's implementation (shared with the Kuaishou stand-in) (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.kwad.sdk;

import android.content.Context;

public class KsAdSDKImpl {

    private static final KsAdSDKImpl INSTANCE = new KsAdSDKImpl();
    private Context context;

    public static KsAdSDKImpl get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
