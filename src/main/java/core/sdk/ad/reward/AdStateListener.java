/*
 * Callbacks for an ad loading, starting with its RewardVideoAd object, and failing.
 */
package core.sdk.ad.reward;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public interface AdStateListener {

    void onAdLoaded(AdInfo adInfo);

    void onAdStarted(RewardVideoAd adObject, AdInfo adInfo);

    void onAdFailed(AdError2 adError, AdInfo adInfo);
}
