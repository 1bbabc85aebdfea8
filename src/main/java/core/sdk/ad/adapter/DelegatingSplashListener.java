/*
 * Extends the interstitial dispatcher so that each interstitial event it overrides is also
 * reported to a RewardAdAdapter. Each override first runs the superclass handling and then
 * forwards to the delegate only when one was given, so a null delegate leaves plain dispatcher
 * behaviour. Events reach the delegate under the adapter's own callback names. For example, a
 * finished video is reported as onAdReward and a dismiss as onAdLoaded.
 */
package core.sdk.ad.adapter;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import ad.interstitial.InterstitialAdHolder;
import ad.interstitial.InterstitialDispatcher;
import core.sdk.ad.reward.RewardAdAdapter;
import core.sdk.ad.reward.RewardVideoAd;

public class DelegatingSplashListener extends InterstitialDispatcher {
    /**
     * May be null; every override checks it before forwarding.
     */
    private RewardAdAdapter delegate;

    public DelegatingSplashListener(RewardAdAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onInterstitialClicked(AdInfo ad) {
        super.onInterstitialClicked(ad);
        if (delegate != null) {
            delegate.onAdClicked(ad);
        }
    }

    @Override
    public void onInterstitialShown(AdInfo ad) {
        super.onInterstitialShown(ad);
        if (delegate != null) {
            delegate.onAdDismissed(ad);
        }
    }

    @Override
    public void onInterstitialClosed(AdInfo ad) {
        super.onInterstitialClosed(ad);
        if (delegate != null) {
            // A single close produces two delegate calls, onAdShownEvent before onAdPlayStart.
            delegate.onAdShownEvent(ad);
            delegate.onAdPlayStart(ad);
        }
    }

    @Override
    public void attachHolder(InterstitialAdHolder adHolder, AdInfo adInfo, boolean isVideo) {
        super.attachHolder(adHolder, adInfo, isVideo);
        if (delegate != null) {
            // The single-argument constructor makes the wrapper's showWhenReady show this holder
            // directly instead of going through an ad SDK.
            RewardVideoAd ad = new RewardVideoAd(adHolder);
            delegate.onAdResult(ad, adInfo, isVideo);
        }
    }

    @Override
    public void onVideoEnded(AdInfo ad) {
        super.onVideoEnded(ad);
        if (delegate != null) {
            delegate.onAdReward(ad);
        }
    }

    @Override
    public void dismissAd(AdInfo ad) {
        super.dismissAd(ad);
        if (delegate != null) {
            delegate.onAdLoaded(ad);
        }

    }

    @Override
    public void notifyError(AdError2 adError, AdInfo adInfo) {
        super.notifyError(adError, adInfo);
        if (delegate != null) {
            delegate.onAdShowFailed(adError, adInfo);
        }
    }

    @Override
    public void onVideoStarted(AdInfo ad) {
        super.onVideoStarted(ad);
        if (delegate != null) {
            delegate.onAdClosedEvent(ad);
        }
    }

    @Override
    public void onVideoError(AdInfo ad, AdError2 error) {
        super.onVideoError(ad, error);
        if (delegate != null) {
            delegate.onAdPlayFailed(ad, error);
        }

    }

}
