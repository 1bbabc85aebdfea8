/*
 * Loads native feed ads with an import__2 object created from the request id and a switch__2
 * callback. Each loaded ad is wrapped in a new ATNativeAdWrap. requestAd builds the object, passes
 * it a size map through import__5, calls finally__4, and then reports onAdRequest. On success the
 * callback reads the nativeAd field, so that field must hold the object built in the same request.
 */
package com.to.adsdk.extends_.anythink;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.nativead.api.switch__2;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.nativead.ATNativeAdWrap;
import com.to.base.common.Logger;

import java.util.HashMap;
import java.util.Map;

import core.sdk.ad.AdError2;

/**
 * 信息流广告加载
 */
public class AtNativeAdLoader extends AtBaseAdLoader<ATNativeAdWrap> {
    private static final String TAG8 = "ToATNativeAdLoader";

    /**
     * Reassigned by each requestAd call and read inside the success callback.
     */
    private com.anythink.nativead.api.import__2 nativeAd;

    public AtNativeAdLoader(Context context, AdEntry config, AdLoadListener<ATNativeAdWrap> listener) {
        super(context, config, listener);
    }

    @Override
    protected void requestAd(@NonNull final AdLoadListener listener) {
        nativeAd = new com.anythink.nativead.api.import__2(context, getRequestId(),
                new switch__2() {
                    @Override
                    public void import__6() {
                        Logger.logInfo("ToSdk", TAG8, "loadNativeAd onNativeAdLoaded", getRequestId());
                        // A fresh wrapper is built on each success, and the result merges the
                        // AdInfo from nativeAd.import__7().import__5().
                        ATNativeAdWrap ad = new ATNativeAdWrap(nativeAd, config);
                        listener.onAdLoaded(ad, createResult(nativeAd.import__7().import__5()), false);
                    }

                    @Override
                    public void import__5(AdError2 adError) {
                        Logger.logError("ToSdk", TAG8, "loadNativeAd onNativeAdLoadFail",
                                adError.getCode(), adError.getMessage(), getRequestId());
                        // Failures log the code and message, then pass a copied error and a result
                        // without mediation AdInfo.
                        listener.onAdError(new AdError2(adError), createResult());
                    }
                });
        Logger.logInfo("ToSdk", TAG8, "ATNativeAdWrap", config.getSlotType(), config.getWeight());
        // Example: slot type 600 and weight 0 give key_width 600, key_height 0, tt_image_height 0
        // and gdtad_height -2 (WRAP_CONTENT), while weight 300 adds only the two key entries.
        Map<String, Object> map = new HashMap<>();
        map.put("key_width", config.getSlotType());
        map.put("key_height", config.getWeight());
        if (config.getWeight() == 0) {
            map.put("tt_image_height", 0);
            map.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The size map is supplied before finally__4 is invoked.
        nativeAd.import__5(map);
        nativeAd.finally__4();

        listener.onAdRequest(createResult());
    }

    @Override
    protected void loadFromPlatform(Context context, AdEntry config, AdLoadListener listener) {
        // The platform path delegates to AdManager.preloadAd.
        AdManager.getInstance().preloadAd(context, config, listener);
    }

}
