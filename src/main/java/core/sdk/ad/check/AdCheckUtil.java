/*
 * Static ad-check helpers that take a scene id and ad info. Each does nothing when the ad info is
 * null, and checkAdWithView also does nothing when the view is null.
 */
package core.sdk.ad.check;

import android.view.ViewGroup;

import core.sdk.ad.AdInfo;

public class AdCheckUtil {
    public static void checkAdWithView(String sceneId, AdInfo adInfo, ViewGroup view) {
        if (adInfo != null && view != null) {
            "22".equals(adInfo.getAdType());
        }
    }

    public static void checkAd(String sceneId, AdInfo adInfo) {
        if (adInfo == null) return;

        "22".equals(adInfo.getAdType());
    }
}
