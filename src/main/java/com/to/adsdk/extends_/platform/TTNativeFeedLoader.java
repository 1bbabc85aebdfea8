/*
 * Loads one feed ad through TTAdNative.loadFeedAd with no express size, and wraps the first
 * returned ad in TtNativeAdWrap, which also takes the context. Both a platform error and a null or
 * empty list reach onAdError as an AdError2 of type 3. BaseAdLoader therefore clears the in-flight
 * key and may fall back to the next config item. loadFromPlatform uses AdManager.preloadAd.
 */
package com.to.adsdk.extends_.platform;

import android.content.Context;

import androidx.annotation.NonNull;

import core.sdk.ad.AdError2;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.nativead.TtNativeAdWrap;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.base.common.Logger;

import java.util.List;

public class TTNativeFeedLoader extends AdLoaderBase<TtNativeAdWrap> {
    private static final String TAG11 = "ToTTNativeFeedAdLoader";

    public TTNativeFeedLoader(Context context, AdEntry config, AdLoadListener callback) {
        super(context, config, callback);
    }

    @Override
    protected void requestAd(@NonNull final AdLoadListener callback) {
        TTAdNative createAdNative = TTAdSdk.getAdManager().createAdNative(this.context);
        // Only the image size, 640x320, is set, with one ad asked for; the code id is
        // getRequestId().
        AdSlot build = new AdSlot.Builder()
                .setCodeId(getRequestId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320).build();
        createAdNative.loadFeedAd(build, new TTAdNative.FeedAdListener() {
            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                Logger.logDebug("ToSdk", TTNativeFeedLoader.TAG11, "loadFeedAd onFeedAdLoad", TTNativeFeedLoader.this.getRequestId());
                // A null or empty list is reported through onAdError so the key leaves flight.
                if (list == null || list.isEmpty()) {
                    // The empty code string and the fixed message mark an empty result, as opposed
                    // to an error code sent by the platform.
                    callback.onAdError(new AdError2(3, "", "empty feed ad list"), TTNativeFeedLoader.this.buildLoadResult());
                    return;
                }
                TTFeedAd tTFeedAd = list.get(0);
                // Only the first feed ad is used; it is given the context and this loader's
                // config.
                TtNativeAdWrap ttNativeAdWrap = new TtNativeAdWrap(TTNativeFeedLoader.this.context, TTNativeFeedLoader.this.config, tTFeedAd);
                callback.onAdLoaded(ttNativeAdWrap, TTNativeFeedLoader.this.buildLoadResult(), false);
            }

            @Override
            public void onError(int i, String str) {
                Logger.logError("ToSdk", TTNativeFeedLoader.TAG11, "loadFeedAd onAdError", i, str, TTNativeFeedLoader.this.getRequestId());
                callback.onAdError(new AdError2(3, String.valueOf(i), str), TTNativeFeedLoader.this.buildLoadResult());
            }
        });
        // Called once the feed load has been issued. This starts BaseAdLoader's duration timer and
        // marks the key as in flight until one of the callbacks above runs.
        callback.onAdRequest(buildLoadResult());
    }

    @Override
    protected void loadFromPlatform(Context context, AdEntry config, AdLoadListener callback) {
        AdManager.getInstance().preloadAd(context, config, callback);
    }
}
