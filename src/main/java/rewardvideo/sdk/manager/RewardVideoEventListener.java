/*
 * Callbacks a manager user gets for load, show, click, close and video progress; failures carry an
 * AdError2, and most others an AdInfo.
 */
package rewardvideo.sdk.manager;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public interface RewardVideoEventListener {

    void onAdLoaded(AdInfo adInfo);

    void onAdLoadFailed(AdError2 adError);

    void onAdShown(AdInfo adInfo);

    void onAdShowFailed(AdError2 adError, AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);

    void onAdVideoStart();

    void onAdVideoEnd(AdInfo adInfo);
}
