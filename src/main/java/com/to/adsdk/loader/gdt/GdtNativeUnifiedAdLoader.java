/*
 * Requests one self-rendered native ad through NativeUnifiedAD with the request id. The first
 * result is wrapped in GdtNativeAdWrap and handed to the helper listener. No ad becomes an
 * AdError2 of type 3 with the SDK's code and message. As for express ads, the fallback goes
 * through AdManager.preloadAd.
 */
package com.to.adsdk.loader.gdt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.nativead.GdtNativeAdWrap;
import com.to.base.common.Logger;

import core.sdk.ad.AdError2;

import java.util.List;

/**
 * 加载自定义渲染广告
 */
public class GdtNativeUnifiedAdLoader extends GdtAdLoaderBase<GdtNativeAdWrap> {
    private static final String logTag = "ToGDTNativeUnifiedAdLoader";

    public GdtNativeUnifiedAdLoader(Context activity, AdEntry task, AdLoadListener listener) {
        super(activity, task, listener);
    }

    @Override
    protected void requestAd(@NonNull final AdLoadListener helpListener) {
        NativeUnifiedAD nativeUnifiedAD2 = new NativeUnifiedAD(context, getRequestId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Logger.logDebug("ToSdk", logTag, "onADLoaded");
                // loadData(1) asks for a single ad, so only the first element is used. A null or
                // empty list produces no callback.
                if (list != null && !list.isEmpty()) {
                    helpListener.onAdLoaded(new GdtNativeAdWrap(config, list.get(0)), buildAdInfo(), false);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.logDebug("ToSdk", logTag, "onNoAD");
                helpListener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), buildAdInfo());
            }
        });

        nativeUnifiedAD2.loadData(1);

        // Reported right after loadData is issued, with a freshly built AdInfo.
        helpListener.onAdRequest(buildAdInfo());
    }

    @Override
    protected void loadFromPlatform(Context activity, AdEntry task, AdLoadListener adLoadListener) {
        AdManager.getInstance().preloadAd(activity, task, adLoadListener);
    }
}
