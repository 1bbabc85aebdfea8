/*
 * Loads one full-screen video ad through TTAdNative, sized to the whole screen, and turns the SDK
 * callbacks into AdLoadListener calls for BaseAdLoader. An error becomes an AdError2 of type 3,
 * carrying the numeric code as a string. A loaded ad is wrapped in TTFullScreenVideoWrap with this
 * loader's config and delivered with fromCache false. loadFromPlatform goes through
 * AdManager.fetchAd rather than preloadAd.
 */
package com.to.adsdk.extends_.platform;

import android.content.Context;

import androidx.annotation.NonNull;

import core.sdk.ad.AdError2;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.wrap.interstitial.TTFullScreenVideoWrap;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.base.common.Logger;
import com.to.base.common.ScreenUtils;

public class TTFullScreenVideoLoader extends AdLoaderBase<TTFullScreenVideoWrap> {
    private static final String TAG13 = "ToTTInterstitialFullScreenAdLoader";

    public TTFullScreenVideoLoader(Context context, AdEntry config, AdLoadListener callback) {
        super(context, config, callback);
    }

    @Override
    protected void requestAd(@NonNull final AdLoadListener callback) {
        // Screen width and height in pixels are converted with ScreenUtils.px2dp for the accepted
        // express size, and the code id is getRequestId().
        AdSlot build = new AdSlot.Builder()
                .setCodeId(getRequestId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.px2dp(ScreenUtils.screenWidth), ScreenUtils.px2dp(ScreenUtils.screenHeight)).setImageAcceptedSize(640, 320).build();
        TTAdSdk.getAdManager().createAdNative(this.context).loadFullScreenVideoAd(build, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String str) {
                Logger.logError("ToSdk", TTFullScreenVideoLoader.TAG13, "loadAdFromPlatform onAdError", i, str, TTFullScreenVideoLoader.this.getRequestId());
                callback.onAdError(new AdError2(3, String.valueOf(i), str), TTFullScreenVideoLoader.this.buildLoadResult());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
                Logger.logInfo("ToSdk", TTFullScreenVideoLoader.TAG13, "loadAdFromPlatform onFullScreenVideoAdLoad", TTFullScreenVideoLoader.this.getRequestId());
                TTFullScreenVideoWrap tTFullScreenVideoWrap = new TTFullScreenVideoWrap(TTFullScreenVideoLoader.this.config, tTFullScreenVideoAd);
                callback.onAdLoaded(tTFullScreenVideoWrap, TTFullScreenVideoLoader.this.buildLoadResult(), false);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
        // Issued after the SDK load call. This is the point where BaseAdLoader marks the key as in
        // flight and records the start time used for the load duration.
        callback.onAdRequest(buildLoadResult());
    }

    @Override
    protected void loadFromPlatform(Context context, AdEntry config, AdLoadListener callback) {
        // Used by BaseAdLoader on a cached queue item, or when the config still has a next item
        // after an error.
        AdManager.getInstance().fetchAd(context, config, callback);
    }

}
