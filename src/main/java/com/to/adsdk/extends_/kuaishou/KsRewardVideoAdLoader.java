/*
 * Requests reward video ads from the KsAdSDK load manager, using a scene built from getPosId. The
 * first returned ad is wrapped in a KsRewardAd and passed to the load listener. onAdRequest is
 * reported after the load call is issued.
 */
package com.to.adsdk.extends_.kuaishou;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.wrap.reward.KsRewardAd;
import com.to.base.common.Logger;

import java.util.List;

import core.sdk.ad.AdError2;

public class KsRewardVideoAdLoader extends KsBaseAdLoader<KsRewardAd> {
    private static final String TAG5 = "ToKSRewardVideoAdLoader";

    public KsRewardVideoAdLoader(Context context, AdEntry config, AdLoadListener listener) {
        super(context, config, listener);
    }

    @Override
    protected void requestAd(@NonNull AdLoadListener listener) {
        final KsScene kSceneScreenVideo = new KsScene.Builder(getPosId()).build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(kSceneScreenVideo, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger.logDebug("ToSdk", TAG5, "loadRewardVideoAd", "onError", i, s, getRequestId());
                // The int code becomes a string inside an AdError2 whose first argument is 3, and
                // the result holds only the loader's ids.
                listener.onAdError(new AdError2(3, String.valueOf(i), s),
                        createResult());
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Only the first ad counts, and a null or empty list leaves the listener with no
                // load or error callback.
                if (null != list && list.size() > 0) {
                    KsRewardVideoAd rewardVideoAd = list.get(0);
                    listener.onAdLoaded(new KsRewardAd(rewardVideoAd, config), createResult(), false);
                }
            }

        });
        listener.onAdRequest(createResult());
    }

    @Override
    protected void loadFromPlatform(Context context, AdEntry config, AdLoadListener listener) {
        // The platform path delegates to AdManager.loadAd.
        AdManager.getInstance().loadAd(context, config, listener);
    }

}
