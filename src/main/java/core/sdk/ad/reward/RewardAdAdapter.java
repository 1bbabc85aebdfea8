/*
 * No-op implementation of every reward ad callback, so subclasses override only the ones they
 * need. RewardVideoAd and DelegatingSplashListener call into it after a null check.
 */
package core.sdk.ad.reward;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public class RewardAdAdapter {

    public void onAdPlayStart(AdInfo adInfo) {}

    public void onAdLoaded(AdInfo adInfo) {}

    public void onAdReward(AdInfo adInfo) {}

    public void onAdClicked(AdInfo adInfo) {}

    public void onAdShowFailed(AdError2 adError, AdInfo adInfo) {}

    public void onAdDismissed(AdInfo adInfo) {}

    public void onAdPlayFailed(AdInfo adInfo, AdError2 adError) {}

    public void onAdResult(RewardVideoAd videoAd, AdInfo adInfo, boolean isVideo) {}

    public void onAdShownEvent(AdInfo adInfo) {}

    public void onAdClosedEvent(AdInfo adInfo) {}
}
