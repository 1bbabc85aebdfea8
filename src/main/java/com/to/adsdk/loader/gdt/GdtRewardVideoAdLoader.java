/*
 * Loads a GDT reward video. A GdtRewardVideoAd wrapper is created first, the SDK's RewardVideoAD
 * is attached to it, and loadAD starts the request. On success, the wrapper is delivered to the
 * helper listener. The SDK's show, reward, click, completion and close events are then forwarded
 * into the wrapper with one shared AdInfo. Errors reach the helper listener as an AdError2 of type
 * 3.
 */
package com.to.adsdk.loader.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.wrap.reward.GdtRewardVideoAd;
import com.to.base.common.Logger;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

import java.util.Map;

/**
 * 1 create RewardVideoAD； 2 调用 loadAD
 */
public class GdtRewardVideoAdLoader extends GdtAdLoaderBase<GdtRewardVideoAd> {
    private static final String logTag = "ToGDTRewardVideoAdLoader";

    public GdtRewardVideoAdLoader(Context activity, AdEntry task, AdLoadListener listener) {
        super(activity, task, listener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener helpListener) {
        final GdtRewardVideoAd rewardVideoAd = new GdtRewardVideoAd(config);
        // Built once, so the loaded callback and every lifecycle event report the same AdInfo;
        // onError builds a new one instead.
        final AdInfo adInfo = buildAdInfo();

        RewardVideoAD realAd = new RewardVideoAD(context, getRequestId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger.logInfo("ToSdk", logTag, "loadRewardVideoAd onRewardVideoAdLoad", getRequestId());
                helpListener.onAdLoaded(rewardVideoAd, adInfo, false);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                // A single SDK show event drives both the shown and the play-start notifications,
                // in that order.
                rewardVideoAd.onAdShown(adInfo);
                rewardVideoAd.onAdPlayStart(adInfo);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                rewardVideoAd.onAdReward(adInfo);
            }

            @Override
            public void onADClick() {
                rewardVideoAd.onAdClicked(adInfo);
            }

            @Override
            public void onVideoComplete() {
                rewardVideoAd.onAdPlayEnd(adInfo);
            }

            @Override
            public void onADClose() {
                rewardVideoAd.onAdClosed(adInfo);
            }

            @Override
            public void onError(AdError error) {
                Logger.logError("ToSdk", logTag, "loadRewardVideoAd onAdError", error.getErrorCode(), error.getErrorMsg(), getRequestId());
                helpListener.onAdError(new AdError2(3, String.valueOf(error.getErrorCode()), error.getErrorMsg()), buildAdInfo());
            }
        });

        // Attached before loadAD, so the wrapper passed on in onADLoad already holds the SDK ad.
        rewardVideoAd.setRewardVideoAd(realAd);

        realAd.loadAD();

        helpListener.onAdRequest(buildAdInfo());
    }

    @Override
    protected void loadFromPlatform(Context activity, AdEntry task, AdLoadListener adLoadListener) {
        // The same AdManager.loadAd call that GdtAdLoader.loadInterstitialAd makes when the SDK
        // fails to initialise.
        AdManager.getInstance().loadAd(activity, task, adLoadListener);
    }
}
