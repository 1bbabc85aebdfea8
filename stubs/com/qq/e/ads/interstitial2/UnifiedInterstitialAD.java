// Stand-in for GDT (com.qq.e), an ad network SDK that no registry serves: only the members this
// project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a plain
// placeholder ad, any other fails through onNoAD/onError. Callbacks arrive on the main thread.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import adstub.StandInAds;
import com.qq.e.comm.util.AdError;

/** An interstitial, shown full screen over the activity; valid until it is shown. */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.later(() -> {
            if (StandInAds.knows(posId)) {
                valid = true;
                listener.onADReceive();
            } else {
                listener.onNoAD(AdError.noFill(posId));
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /** 1: an image ad. */
    public int getAdPatternType() {
        return 1;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public boolean isValid() {
        return valid;
    }

    public void show(Activity activity) {
        valid = false;
        StandInAds.showFullScreen(activity, "Ad", v -> listener.onADClicked(), listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }
}
