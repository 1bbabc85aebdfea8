/*
 * Callbacks for an ad being shown, clicked and closed, each carrying the AdInfo it concerns.
 */
package com.to.adsdk.listener;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import com.to.adsdk.wrap.reward.RewardAdBase;

public interface AdEventListener {

    void onAdShown(RewardAdBase adapter, AdInfo adInfo, boolean isAutoShow);


    void onAdClicked(AdError2 detail, AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);
}
