/*
 * Loads interstitial ads through an InterstitialAdManager created for the configured preferred
 * URL, and wraps the manager in a RewardAdWrap. requestAd builds the manager and wrapper and
 * attaches callbacks through setAdListener. It then calls show on the manager and reports
 * onAdRequest. onLoadedFromCache reattaches callbacks to a cached wrapper without a load listener.
 * Load success and failure go to the load listener, and every other manager event goes to a notify
 * method on the wrapper.
 */
package com.to.adsdk.extends_.anythink;

import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.wrap.interstitial.RewardAdWrap;
import com.to.base.common.Logger;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import app.ad.interstitial.listener.AdListener;
import app.ad.interstitial.listener.InterstitialAdManager;

/**
 * 插屏广告加载
 */
public class AtInterstitialAdLoader extends AtBaseAdLoader<RewardAdWrap> {
    private static final String TAG9 = "ToATInterstitialAdLoader";

    public AtInterstitialAdLoader(Context context, AdEntry config, AdLoadListener<RewardAdWrap> listener) {
        super(context, config, listener);
    }

    @Override
    protected void onLoadedFromCache(RewardAdWrap t) {
        Logger.logInfo("ToSdk", TAG9, "onAdLoadedFromCache", getRequestId());
        setAdListener(t, null);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        final Context context = this.context;
        // The manager is created per request from config.getPreferredUrl.
        final String source = config.getPreferredUrl();
        final InterstitialAdManager manager = new InterstitialAdManager(context, source);
        final RewardAdWrap ad = new RewardAdWrap(manager, this.config);
        // Callbacks are attached before manager.show, so events raised from that call reach them.
        setAdListener(ad, listener);
        manager.show();
        // The request event is reported after show, with a result that has no mediation AdInfo.
        listener.onAdRequest(createResult());
    }

    @Override
    protected void loadFromPlatform(Context context, AdEntry config, AdLoadListener listener) {
        // The platform path delegates to AdManager.fetchAd.
        AdManager.getInstance().fetchAd(context, config, listener);
    }

    private void setAdListener(final RewardAdWrap wrap, @NonNull final AdLoadListener listener) {
        Logger.logInfo("ToSdk", TAG9, "setInterstitialAdListener", getRequestId());
        // A null wrapper, or a wrapper without a manager, returns after logging and attaches
        // nothing.
        if (null == wrap) {
            return;
        }
        final InterstitialAdManager manager = wrap.getLoader();
        Logger.logInfo("ToSdk", TAG9, "setInterstitialAdListener", "atInterstitial", manager);
        if (null == manager) {
            return;
        }
        Logger.logInfo("ToSdk", TAG9, "setAdListener");

        manager.setListener(new AdListener() {

            @Override
            public void onAdDismissed() {
                Logger.logInfo("ToSdk", TAG9, "onInterstitialAdLoaded from network", getRequestId());
                // In preload mode the manager drops its listener once loaded, until
                // onLoadedFromCache binds a new one.
                if (isPreload()) {
                    manager.setListener(null);
                }
                // The mediation AdInfo is read from manager.getLoadResult() at load time and
                // merged with the loader's ids by createResult.
                AdInfo adInfo = manager.getLoadResult().getAdInfo();
                final AdInfo params = createResult(adInfo);
                listener.onAdLoaded(wrap, params, false);
            }

            @Override
            public void onAdLoadFailed(final AdError2 adError2) {
                Logger.logInfo("ToSdk", TAG9, "onInterstitialAdLoadFail", getRequestId(), adError2.getDescription());
                // The error is copied, and the result has no mediation AdInfo; without a listener
                // the failure is only logged.
                AdError2 error = new AdError2(adError2);
                final AdInfo params = createResult();
                if (null != listener) {
                    listener.onAdError(error, params);
                }
            }

            // Each event callback from here down forwards its AdInfo or error to a single notify
            // method on the wrapper, then logs.
            @Override
            public void onAdClosed(AdInfo adInfo) {
                if (null != wrap) {
                    wrap.notifyClick(adInfo);
                }
                Logger.logInfo("ToSdk", TAG9, "onInterstitialAdClicked", getRequestId());
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                if (null != wrap) {
                    wrap.notifyExposed(adInfo);
                }
                Logger.logInfo("ToSdk", TAG9, "onInterstitialAdShow", getRequestId());
            }

            @Override
            public void onAdVideoEnd(AdInfo adInfo) {
                if (null != wrap) {
                    wrap.notifyClose(adInfo);
                }
                Logger.logInfo("ToSdk", TAG9, "onInterstitialAdClose", getRequestId());
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                if (null != wrap) {
                    wrap.notifyVideoComplete(adInfo);
                }
                Logger.logInfo("ToSdk", TAG9, "onInterstitialAdVideoEnd", getRequestId());
            }

            @Override
            public void onAdVideoStart(AdInfo adInfo) {
                if (null != wrap) {
                    wrap.notifyVideoStart(adInfo);
                }
                Logger.logInfo("ToSdk", TAG9, "onInterstitialAdVideoStart", getRequestId());
            }

            @Override
            public void onAdShowError(AdError2 error) {
                if (null != wrap) {
                    wrap.notifyError(error);
                }
                Logger.logInfo("ToSdk", TAG9, "onInterstitialAdVideoError", getRequestId());
            }

        });
    }


}
