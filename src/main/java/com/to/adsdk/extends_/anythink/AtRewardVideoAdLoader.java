/*
 * Loads reward videos through a RewardVideoManager built for the configured preferred URL, and
 * wraps the manager in an ExternalRewardAd. requestAd builds both, binds the callbacks with
 * bindAd, calls showAd, and then reports onAdRequest. onLoadedFromCache rebinds a cached ad with a
 * null listener. The no-argument onAdVideoStart callback and onAdLoadFailed serve the load
 * listener, and each other callback forwards its AdInfo to a dispatch method on the wrapper.
 */
package com.to.adsdk.extends_.anythink;

import android.content.Context;

import androidx.annotation.NonNull;

import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.wrap.reward.ExternalRewardAd;
import com.to.base.common.Logger;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import rewardvideo.sdk.manager.RewardVideoEventListener;
import rewardvideo.sdk.manager.RewardVideoManager;

/**
 * 激励视频加载
 */
public class AtRewardVideoAdLoader extends AtBaseAdLoader<ExternalRewardAd> {
    private static final String TAG7 = "ToATRewardVideoAdLoader";

    public AtRewardVideoAdLoader(Context context, AdEntry config, AdLoadListener<ExternalRewardAd> listener) {
        super(context, config, listener);
    }

    @Override
    protected void onLoadedFromCache(ExternalRewardAd t) {
        Logger.logInfo("ToSdk", TAG7, "onAdLoadedFromCache", getRequestId());
        bindAd(t, null);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        Context context = this.context;
        String source = config.getPreferredUrl();
        // A new manager is created per request from config.getPreferredUrl.
        final RewardVideoManager manager = new RewardVideoManager(context, source);

        final ExternalRewardAd ad = new ExternalRewardAd(manager, this.config);
        // Binding happens before showAd, so callbacks raised from that call are received.
        bindAd(ad, listener);
        manager.showAd();
        // The request event is reported last, with a result that has no mediation AdInfo.
        listener.onAdRequest(createResult());
    }

    @Override
    protected void loadFromPlatform(Context context, AdEntry config, AdLoadListener listener) {
        // The platform path delegates to AdManager.loadAd.
        AdManager.getInstance().loadAd(context, config, listener);
    }

    private void bindAd(ExternalRewardAd ad, AdLoadListener listener) {
        // A null ad, or an ad without a manager, leaves nothing bound.
        if (null == ad) {
            return;
        }
        final RewardVideoManager manager = ad.getAdWrapper();
        if (null == manager) return;
        manager.setAdListener(new RewardVideoEventListener() {
            // This callback and the three after it log, then pass their AdInfo to one dispatch
            // method on the wrapper.
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                Logger.logInfo("ToSdk", TAG7, "onRewardedVideoAdClosed", getRequestId());
                ad.dispatchClose(adInfo);
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                Logger.logInfo("ToSdk", TAG7, "onRewardedVideoAdPlayStart", getRequestId());
                ad.dispatchShow(adInfo);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Logger.logInfo("ToSdk", TAG7, "onRewardedVideoAdPlayClicked", getRequestId());
                ad.dispatchAdClicked(adInfo);
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Logger.logInfo("ToSdk", TAG7, "onReward", getRequestId());
                ad.dispatchRewardVerify(adInfo);
            }

            @Override
            public void onAdLoadFailed(final AdError2 adError2) {
                Logger.logInfo("ToSdk", TAG7, "onRewardedVideoAdFailed", getRequestId(), adError2.getDescription());
                // The error is copied, and with a cached binding (null listener) the failure is
                // only logged.
                AdError2 error = new AdError2(adError2);
                AdInfo params = createResult();
                if (null != listener) {
                    listener.onAdError(error, params);
                }
            }

            @Override
            public void onAdVideoStart() {
                Logger.logInfo("ToSdk", TAG7, "onRewardedVideoAdLoaded from network", getRequestId());
                // In preload mode the listener is removed once loaded, until onLoadedFromCache
                // binds again.
                if (isPreload()) {
                    manager.setAdListener(null);
                }
                // The mediation AdInfo comes from manager.getAdStatus().getAdInfo() at the moment
                // of loading.
                listener.onAdLoaded(ad, createResult(manager.getAdStatus().getAdInfo()), false);
            }

            @Override
            public void onAdVideoEnd(AdInfo adInfo) {
                Logger.logInfo("ToSdk", TAG7, "onRewardedVideoAdPlayEnd", getRequestId());
                ad.dispatchClick(adInfo);
            }

            @Override
            public void onAdShowFailed(AdError2 adError2, AdInfo adInfo) {
                Logger.logInfo("ToSdk", TAG7, "onRewardedVideoAdPlayFailed", getRequestId(), adError2.getDescription());
                // A play failure reaches the wrapper with both the error and the AdInfo, never the
                // load listener.
                ad.dispatchError(adError2, adInfo);
            }

        });

    }

}
