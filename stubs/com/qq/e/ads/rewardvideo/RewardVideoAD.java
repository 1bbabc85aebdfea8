// Stand-in for GDT (com.qq.e), an ad network SDK that no registry serves: only the members this
// project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a plain
// placeholder ad, any other fails through onNoAD/onError. Callbacks arrive on the main thread.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import java.util.HashMap;

import android.app.Activity;

import adstub.StandInAds;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

/** A reward video: the reward is earned when the user closes it. */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private VideoAdValidity validity = VideoAdValidity.NONE_CACHE;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.later(() -> {
            if (StandInAds.knows(posId)) {
                validity = VideoAdValidity.VALID;
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(AdError.noFill(posId));
            }
        });
    }

    public VideoAdValidity checkValidity() {
        return validity;
    }

    public void showAD(Activity activity) {
        validity = VideoAdValidity.SHOWED;
        StandInAds.showFullScreen(activity, "Video", v -> listener.onADClick(), () -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
    }
}
