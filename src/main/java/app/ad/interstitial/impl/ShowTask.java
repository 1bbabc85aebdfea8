/*
 * Runs the bookkeeping for one show after showWithListener posts it. It points the ad at the
 * Activity, fills the tracking info with the loader's strictfp__4, the placement string and the
 * entry time, and registers the pending ad. It then posts ShowInternalTask, which makes the actual
 * internalShow call.
 */
package app.ad.interstitial.impl;

import android.app.Activity;

import com.anythink.core.common.extends$return;
import com.anythink.core.common.final$continue;
import com.anythink.core.common.final$volatile;
import com.anythink.core.common.thread.extends__2;
import com.anythink.core.common.thread.throw_;

import app.ad.interstitial.callback.InterstitialAdBase;
import app.ad.interstitial.listener.AdListener;

final class ShowTask implements Runnable {
    final Activity activity;
    final AdListener listener;
    final String placementId;
    final final$continue pendingAd;
    final InterstitialAdLoader loader;

    ShowTask(InterstitialAdLoader loader, final$continue pendingAd, Activity activity, String placementId, AdListener listener) {
        this.loader = loader;
        this.pendingAd = pendingAd;
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        InterstitialAdBase adapter = (InterstitialAdBase) pendingAd.extends__4();
        // A null activity leaves whatever context the ad already holds, and the show still goes
        // ahead.
        if (activity != null) {
            adapter.refreshActivityContext(activity);
        }

        final$volatile trackingInfo = pendingAd.extends__4().getTrackingInfo();
        long enterTime = System.currentTimeMillis();
        // Without tracking info the field updates and the throw_ record are skipped, yet
        // import__11 below still receives that null.
        if (trackingInfo != null) {
            trackingInfo.f = loader.strictfp__4;
            trackingInfo.m = placementId;
            trackingInfo.volatile__3(extends__2.import__6(trackingInfo.switch__6(), trackingInfo.throws__2(), enterTime));
            throw_.import__9(loader.class__4, trackingInfo);
        }
        com.anythink.core.common.import__2.import__5().import__13(loader.class__4, pendingAd);
        extends$return.import__8(loader.class__4).import__11(13, trackingInfo, pendingAd.extends__4().getmUnitgroupInfo(), enterTime);

        // The display is handed to a separate posted task through implements__2().import__16, the
        // same method the manager uses to deliver listener calls.
        com.anythink.core.common.class_.extends__2.implements__2().import__16(new ShowInternalTask(this, adapter));
    }
}
