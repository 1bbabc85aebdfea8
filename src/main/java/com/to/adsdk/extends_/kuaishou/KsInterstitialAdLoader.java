/*
 * Requests full-screen video ads from the KsAdSDK load manager, using a scene built from getPosId.
 * The first ad returned is wrapped in a KsFullScreenVideoWrap and handed to the load listener. The
 * load call is issued before onAdRequest is reported.
 */
package com.to.adsdk.extends_.kuaishou;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.wrap.interstitial.KsFullScreenVideoWrap;
import com.to.base.common.Logger;

import java.util.List;

import core.sdk.ad.AdError2;

public class KsInterstitialAdLoader extends KsBaseAdLoader<KsFullScreenVideoWrap> {
    private static final String TAG4 = "ToKSInterstitialAdLoader";

    public KsInterstitialAdLoader(Context context, AdEntry config, AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        final KsScene kSceneScreenVideo = new KsScene.Builder(getPosId()).build();

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(kSceneScreenVideo, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger.logDebug("ToSdk", TAG4, "loadInterstitialAd", "onError", i, s, getRequestId());
                // The SDK's int error code becomes the string code of an AdError2 whose first
                // argument is 3, and the message is passed through.
                listener.onAdError(new AdError2(3, String.valueOf(i), s),
                        createResult());
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                Logger.logDebug("ToSdk", TAG4, "loadInterstitialAd", "onFullScreenVideoAdLoad");
                // Only the first ad is used; a null or empty list triggers neither onAdLoaded nor
                // onAdError.
                if (null != list && list.size() > 0) {
                    KsFullScreenVideoAd fullScreenVideoAd = list.get(0);
                    listener.onAdLoaded(new KsFullScreenVideoWrap(fullScreenVideoAd, config),
                            createResult(), false);
                }
            }
        });
        // Reported right after the load call is issued, with ids-only result data.
        listener.onAdRequest(createResult());
    }

    @Override
    protected void loadFromPlatform(Context context, AdEntry config, AdLoadListener listener) {
        // The platform path delegates to AdManager.fetchAd.
        AdManager.getInstance().fetchAd(context, config, listener);
    }
}
