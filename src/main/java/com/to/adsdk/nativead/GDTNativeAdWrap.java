/*
 * Wraps a NativeExpressADData2 as an AdEventSink. render registers an event listener and asks the
 * ad data to render itself. On success the listener hands the rendered view to the
 * NativeAdListener, and exposure, click and close are forwarded to GdtAdLoader.requestAd with
 * fixed event ids. Pause and resume do nothing; destroy forwards to the ad data.
 */
package com.to.adsdk.nativead;

import android.content.Context;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.base.common.Logger;
import core.sdk.ad.AdInfo;

public class GDTNativeAdWrap extends AdEventSink {

    public static final String TAG = "GDTNativeAdWrap";
    private NativeExpressADData2 adData;
    /**
     * Overwritten on each render, so callbacks that fire later reach the most recent listener.
     */
    private NativeAdListener listener;

    public GDTNativeAdWrap(AdEntry adEntry, NativeExpressADData2 adData) {
        super(adEntry);
        this.adData = adData;
    }

    public AdInfo buildAdInfo() {
        return GdtAdLoader.getInstance().buildAdInfo(
                getCodeId(), getSlotId(), getAppId());
    }

    @Override
    public void destroy() {
        if (adData != null) adData.destroy();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void render(Context context, NativeAdListener listener) {
        // With no ad data, render returns without calling the listener at all, so the caller gets
        // neither a ready nor an error callback.
        if (adData == null) return;
        this.listener = listener;
        adData.setAdEventListener(new AdEventListener() {
            @Override
            public void onRenderSuccess() {
                Logger.logDebug("ToSdk", TAG, "onRenderSuccess: " + adData);
                if (GDTNativeAdWrap.this.listener != null) {
                    GDTNativeAdWrap.this.listener.onAdReady(adData.getAdView(), position);
                }
            }

            @Override
            public void onRenderFail() {
                // A render failure is only logged; the listener receives no failure callback.
                Logger.logDebug("ToSdk", TAG, "onRenderFail: " + adData);
            }

            @Override
            public void onExposed() {
                Logger.logDebug("ToSdk", TAG, "onExposed: " + adData);
                reportEvent("9000000041");
            }

            @Override
            public void onClick() {
                Logger.logDebug("ToSdk", TAG, "onClick: " + adData);
                reportEvent("9000000042");
            }

            @Override
            public void onAdClosed() {
                Logger.logDebug("ToSdk", TAG, "onAdClosed: " + adData);
                reportEvent("9000000043");
            }
        });
        adData.render();
    }

    private void reportEvent(String eventId) {
        GdtAdLoader.getInstance().requestAd(eventId, "11", config);
    }
}
