/*
 * Wraps a TTNativeExpressAd for the DrawAdListener contract. Unlike the KsDrawAd wrapper, render
 * only starts asynchronous rendering. It stores the listener, installs an express interaction
 * listener and calls ad.render(). The ad's own callbacks then report success with the rendered
 * view, or failure with code 3. Show and click events go through AdDotReporter with the same event
 * ids as the KsDrawAd wrapper but a different ad type code.
 */
package com.to.adsdk.wrap.draw;

import android.content.Context;
import android.view.View;

import core.sdk.ad.AdError2;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdEntry;
import com.to.base.common.Logger;
import com.to.tosdk.SdkConfig2;

public class TTDrawAdWrap extends DrawAdWrap {

    private static final String TAG = "TTDrawVideoAdWrap";
    private DrawAdListener listener;
    private TTNativeExpressAd ad;

    public TTDrawAdWrap(TTNativeExpressAd ad, AdEntry config) {
        super(config);
        this.ad = ad;
    }

    @Override
    public boolean isValid() {
        return ad != null;
    }

    @Override
    public void render(Context context, DrawAdListener listener) {
        Logger.logInfo("ToSdk", TAG, "renderView", getAdSource(), getSlotId());
        if (this.ad == null) {
            if (listener != null) {
                listener.onRenderFail(new AdError2(1, "ad is empty", "ad is empty"));
            }
            return;
        }
        // The callbacks read this field rather than the parameter, so a later render call
        // redirects events from earlier renders to the newer listener.
        this.listener = listener;
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.logInfo("ToSdk", TAG, "setExpressInteractionListener onAdClicked", getAdSource(), getSlotId());
                trackEvent("9000000042");
                if (TTDrawAdWrap.this.listener != null) {
                    TTDrawAdWrap.this.listener.onAdClicked(view);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.logInfo("ToSdk", TAG, "setExpressInteractionListener onAdShow", getAdSource(), getSlotId());
                trackEvent("9000000041");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.logError("ToSdk", TAG, "setExpressInteractionListener onRenderFail", getAdSource(), getSlotId());
                if (TTDrawAdWrap.this.listener != null) {
                    // The SDK's integer code becomes the string code and its message the detail;
                    // for example code 40 with message m gives AdError2(3, "40", m).
                    TTDrawAdWrap.this.listener.onRenderFail(new AdError2(3, String.valueOf(code), msg));
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.logInfo("ToSdk", TAG, "setExpressInteractionListener onRenderSuccess", width, height, getAdSource(), getSlotId());
                if (TTDrawAdWrap.this.listener != null) {
                    TTDrawAdWrap.this.listener.onRenderSuccess(view);
                }
            }

        });
        // Called only after the listener is installed, so no render result arrives unobserved; the
        // outcome comes only through the callbacks above.
        ad.render();
    }

    /**
     * Same report shape as the KsDrawAd wrapper except for the ad type code.
     */
    private void trackEvent(String action) {
        SdkConfig2 config = new SdkConfig2.Builder()
                .codeId(getCodeId())
                .eventId(action)
                .sendType("15")
                .adType("15")
                .slotId(getSlotId()).adSource(getAdSource())
                .setAppId(getAppId()).build();
        AdDotReporter.reportAdDot(config);
    }
}
