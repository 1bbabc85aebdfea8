/*
 * Bridges the ShowCallback events of one displayed ad to tracking and to the AdListener that
 * ShowInternalTask passes in. Most events read the ad's tracking info, record it through the
 * extends$return or extends$continue helpers and then notify the listener. A null adapter skips
 * the tracking, and a null listener skips the notification. onAdStart stores two start times, and
 * onAdClose uses them to report how long the ad was open.
 */
package app.ad.interstitial.impl;

import android.os.SystemClock;

import com.anythink.core.common.class_.extends__2;
import com.anythink.core.common.class_.final__2;
import com.anythink.core.common.extends$continue;
import com.anythink.core.common.extends$return;
import com.anythink.core.common.final$volatile;

import app.ad.interstitial.callback.InterstitialAdBase;
import app.ad.interstitial.callback.ShowCallback;
import app.ad.interstitial.listener.AdListener;
import app.ad.interstitial.listener.ExtendedAdListener;
import app.callback.AdErrorFactory;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public final class ShowCallbackAdapter implements ShowCallback {
    AdListener listener;
    InterstitialAdBase adapter;

    /**
     * Both stay 0 until onAdStart runs; onAdClose checks startTimeMillis against 0 to decide
     * whether to send a duration.
     */
    long startTimeMillis;
    /**
     * The duration sent on close is elapsedRealtime minus this value, which stays right even if
     * the wall clock changes while the ad is open.
     */
    long startElapsedRealtime;

    public ShowCallbackAdapter(InterstitialAdBase adapter, AdListener listener) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onAdShow() {
        if (adapter != null) {
            final$volatile trackingInfo = adapter.getTrackingInfo();
            extends$return.import__8(extends__2.implements__2().class__4()).import__9(9, trackingInfo);
            if (listener != null) {
                listener.onAdShown(AdInfo.fromAd(adapter));
            }
        }
    }

    @Override
    public void onAdClose() {
        if (adapter != null) {
            final$volatile trackingInfo = adapter.getTrackingInfo();
            com.anythink.core.common.return_.extends__2.import__10(trackingInfo, final__2.final__3.final__4, final__2.final__3.switch__4, "");
            // Without an earlier onAdStart only the close is recorded. With a start at 10000 ms
            // and a close at 25000 ms of elapsed time, the reported duration is 15000 ms.
            if (startTimeMillis != 0) {
                extends$continue.import__22(trackingInfo, false, startTimeMillis, System.currentTimeMillis(), SystemClock.elapsedRealtime() - startElapsedRealtime);
            }
            extends$continue.import__10(trackingInfo, false);
            // Errors during teardown are swallowed so that the listener below is still called
            // after clearImpressionListener and destory.
            try {
                adapter.clearImpressionListener();
                adapter.destory();
            } catch (Throwable th) {
            }
            if (listener != null) {
                listener.onAdVideoEnd(AdInfo.fromAd(adapter));
            }
        }
    }

    @Override
    public void onAdStart() {
        // The start times are stored even when adapter is null.
        startTimeMillis = System.currentTimeMillis();
        startElapsedRealtime = SystemClock.elapsedRealtime();
        if (adapter != null) {
            final$volatile trackingInfo = adapter.getTrackingInfo();
            com.anythink.core.common.return_.extends__2.import__10(trackingInfo, final__2.final__3.long__4, final__2.final__3.switch__4, "");
            extends$return.import__8(extends__2.implements__2().class__4()).import__10(trackingInfo, adapter.getmUnitgroupInfo());
        }
        // Unlike the show and click handlers, this call also happens when adapter is null, and
        // AdInfo.fromAd then receives null.
        if (listener != null) {
            listener.onAdClicked(AdInfo.fromAd(adapter));
        }
    }

    @Override
    public void onAdClick() {
        if (adapter != null) {
            final$volatile trackingInfo = adapter.getTrackingInfo();
            extends$return.import__8(extends__2.implements__2().class__4()).import__9(8, trackingInfo);
            if (listener != null) {
                listener.onAdVideoStart(AdInfo.fromAd(adapter));
            }
        }
    }

    @Override
    public void onAdVideoEnd() {
        if (adapter != null) {
            final$volatile trackingInfo = adapter.getTrackingInfo();
            com.anythink.core.common.return_.extends__2.import__10(trackingInfo, final__2.final__3.finally__4, final__2.final__3.switch__4, "");
            extends$return.import__8(extends__2.implements__2().class__4()).import__9(6, trackingInfo);
        }
        // Reached whether or not adapter is set, so the tracking above is the only part that needs
        // the ad.
        if (listener != null) {
            listener.onAdClosed(AdInfo.fromAd(adapter));
        }
    }

    @Override
    public void onDeeplinkCallback(boolean success) {
        // Only listeners that also implement ExtendedAdListener hear deep-link results, and
        // success is passed on as the status flag.
        if (listener != null && listener instanceof ExtendedAdListener) {
            ((ExtendedAdListener) listener).onAdStatusChanged(AdInfo.fromAd(adapter), success);
        }
    }

    @Override
    public void onAdShowFailed(String code, String msg) {
        // Each show failure is wrapped in an AdError2 with the fixed code "4006" that keeps the
        // ad's own code and message.
        AdError2 error = AdErrorFactory.create("4006", code, msg);
        if (adapter != null) {
            // The failure is recorded in tracking only when adapter is set, but the listener is
            // told in either case.
            extends$continue.class__4(adapter.getTrackingInfo(), error);
        }
        if (listener != null) {
            listener.onAdShowError(error);
        }
    }

}
