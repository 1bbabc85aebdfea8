// Stand-in for GDT (com.qq.e), an ad network SDK that no registry serves: only the members this
// project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a plain
// placeholder ad, any other fails through onNoAD/onError. Callbacks arrive on the main thread.
package com.qq.e.ads.nativ;

import java.util.List;

import com.qq.e.comm.util.AdError;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
