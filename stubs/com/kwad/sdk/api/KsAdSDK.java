// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only the members
// this project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a
// plain placeholder ad, any other fails through onError. Callbacks arrive on the main thread.
package com.kwad.sdk.api;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import com.kwad.sdk.KsAdSDKImpl;

public class KsAdSDK {
    private static final AtomicBoolean sInited = new AtomicBoolean();
    private static KsLoadManager loadManager;

    public static void init(Context context, SdkConfig config) {
        KsAdSDKImpl.get().init(context);
        loadManager = new KsLoadManager();
        sInited.set(true);
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    /** Null until the SDK is initialised. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
