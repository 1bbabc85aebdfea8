// Stand-in for GDT (com.qq.e), an ad network SDK that no registry serves: only the members this
// project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a plain
// placeholder ad, any other fails through onNoAD/onError. Callbacks arrive on the main thread.
package com.qq.e.ads.nativ;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import adstub.StandInAds;
import com.qq.e.comm.util.AdError;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        StandInAds.later(() -> {
            if (!StandInAds.knows(posId)) {
                listener.onNoAD(AdError.noFill(posId));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData());
            }
            listener.onADLoaded(ads);
        });
    }
}
