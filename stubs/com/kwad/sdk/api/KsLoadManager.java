// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only the members
// this project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a
// plain placeholder ad, any other fails through onError. Callbacks arrive on the main thread.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import adstub.StandInAds;

public class KsLoadManager {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onRequestResult(int count);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRequestResult(int count);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String message);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onRequestResult(int count);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private static final int NO_FILL = 40003;

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        StandInAds.later(() -> {
            if (!scene.known()) {
                listener.onError(NO_FILL, "no fill for placement " + scene.posId);
                return;
            }
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        StandInAds.later(() -> {
            if (!scene.known()) {
                listener.onError(NO_FILL, "no fill for placement " + scene.posId);
                return;
            }
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        StandInAds.later(() -> {
            if (!scene.known()) {
                listener.onError(NO_FILL, "no fill for placement " + scene.posId);
                return;
            }
            listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd()));
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        StandInAds.later(() -> {
            if (!scene.known()) {
                listener.onError(NO_FILL, "no fill for placement " + scene.posId);
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }
}
