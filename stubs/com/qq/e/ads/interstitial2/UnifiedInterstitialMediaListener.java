// Stand-in for GDT (com.qq.e), an ad network SDK that no registry serves: only the members this
// project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a plain
// placeholder ad, any other fails through onNoAD/onError. Callbacks arrive on the main thread.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError error);

    void onVideoPageOpen();

    void onVideoPageClose();
}
