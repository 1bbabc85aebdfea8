/*
 * Wraps a TTNativeExpressAd shown as an interstitial. The constructor binds the interaction
 * listener and then renders the ad. show stores the callback and displays the ad. Clicks and
 * exposures are forwarded to the callback and reported through TTAdLoader.
 */
package com.to.adsdk.wrap.interstitial;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.TTAdLoader;

import core.sdk.ad.AdInfo;
import ad.interstitial.InterstitialCallback;

/**
 * 穿山甲：插屏广告
 */
public class TemplateAdWrap extends AdWrap {
    private TTNativeExpressAd ad;

    /**
     * Assigned in show; the bound listener reads it as each event arrives, so events before show
     * are only reported.
     */
    private InterstitialCallback listener;
    public TemplateAdWrap(AdEntry entry, TTNativeExpressAd ad) {
        super(entry);
        this.ad = ad;

        // Binding comes before render so the listener is in place before any render result is
        // delivered.
        bindListener(ad);
        this.ad.render();
    }

    @Override
    public boolean isValid() {
        // Validity needs only a non-null ad, not a finished render.
        return ad != null;
    }

    public AdInfo buildAdResult() {
        return TTAdLoader.buildAdParams(getCodeId(), getSlotId(), getAppId());
    }

    @Override
    public void show(Activity activity, InterstitialCallback listener) {
        this.listener = listener;
        if (ad != null) {
            // Display does not wait for any render callback.
            ad.showInteractionExpressAd(activity);
        }
    }

    private void bindListener(TTNativeExpressAd ad){
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                if (listener != null) {
                    listener.onInterstitialClicked(buildAdResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int i) {
                if (listener != null) {
                    listener.onInterstitialShown(buildAdResult());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {

            }
        });
    }

    private void reportEvent(String event) {
        // Each report carries "13" and this wrapper's entry.
        TTAdLoader.getInstance().reportLoadEvent(event, "13", config);
    }
}
