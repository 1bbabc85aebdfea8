// Stand-in for AnyThink's splash listener (app.sdk.splash.api in this tree; an ad SDK that no
// registry serves).
package app.sdk.splash.api;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public interface ATSplashAdListener {
    void onAdLoaded();

    void onNoAdError(AdError2 adError);

    void onAdShow(AdInfo adInfo);

    void onAdClick(AdInfo adInfo);

    void onAdDismiss(AdInfo adInfo);
}
