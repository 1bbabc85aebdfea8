/*
 * Wraps a TTNativeExpressAd as an AdEventSink. The first render attaches interaction listeners,
 * plus download listeners for interaction type 4, and asks the ad to render. The view from
 * onRenderSuccess is cached, so later renders hand it straight to the listener. Show, click and
 * download milestones are sent through reportEvent, which packs the entry's ids into an SdkConfig2
 * for AdDotReporter. Pause and resume do nothing; destroy forwards to the ad.
 */
package com.to.adsdk.nativead;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdEntry;
import com.to.base.common.Logger;
import com.to.tosdk.SdkConfig2;
import app.core.ActivityStack;

public class TTNativeAdWrap extends AdEventSink {

    public static final String TAG = "TTNativeAdWrap";
    private TTNativeExpressAd ttAd;
    /**
     * Replaced on every render, so callbacks from a render already in progress go to the latest
     * listener.
     */
    private NativeAdListener listener;
    /**
     * Null until onRenderSuccess; once set, render reuses it instead of rendering again.
     */
    private View adView;
    /**
     * Makes id 44 go out only on the first onDownloadActive call, however many follow.
     */
    private boolean downloadStarted;

    public TTNativeAdWrap(AdEntry adEntry, TTNativeExpressAd ttAd) {
        super(adEntry);
        this.ttAd = ttAd;
    }

    /**
     * Returns -1 when there is no ad.
     */
    public int getImageMode() {
        return ttAd == null ? -1 : ttAd.getImageMode();
    }

    @Override
    public void destroy() {
        if (ttAd != null) ttAd.destroy();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void render(Context context, NativeAdListener listener) {
        this.listener = listener;
        // A second render before onRenderSuccess finds adView still null, so it binds listeners
        // again and renders again.
        if (adView == null) {
            // With no ad and no cached view, render returns silently and the listener hears
            // nothing.
            if (ttAd == null) return;
            bindAdListeners(ttAd);
            ttAd.render();
        } else {
            if (listener != null) {
                listener.onAdReady(adView, this.position);
            }
        }
    }

    private void bindAdListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.logInfo("ToSdk", TAG, "onAdClicked");
                if (listener != null) {
                    listener.onAdClick(view);
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.logInfo("ToSdk", TAG, "onAdShow");
                reportEvent("9000000041");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged; the listener is not told.
                Logger.logInfo("ToSdk", TAG, "onRenderFail", msg, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.logInfo("ToSdk", TAG, "onRenderSuccess", width, height);
                adView = view;
                // No context is stored here, so the white background colour is read through the
                // application's resources.
                adView.setBackgroundColor(ActivityStack.getApplication()
                        .getResources().getColor(android.R.color.white));
                if (listener != null) {
                    listener.onAdReady(adView, position);
                }
            }
        });
        // download listener only for download-type ads
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.logInfo("ToSdk", TAG, "onDownloadActive");
                if (!downloadStarted) {
                    downloadStarted = true;
                    reportEvent("9000000044");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.logInfo("ToSdk", TAG, "onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.logInfo("ToSdk", TAG, "onDownloadFailed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                reportEvent("9000000045");
                Logger.logInfo("ToSdk", TAG, "onDownloadFinished");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                reportEvent("9000000046");
                Logger.logInfo("ToSdk", TAG, "onInstalled");
            }

            @Override
            public void onIdle() {
                Logger.logInfo("ToSdk", TAG, "onIdle");
            }
        });
    }

    /**
     * The builder is filled as follows: code id in token, event id in appId, fixed "11" in
     * productId and "15" in channel, slot id in deviceId, ad source in serverHost and app id in
     * customData.
     */
    private void reportEvent(String eventId) {
        SdkConfig2 config = new SdkConfig2.Builder()
                .token(getCodeId())
                .appId(eventId)
                .productId("11")
                .channel("15")
                .deviceId(getSlotId())
                .serverHost(getAdSource())
                .customData(getAppId())
                .build();
        AdDotReporter.reportAdDot(config);
    }
}
