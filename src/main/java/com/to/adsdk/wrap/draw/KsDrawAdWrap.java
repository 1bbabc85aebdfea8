/*
 * Wraps a KsDrawAd so callers can render it through the DrawAdListener contract. render binds an
 * interaction listener to the ad, gets the draw view synchronously and hands it to the caller at
 * once, so success is reported before any show event. The interaction callbacks share the stored
 * listener and view with render. They report show and click events through AdDotReporter and
 * forward clicks with the rendered view.
 */
package com.to.adsdk.wrap.draw;

import android.content.Context;
import android.view.View;

import core.sdk.ad.AdError2;
import com.kwad.sdk.api.KsDrawAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdEntry;
import com.to.base.common.Logger;
import com.to.tosdk.SdkConfig2;

public class KsDrawAdWrap extends DrawAdWrap {

    private static final String TAG = "KSDrawVideoAdWrap";
    /**
     * Stays null until getDrawView returns in render; the click callback forwards whatever value
     * it holds at that moment.
     */
    private View view;
    private DrawAdListener listener;
    private KsDrawAd ad;

    public KsDrawAdWrap(KsDrawAd ad, AdEntry config) {
        super(config);
        this.ad = ad;
    }

    @Override
    public boolean isValid() {
        // Validity depends only on whether an ad object was supplied at construction.
        return ad != null;
    }

    @Override
    public void render(Context context, DrawAdListener listener) {
        Logger.logInfo("ToSdk", TAG, "renderView", getAdSource(), getSlotId());
        // With no ad, the failure goes straight to the listener with code 1, and nothing is stored
        // or bound.
        if (this.ad == null) {
            if (listener != null) {
                listener.onRenderFail(new AdError2(1, "ad is empty", "ad is empty"));
            }
            return;
        }
        // Stored before binding so the interaction callbacks read the current listener; a later
        // render call replaces it for all callbacks.
        this.listener = listener;
        // Binding comes before getDrawView so the callbacks are in place by the time the view
        // exists.
        bindInteractionListener(ad);

        view = this.ad.getDrawView(context);

        // Success is reported synchronously with the view from getDrawView; after the null check
        // there is no failure path.
        if (listener != null) {
            listener.onRenderSuccess(view);
        }
    }

    /**
     * Only show and click are reported and forwarded; the video playback callbacks only log.
     */
    private void bindInteractionListener(KsDrawAd ad) {
        ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {

            @Override
            public void onAdClicked() {
                Logger.logInfo("ToSdk", TAG, "onAdClicked", getAdSource(), getSlotId());
                // The click is reported before forwarding, so it is recorded even when no listener
                // is set.
                trackEvent("9000000042");
                if (listener != null) {
                    listener.onAdClicked(view);
                }
            }


            @Override
            public void onAdShow() {
                Logger.logInfo("ToSdk", TAG, "onAdShow", getAdSource(), getSlotId());
                trackEvent("9000000041");
            }

            @Override
            public void onVideoPlayEnd() {
                Logger.logInfo("ToSdk", TAG, "onVideoPlayEnd", getAdSource(), getSlotId());
            }

            @Override
            public void onVideoPlayError() {
                Logger.logInfo("ToSdk", TAG, "onVideoPlayError", getAdSource(), getSlotId());
            }

            @Override
            public void onVideoPlayPause() {
                Logger.logInfo("ToSdk", TAG, "onVideoPlayPause", getAdSource(), getSlotId());
            }

            @Override
            public void onVideoPlayResume() {
                Logger.logInfo("ToSdk", TAG, "onVideoPlayResume", getAdSource(), getSlotId());
            }

            @Override
            public void onVideoPlayStart() {
                Logger.logInfo("ToSdk", TAG, "onVideoPlayStart", getAdSource(), getSlotId());
            }
        });
    }

    /**
     * Builds a fresh SdkConfig2 for each event from this wrapper's code, slot, source and app ids
     * plus fixed send and ad type codes, then reports it.
     */
    private void trackEvent(String action) {
        SdkConfig2 config = new SdkConfig2.Builder()
                .codeId(getCodeId())
                .eventId(action)
                .sendType("15")
                .adType("28")
                .slotId(getSlotId()).adSource(getAdSource())
                .setAppId(getAppId()).build();
        AdDotReporter.reportAdDot(config);
    }
}
