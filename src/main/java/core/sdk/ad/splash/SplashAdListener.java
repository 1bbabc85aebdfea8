/*
 * Declares callbacks for a splash ad's request, load, show, click, skip, dismissal and error, each
 * given the ad's AdInfo.
 */
package core.sdk.ad.splash;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public interface SplashAdListener {
    void onAdClicked(AdInfo adInfo);

    void onAdDismissed(AdInfo adInfo);

    void onAdSkipped(AdInfo adInfo);

    void onAdLoaded(AdInfo adInfo);

    void onAdError(AdError2 error, AdInfo adInfo);

    void onAdRequest(AdInfo adInfo);

    void onAdShown(AdInfo adInfo);
}
