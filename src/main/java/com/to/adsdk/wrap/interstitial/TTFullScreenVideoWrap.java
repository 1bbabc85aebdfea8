/*
 * Wraps a loaded TTFullScreenVideoAd as an interstitial. The interaction listener is bound once in
 * the constructor and reads the listener field when each event arrives, so show only has to store
 * the callback and start the video. Shown, click and close events also send a report through
 * TTAdLoader; video completion is only forwarded.
 */
package com.to.adsdk.wrap.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.TTAdLoader;

import core.sdk.ad.AdInfo;
import ad.interstitial.InterstitialCallback;

/**
 * 穿山甲：全屏视频广告
 */
public class TTFullScreenVideoWrap extends AdWrap {
    private TTFullScreenVideoAd ad;

    /**
     * Read by the listener bound in the constructor; it stays null until show, so earlier events
     * are only reported.
     */
    private InterstitialCallback listener;
    public TTFullScreenVideoWrap(AdEntry entry, TTFullScreenVideoAd ad) {
        super(entry);
        this.ad = ad;
        // Binding here puts the SDK listener in place before any show, and repeated shows reuse it
        // with the newest callback.
        bindListener(ad);
    }

    @Override
    public boolean isValid() {
        // Checks only for a non-null ad; no SDK readiness state is consulted.
        return ad != null;
    }

    public AdInfo buildAdResult() {
        // Uses the static builder on TTAdLoader with this wrapper's code, slot and app ids.
        return TTAdLoader.buildAdParams(getCodeId(), getSlotId(), getAppId());
    }

    @Override
    public void show(Activity activity, InterstitialCallback listener) {
        this.listener = listener;
        if (ad != null) {
            ad.showFullScreenVideoAd(activity);
        }
    }

    private void bindListener(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onInterstitialShown(buildAdResult());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) {
                    listener.onInterstitialClicked(buildAdResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                // The close is reported before the callback is notified.
                reportEvent("9000000043");
                if (listener != null) {
                    listener.onInterstitialClosed(buildAdResult());
                }
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoEnded(buildAdResult());
                }

            }
        });
    }

    private void reportEvent(String event) {
        TTAdLoader.getInstance().reportLoadEvent(event, "13", config);
    }
}
