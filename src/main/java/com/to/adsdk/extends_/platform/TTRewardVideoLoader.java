/*
 * Requests one interaction express ad through TTAdNative.loadInteractionExpressAd, with an
 * accepted size equal to the screen in dp, and wraps the first returned ad in TemplateAdWrap. An
 * SDK error and a null or empty list both reach onAdError as an AdError2 of type 3; the list case
 * uses an empty code. So each SDK callback here ends in either onAdLoaded or onAdError on the
 * BaseAdLoader callback. loadFromPlatform uses AdManager.fetchAd.
 */
package com.to.adsdk.extends_.platform;

import android.content.Context;

import androidx.annotation.NonNull;

import core.sdk.ad.AdError2;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.wrap.interstitial.TemplateAdWrap;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.base.common.Logger;
import com.to.base.common.ScreenUtils;

import java.util.List;

public class TTRewardVideoLoader extends AdLoaderBase<TemplateAdWrap> {
    private static final String TAG10 = "ToTTInterstitialExpressAdLoader";

    /**
     * The constructor takes a typed listener, but BaseAdLoader stores it as a raw AdLoadListener.
     */
    public TTRewardVideoLoader(Context context, AdEntry config, AdLoadListener<TemplateAdWrap> callback) {
        super(context, config, callback);
    }

    @Override
    protected void requestAd(@NonNull final AdLoadListener callback) {
        // The code id is getRequestId(), and the express size is the screen's pixel width and
        // height converted with ScreenUtils.px2dp; one ad is asked for.
        AdSlot build = new AdSlot.Builder()
                .setCodeId(getRequestId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtils.px2dp(ScreenUtils.screenWidth), ScreenUtils.px2dp(ScreenUtils.screenHeight)).setImageAcceptedSize(640, 320).build();
        TTAdNative createAdNative = TTAdSdk.getAdManager().createAdNative(this.context);
        createAdNative.loadInteractionExpressAd(build, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String str) {
                Logger.logError("ToSdk", "ToTTInterstitialExpressAdLoader", "loadInteractionExpressAd onAdError", i, str, TTRewardVideoLoader.this.getRequestId());
                callback.onAdError(new AdError2(3, String.valueOf(i), str), TTRewardVideoLoader.this.buildLoadResult());
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is reported through onAdError.
                if (list == null || list.size() == 0) {
                    Logger.logError("ToSdk", "ToTTInterstitialExpressAdLoader", "loadInteractionExpressAd empty list", TTRewardVideoLoader.this.getRequestId());
                    // Reporting the empty list as an error clears the in-flight key in
                    // BaseAdLoader, and lets it try the next config item or tell the listener.
                    callback.onAdError(new AdError2(3, "", "empty ad list"), TTRewardVideoLoader.this.buildLoadResult());
                    return;
                }
                Logger.logInfo("ToSdk", "ToTTInterstitialExpressAdLoader", "loadInteractionExpressAd onNativeExpressAdLoad", TTRewardVideoLoader.this.getRequestId());
                // Only the first ad is used, matching the single ad asked for in the slot.
                TTNativeExpressAd tTNativeExpressAd = list.get(0);
                TemplateAdWrap templateAdWrap = new TemplateAdWrap(TTRewardVideoLoader.this.config, tTNativeExpressAd);
                callback.onAdLoaded(templateAdWrap, TTRewardVideoLoader.this.buildLoadResult(), false);
            }
        });
        // Called after the load has been issued; BaseAdLoader marks the key as in flight and
        // records the start time here.
        callback.onAdRequest(buildLoadResult());
    }

    @Override
    protected void loadFromPlatform(Context context, AdEntry config, AdLoadListener callback) {
        // Reached from BaseAdLoader on a cached queue item, or when a failed load still has a next
        // config item.
        AdManager.getInstance().fetchAd(context, config, callback);
    }

}
