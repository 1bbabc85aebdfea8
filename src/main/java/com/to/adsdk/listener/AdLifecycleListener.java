/*
 * Callbacks for the stages of an ad's life, from preload and start through display, completion,
 * dismissal and removal; only the display callback is handed the SplashAdWrap.
 */
package com.to.adsdk.listener;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import com.to.adsdk.wrap.splash.SplashAdWrap;

public interface AdLifecycleListener {

    void onAdPreload(AdInfo adInfo);

    void onAdRemoved(AdInfo adInfo);


    void onAdDismissed(AdError2 adError, AdInfo adInfo);


    void onAdStarted(AdInfo adInfo);

    void onAdDisplayed(SplashAdWrap adapter, AdInfo adInfo);

    void onAdCompleted(AdInfo adInfo);
}
