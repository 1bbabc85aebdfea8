// Stand-in for GDT (com.qq.e), an ad network SDK that no registry serves: only the members this
// project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a plain
// placeholder ad, any other fails through onNoAD/onError. Callbacks arrive on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import adstub.StandInAds;
import com.qq.e.comm.util.AdError;

/** A splash: the placeholder with a Skip button, shown in the container. */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StandInAds.later(() -> {
            if (StandInAds.knows(posId)) {
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            } else {
                listener.onNoAD(AdError.noFill(posId));
            }
        });
    }

    public void showAd(ViewGroup container) {
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(StandInAds.placeholder(activity, "Splash"), new FrameLayout.LayoutParams(-1, -1));
        Button skip = new Button(activity);
        skip.setText("Skip");
        frame.addView(skip, new FrameLayout.LayoutParams(-2, -2));
        frame.getChildAt(0).setOnClickListener(v -> listener.onADClicked());
        skip.setOnClickListener(v -> {
            container.removeView(frame);
            listener.onADDismissed();
        });
        container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        listener.onADExposure();
    }
}
