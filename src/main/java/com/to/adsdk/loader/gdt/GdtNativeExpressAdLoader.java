/*
 * Requests one template-rendered native ad from NativeExpressAD2 under the request id, sized from
 * the entry, with video options set before loading. The first ad returned is wrapped in a
 * GDTNativeAdWrap and passed to the helper listener. No ad becomes an AdError2 of type 3 that
 * carries the SDK's code and message. The fallback goes through AdManager.preloadAd.
 */
package com.to.adsdk.loader.gdt;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.nativead.GDTNativeAdWrap;
import com.to.base.common.Logger;

import core.sdk.ad.AdError2;

import java.util.List;

/**
 * 加载模板渲染信息流
 */
public class GdtNativeExpressAdLoader extends GdtAdLoaderBase<GDTNativeAdWrap> {
    private static final String logTag = "ToGDTNativeExpressAdLoader";

    public GdtNativeExpressAdLoader(Context activity, AdEntry task, AdLoadListener listener) {
        super(activity, task, listener);
    }

    @Override
    protected void requestAd(@NonNull final AdLoadListener helpListener) {
        NativeExpressAD2 adInstance = new NativeExpressAD2(context, getRequestId(), new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> nativeExpressADData2List) {
                Logger.logDebug("ToSdk", logTag, "onADLoaded");
                // Only the first ad is used, which matches the count of 1 requested in loadAd. A
                // null or empty list reaches no listener.
                if (nativeExpressADData2List != null && !nativeExpressADData2List.isEmpty()) {
                    helpListener.onAdLoaded(new GDTNativeAdWrap(config, nativeExpressADData2List.get(0)), buildAdInfo(), false);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.logDebug("ToSdk", logTag, "onNoAD");
                helpListener.onAdError(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), buildAdInfo());
            }
        });
        // A weight of 0 means no fixed height: weight 0 gives WRAP_CONTENT, while weight 320 gives
        // 320. The slot type is passed as the width.
        int nativeExpressAdHeight = config.getWeight() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : config.getWeight();
        adInstance.setAdSize(config.getSlotType(), nativeExpressAdHeight);

        VideoOption2.Builder builder = new VideoOption2.Builder();
        // Autoplay happens only on Wi-Fi and muted, while the detail page plays with sound.
        VideoOption2 adOption = builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0).build();
        adInstance.setVideoOption2(adOption);


        adInstance.loadAd(1);

        // The request is reported after loadAd has been called, using a freshly built AdInfo.
        helpListener.onAdRequest(buildAdInfo());
    }

    @Override
    protected void loadFromPlatform(Context activity, AdEntry task, AdLoadListener adLoadListener) {
        AdManager.getInstance().preloadAd(activity, task, adLoadListener);
    }
}
