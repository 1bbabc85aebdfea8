/*
 * Implements every interstitial callback as an empty method and adds empty hooks for a loaded
 * holder, an error and a dismissal, so a subclass overrides only what it handles.
 * InterstitialAdHolder forwards an ad's display events to an instance of it.
 */
package ad.interstitial;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public class InterstitialDispatcher implements InterstitialCallback {
    public void attachHolder(InterstitialAdHolder interstitialAdHolder, AdInfo adInfo, boolean isLocalAd) {

    }

    public void notifyError(AdError2 error, AdInfo adInfo) {

    }

    @Override
    public void onInterstitialClicked(AdInfo adInfo) {

    }

    @Override
    public void onInterstitialShown(AdInfo adInfo) {

    }

    @Override
    public void onInterstitialClosed(AdInfo adInfo) {

    }

    @Override
    public void onVideoStarted(AdInfo adInfo) {

    }

    @Override
    public void onVideoError(AdInfo adInfo, AdError2 adError) {

    }

    @Override
    public void onVideoEnded(AdInfo adInfo) {

    }

    public void dismissAd(AdInfo adInfo) {

    }
}
