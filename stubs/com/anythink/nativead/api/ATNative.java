// Stand-in for AnyThink's ATNative (an ad SDK that no registry serves): loads one native ad for a
// placement. A placement the ad plan names fills with a plain placeholder ad; any other fails.
// Callbacks arrive on the main thread, after the call that asked for them.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import adstub.StandInAds;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import long_.long_.finally_.long_.class__2;
import long_.long_.finally_.long_.long__2;

public class ATNative {

    private final Context context;
    private final String placementId;
    private final switch__2 listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private NativeAd ad;

    public ATNative(Context context, String placementId, switch__2 listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Sets the local extras (view size). */
    public void import__5(Map<String, Object> extra) {
        localExtra = extra == null ? new HashMap<>() : extra;
    }

    /** Requests an ad. */
    public void finally__4() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StandInAds.knows(placementId)) {
                ad = new NativeAd(context, new class__2(new AdInfo.Builder().setNetwork(0, placementId, 0, 0)));
                if (listener != null) {
                    listener.import__6();
                }
            } else if (listener != null) {
                listener.import__5(new AdError2(1, "4001", "no fill for placement " + placementId));
            }
        });
    }

    /** The status of the placement. */
    public long__2 import__7() {
        return new long__2(ad != null, ad == null ? null : ad.info);
    }

    /** Takes the loaded ad; null when none is ready. */
    public NativeAd class__4() {
        NativeAd taken = ad;
        ad = null;
        return taken;
    }
}
