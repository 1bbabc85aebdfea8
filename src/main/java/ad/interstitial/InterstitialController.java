/*
 * Declares callbacks for a failed interstitial, a loaded holder with its ad info, and a dismissed
 * ad.
 */
package ad.interstitial;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public interface InterstitialController {
    void onAdError(AdError2 adError, AdInfo adInfo);

    void attachHolder(InterstitialAdHolder interstitialAdHolder, AdInfo adInfo);

    void dismissAd(AdInfo adInfo);
}
