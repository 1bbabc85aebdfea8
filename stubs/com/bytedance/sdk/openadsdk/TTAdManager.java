// Stand-in for Pangle (com.bytedance.sdk.openadsdk), an ad network SDK that no registry serves:
// only the members this project calls. Ads are not fetched: a placement the ad plan names
// (adstub.StandInAds) gets a plain placeholder ad, any other fails through onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
