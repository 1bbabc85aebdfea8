// Stand-in for Pangle (com.bytedance.sdk.openadsdk), an ad network SDK that no registry serves:
// only the members this project calls. Ads are not fetched: a placement the ad plan names
// (adstub.StandInAds) gets a plain placeholder ad, any other fails through onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return MANAGER;
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static TTAdConfig getConfig() {
        return config;
    }
}
