/*
 * Wraps an ATNative holder as an AdEventSink. render takes a NativeAd from the holder once,
 * attaches event listeners to it and draws it into a reused ATNativeAdView through a
 * NativeAdRenderer. It then hands that view to the caller's NativeAdListener. Impression, click
 * and close callbacks go to reportEvent, which marks each report by whether the renderer has set
 * the exposed flag. The pause, resume and destroy hooks only forward to the NativeAd, so they do
 * nothing until render has fetched one.
 */
package com.to.adsdk.nativead;

import android.content.Context;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.AtAdLoader;
import com.to.base.common.Logger;
import com.to.tosdk.SdkConfig2;
import core.sdk.ad.AdError2;

public class ATNativeAdWrap extends AdEventSink {

    public static final String TAG = "ATNativeAdWrap";
    private ATNativeAdView adView;
    private ATNative adHolder;
    private NativeAd nativeAd;
    /**
     * Info object kept from the last class__5 callback, so that a close, which comes from the
     * renderer with no info of its own, can be reported with it; null until class__5 runs.
     */
    private long_.long_.finally_.long_.class__2 adInfo;

    public ATNativeAdWrap(ATNative adHolder, AdEntry adEntry) {
        super(adEntry);
        this.adHolder = adHolder;
    }

    @Override
    public boolean isValid() {
        // Returns the long__4() result of adHolder.import__7(); false when either the holder or
        // that result is null.
        if (adHolder != null) {
            long_.long_.finally_.long_.long__2 atAdStatusInfo = adHolder.import__7();
            if (atAdStatusInfo != null) {
                return atAdStatusInfo.long__4();
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        if (nativeAd != null) {
            nativeAd.finally__5();
        }
    }

    @Override
    public void onResume() {
        if (nativeAd != null) {
            nativeAd.final__5();
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.import__13();
        }
    }

    @Override
    public void render(Context context, NativeAdListener listener) {
        Logger.logInfo("ToSdk", TAG, "renderView", config, adHolder == null);
        boolean ready = isValid();
        // The NativeAd is taken from the holder only on the first render that passes isValid;
        // later renders reuse it and register fresh listeners on it.
        if (ready && nativeAd == null) {
            // 获取广告素材
            nativeAd = adHolder.class__4();
        }
        if (ready && nativeAd != null) {
            Logger.logInfo("ToSdk", TAG, "mNativeAd not null");
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void class__5(ATNativeAdView ad, long_.long_.finally_.long_.class__2 info) {
                    adInfo = info;
                    reportEvent("9000000041", info);
                }

                @Override
                public void import__7(ATNativeAdView view, long_.long_.finally_.long_.class__2 entity) {
                    reportEvent("9000000042", entity);
                    if (listener != null) {
                        listener.onAdClick(view);
                    }
                }

                @Override
                public void class__4(ATNativeAdView nativeAdView) {

                }

                @Override
                public void import__5(ATNativeAdView nativeAdView) {

                }

                @Override
                public void onAdVideoProgress(ATNativeAdView nativeAdView, int i) {

                }
            });
            // One ATNativeAdView is kept across renders, so only the context of the first render
            // is used to build it.
            if (adView == null) {
                adView = new ATNativeAdView(context);
            }
            // A new renderer per render: its onAdRendered sets the exposed flag that reportEvent
            // reads, and its onAdClose reports with the adInfo saved by class__5.
            NativeAdRenderer adRender = new NativeAdRenderer(context, nativeAd, config);
            adRender.setListener(new NativeAdRenderer.RenderCallback() {

                @Override
                public void onAdRendered() {
                    setExposed(true);
                }

                @Override
                public void onAdClose() {
                    reportEvent("9000000043", adInfo);
                    if (listener != null) {
                        listener.onDislike();
                    }
                }
            });
            // A failure inside renderAdView is only logged; prepare and onAdReady still run
            // afterwards with whatever the renderer managed to build.
            try {
                nativeAd.renderAdView(adView, adRender);
            } catch (Exception e) {
                Logger.logError("ToSdk", TAG, "renderAdView", e);
                e.printStackTrace();
            }
            // The clickable views come from the renderer's style and are null when renderAdView
            // took the template branch or the factory returned no style.
            nativeAd.prepare(adView, adRender.getAdViews(), null);
            if (listener != null) {
                listener.onAdReady(adView, position);
            }
        } else {
            // Reached when isValid is false or the holder returned no NativeAd; the caller then
            // gets an AdError2 through onAdLoaded instead of onAdReady.
            Logger.logError("ToSdk", TAG, "renderAdView error");
            if (listener != null) {
                listener.onAdLoaded(new AdError2(1,
                        "-9991", "ad render error"));
            }
        }
    }

    private void reportEvent(String eventId, long_.long_.finally_.long_.class__2 entity) {
        // The user id carries "2" only once the renderer has marked the ad exposed; before that it
        // is null.
        String userId = getExposed() ? "2" : null;
        SdkConfig2 config = AtAdLoader.getInstance()
                .buildRequest(eventId, "11", this.config, entity)
                .userId(userId).build();
        AtAdLoader.getInstance().reportEvent(config);
    }
}
