// Stand-in for AnyThink's ATSplashAd (app.sdk.splash.api in this tree; an ad SDK that no registry
// serves): loads a splash for a placement. A placement the ad plan names fills with the plain
// placeholder, shown in the container with a Skip button; any other fails. Callbacks arrive on the
// main thread, after the call that asked for them.
package app.sdk.splash.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.Map;

import adstub.StandInAds;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public class ATSplashAd {

    private final Activity activity;
    private final String placementId;
    private final ATSplashAdListener listener;
    private AdInfo loaded;

    public ATSplashAd(Activity activity, String placementId, Object defaultAdSource, ATSplashAdListener listener, int timeoutMillis) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (StandInAds.knows(placementId)) {
                loaded = new AdInfo.Builder().setNetwork(0, placementId, 0, 0).build();
                listener.onAdLoaded();
            } else {
                listener.onNoAdError(new AdError2(1, "4001", "no fill for placement " + placementId));
            }
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    /** The loaded ad's status. */
    public Status getAdInfo() {
        return new Status(loaded);
    }

    public void show(Activity activity, ViewGroup container) {
        AdInfo info = loaded;
        loaded = null;
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(StandInAds.placeholder(activity, "Splash"), new FrameLayout.LayoutParams(-1, -1));
        Button skip = new Button(activity);
        skip.setText("Skip");
        frame.addView(skip, new FrameLayout.LayoutParams(-2, -2));
        frame.getChildAt(0).setOnClickListener(v -> listener.onAdClick(info));
        skip.setOnClickListener(v -> {
            container.removeView(frame);
            listener.onAdDismiss(info);
        });
        container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow(info);
    }

    /** What is known of a placement's ad. */
    public static class Status {
        private final AdInfo info;

        Status(AdInfo info) {
            this.info = info;
        }

        /** The info of the network's ad. */
        public AdInfo getAdSourceId() {
            return info;
        }
    }
}
