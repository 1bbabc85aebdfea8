// Stand-in for GDT (com.qq.e), an ad network SDK that no registry serves: only the members this
// project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a plain
// placeholder ad, any other fails through onNoAD/onError. Callbacks arrive on the main thread.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);

    void onVideoStop();

    void onVideoClicked();
}
