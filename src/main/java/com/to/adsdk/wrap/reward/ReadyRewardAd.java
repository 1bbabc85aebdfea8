/*
 * A reward ad that is always valid and needs no platform ad; showAd ignores the activity and
 * finishes synchronously.
 */
package com.to.adsdk.wrap.reward;

import android.app.Activity;

import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.RequestFactory;

import core.sdk.ad.AdInfo;
import core.sdk.ad.reward.RewardAdListener;

public class ReadyRewardAd extends RewardAdBase {

    public ReadyRewardAd(AdEntry config) {
        super(config);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void showAd(Activity activity, RewardAdListener listener) {
        // Nothing is shown; the listener gets play end, reward and close at once.
        if (listener != null) {
            // One AdInfo built from only the code and app ids is shared by all three events, and
            // no report is sent.
            AdInfo info = RequestFactory.buildAdInfo(getCodeId(), getAppId());
            listener.onAdPlayEnd(info);
            listener.onAdReward(info);
            listener.onAdClosed(info);
        }
    }
}
