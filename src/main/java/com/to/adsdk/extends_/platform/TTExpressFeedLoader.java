/*
 * Loads one native express feed ad through TTAdNative and turns the SDK callbacks into calls on
 * the AdLoadListener that BaseAdLoader passes to requestAd. An SDK error becomes an AdError2 of
 * type 3, with the numeric code as a string. A loaded list yields a TTNativeAdWrap around its
 * first ad, delivered with fromCache false. loadFromPlatform hands the config to
 * AdManager.preloadAd.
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
import com.to.adsdk.nativead.TTNativeAdWrap;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.base.common.Logger;

import java.util.List;

public class TTExpressFeedLoader extends AdLoaderBase<TTNativeAdWrap> {
    private static final String TAG12 = "ToTTNativeExpressAdLoader";

    public TTExpressFeedLoader(Context context, AdEntry config, AdLoadListener callback) {
        super(context, config, callback);
    }

    @Override
    protected void requestAd(@NonNull final AdLoadListener callback) {
        // The code id is getRequestId(). config.getSlotType() and config.getWeight() are passed as
        // the accepted width and height of the express view, and one ad is asked for.
        AdSlot build = new AdSlot.Builder()
                .setCodeId(getRequestId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(this.config.getSlotType(), this.config.getWeight()).setImageAcceptedSize(640, 320).build();
        TTAdNative createAdNative = TTAdSdk.getAdManager().createAdNative(this.context);
        Logger.logInfo("ToSdk", TAG12, "开始加载 原生广告", getRequestId());
        createAdNative.loadNativeExpressAd(build, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String str) {
                        Logger.logError("ToSdk", TTExpressFeedLoader.TAG12, "loadNativeExpressAd onAdError", i, str, TTExpressFeedLoader.this.getRequestId());
                        callback.onAdError(new AdError2(3, String.valueOf(i), str), TTExpressFeedLoader.this.buildLoadResult());
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        Logger.logInfo("ToSdk", TTExpressFeedLoader.TAG12, "loadNativeExpressAd onNativeAdLoad", TTExpressFeedLoader.this.getRequestId());
                        // Only the first ad of the list is wrapped; it is given this loader's
                        // config.
                        TTNativeExpressAd tTNativeExpressAd = list.get(0);
                        TTNativeAdWrap ttNativeExpressAdWrap = new TTNativeAdWrap(TTExpressFeedLoader.this.config, tTNativeExpressAd);
                        callback.onAdLoaded(ttNativeExpressAdWrap, TTExpressFeedLoader.this.buildLoadResult(), false);
                    }
                }
        );
        // Called after the load has been issued. In BaseAdLoader this marks the key as in flight
        // and starts the load timer. Each callback here carries a fresh AdInfo from
        // buildLoadResult.
        callback.onAdRequest(buildLoadResult());
    }

    @Override
    protected void loadFromPlatform(Context context, AdEntry config, AdLoadListener callback) {
        AdManager.getInstance().preloadAd(context, config, callback);
    }

}
