/*
 * Callbacks for a splash ad finishing, loading, or failing with an error.
 */
package core.sdk.ad.reward;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public interface SplashAdListener {

    void onAdFinished(AdInfo adInfo);
    void onAdLoaded(AdInfo adInfo);
    void onAdFailed(AdError2 adError, AdInfo adInfo);
}
