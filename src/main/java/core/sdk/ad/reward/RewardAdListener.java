/*
 * Events an ad SDK reports while showing a reward video; RewardVideoAd implements it to pass them
 * on to a RewardAdAdapter.
 */
package core.sdk.ad.reward;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public interface RewardAdListener {
    void onAdClicked(AdInfo adInfo);

    void onAdReward(AdInfo adInfo);

    void onAdPlayStart(AdInfo adInfo);

    void onAdPlayEnd(AdInfo adInfo);

    void onAdPlayFailed(AdInfo adInfo, AdError2 adError);

    void onAdShown(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);
}
