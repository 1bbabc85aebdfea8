/*
 * Common base for the platform reward-ad wrappers, adding to the cached ad wrap an abstract showAd
 * that each subclass implements.
 */
package com.to.adsdk.wrap.reward;

import android.app.Activity;

import com.to.adsdk.AdEntry;
import com.to.adsdk.wrap.base.CachedAdWrap;

import core.sdk.ad.reward.RewardAdListener;

public abstract class RewardAdBase extends CachedAdWrap {

    public RewardAdBase(AdEntry config) {
        super(config);
    }

    /**
     * The listener is supplied per show call rather than at construction, so each call can route
     * events to a different listener.
     */
    public abstract void showAd(Activity activity, RewardAdListener listener);


    public interface RewardAdCallback {
        void onAdClose();

        void onAdShow();
    }
}
