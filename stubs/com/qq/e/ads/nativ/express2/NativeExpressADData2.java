// Stand-in for GDT (com.qq.e), an ad network SDK that no registry serves: only the members this
// project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a plain
// placeholder ad, any other fails through onNoAD/onError. Callbacks arrive on the main thread.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;

import adstub.StandInAds;

/** A template ad: the placeholder view; a tap on it is a click, a long press closes it. */
public class NativeExpressADData2 {
    private final Context context;
    private AdEventListener listener;
    private View adView;

    NativeExpressADData2(Context context) {
        this.context = context;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void render() {
        adView = StandInAds.placeholder(context, "Ad");
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        adView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onAdClosed();
            }
            return true;
        });
        if (listener != null) {
            listener.onRenderSuccess();
            listener.onExposed();
        }
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        listener = null;
    }
}
