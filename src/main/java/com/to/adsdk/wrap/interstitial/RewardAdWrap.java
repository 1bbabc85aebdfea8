/*
 * Adapts an InterstitialAdManager to the interstitial wrapper API. show stores the callback and
 * displays the ad only if tryLoad succeeds; otherwise it reports an error. The public notify
 * methods turn the events given to them into callback calls. Each call carries an AdInfo built
 * through AtAdLoader from this wrapper's ids and the event's info, and exposure, click and close
 * are also reported.
 */
package com.to.adsdk.wrap.interstitial;

import android.app.Activity;

import app.ad.interstitial.listener.InterstitialAdManager;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.AtAdLoader;
import core.sdk.ad.check.AdCheckUtil;
import ad.interstitial.InterstitialCallback;

public class RewardAdWrap extends AdWrap {
    private InterstitialAdManager loader;

    /**
     * Set by show; notify methods called before show skip the callback but still send their
     * reports.
     */
    private InterstitialCallback listener;
    public RewardAdWrap(InterstitialAdManager loader, AdEntry config) {
        super(config);
        this.loader = loader;
    }

    /**
     * Reports first and notifies second, so the close is recorded even when there is no callback.
     */
    public void notifyClose(AdInfo info) {
        reportEvent("9000000043", info);
        if (listener != null) {
            listener.onInterstitialClosed(buildResultFor(info));
        }
    }

    public void notifyVideoStart(AdInfo info) {
        if (listener != null) {
            listener.onVideoStarted(buildResultFor(info));
        }
    }

    public void notifyVideoComplete(AdInfo info) {
        if (listener != null) {
            listener.onVideoEnded(buildResultFor(info));
        }
    }

    public void reportEvent(String event, AdInfo info) {
        AtAdLoader.getInstance().requestAdWithCallback(event, "13", config, info);
    }

    public void notifyClick(AdInfo info) {
        if (listener != null) {
            listener.onInterstitialClicked(buildResultFor(info));
        }
        reportEvent("9000000042", info);
    }

    public void notifyExposed(AdInfo info) {
        // Built once and shared by the callback and AdCheckUtil.checkAd, which also receives this
        // wrapper's ad source.
        AdInfo result = buildResultFor(info);
        if (listener != null) {
            listener.onInterstitialShown(result);
        }
        reportEvent("9000000041", info);
        AdCheckUtil.checkAd(getAdSource(), result);
    }

    /**
     * No event info comes with an error, so the result is built from null info.
     */
    public void notifyError(AdError2 info) {
        if (listener != null) {
            listener.onVideoError(buildResultFor(null), new AdError2(info));
        }
    }

    @Override
    public boolean isValid() {
        // Validity is the result of tryLoad, the same test show applies before displaying.
        return loader != null && loader.tryLoad();
    }

    public InterstitialAdManager getLoader() {
        return loader;
    }

    @Override
    public void show(Activity activity, InterstitialCallback listener) {
        this.listener = listener;
        if (loader != null && loader.tryLoad()) {
            loader.showAdOn(activity);
        } else {
            if (this.listener != null) {
                // When the manager is null or tryLoad fails, the caller gets a video error of type
                // 1 with code "-9992" and message "ad not ready" instead of a display.
                this.listener.onVideoError(buildResultFor(null), new AdError2(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    private AdInfo buildResultFor(AdInfo info) {
        return AtAdLoader.getInstance().buildAdInfo(getCodeId(), getSlotId(), getAppId(), info);
    }
}
