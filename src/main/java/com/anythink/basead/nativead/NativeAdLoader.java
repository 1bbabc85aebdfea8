/*
 * Starts a base load. Once the ad is cached, it wraps the loaded source and config in a
 * ThirdStageLoader and hands that to the caller's NativeAdLoadListener; failures are forwarded as
 * AdError2.
 */
package com.anythink.basead.nativead;

import android.content.Context;

import com.anythink.basead.callback.AdLoadListener;
import com.anythink.basead.callback.NativeAdLoadListener;
import com.anythink.core.common.model.AdConfig;

import core.sdk.ad.AdError2;

/**
 * 自渲染广告素材加载
 */
public final class NativeAdLoader extends BaseAd {

    public NativeAdLoader(Context context, int i, AdConfig config) {
        super(context, i, config);
    }


    public final void loadAd(final NativeAdLoadListener listener) {
        super.startLoad(new AdLoadListener() {
            @Override
            public final void onAdDataLoaded() {
            }

            @Override
            public final void onAdCacheLoaded() {
                // Success is reported only at the cache-loaded stage. The ThirdStageLoader is
                // built even when there is no listener, from the context, adSource and adConfig
                // fields inherited from BaseAd.
                ThirdStageLoader adLoader = new ThirdStageLoader(context, adSource, adConfig);
                if (listener != null) {
                    listener.onNativeAdLoaded(adLoader);
                }
            }

            @Override
            public final void onAdLoadFailed(AdError2 error) {
                if (listener != null) {
                    listener.onNativeAdLoadError(error);
                }
            }
        });
    }
}
