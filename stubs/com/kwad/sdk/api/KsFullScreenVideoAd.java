// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only the members
// this project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a
// plain placeholder ad, any other fails through onError. Callbacks arrive on the main thread.
package com.kwad.sdk.api;

import android.app.Activity;

import adstub.StandInAds;

/** A full-screen video, shown over the activity until the user closes it. */
public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean enabled = true;

    public boolean isAdEnable() {
        return enabled;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, Object playConfig) {
        enabled = false;
        StandInAds.showFullScreen(activity, "Video", v -> listener.onAdClicked(), () -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
        listener.onVideoPlayStart();
    }
}
