package com.lanlevio.cleaner.function.ad;

import ad.interstitial.InterstitialAdHolder;
import ad.interstitial.InterstitialDispatcher;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

/**
 * A screen's listener for a full-screen ad, under the names the screens use: loaded (with the
 * holder that shows it), shown, closed, failed; each does nothing unless overridden.
 */
public abstract class AdCallbackAdapter extends InterstitialDispatcher {

    @Override
    public void attachHolder(InterstitialAdHolder holder, AdInfo adInfo, boolean isLocalAd) {
        onAdLoaded(holder, adInfo, isLocalAd);
    }

    @Override
    public void notifyError(AdError2 error, AdInfo adInfo) {
        onAdFailed(error, adInfo);
    }

    @Override
    public void onInterstitialShown(AdInfo adInfo) {
        onAdShow(adInfo);
    }

    @Override
    public void onInterstitialClosed(AdInfo adInfo) {
        onAdClosed(adInfo);
    }

    public void onAdLoaded(InterstitialAdHolder holder, AdInfo adInfo, boolean isCacheAd) {
    }

    public void onAdFailed(AdError2 error, AdInfo adInfo) {
    }

    public void onAdShow(AdInfo adInfo) {
    }

    public void onAdClosed(AdInfo adInfo) {
    }
}
