/*
 * Wraps an already loaded KsFullScreenVideoAd for display as an interstitial. Nothing is bound at
 * construction. Each show call attaches a new interaction listener that forwards play and page
 * events to the given callback and reports exposure, click and close through KsAdLoader, then
 * displays the ad.
 */
package com.to.adsdk.wrap.interstitial;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.KsAdLoader;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import ad.interstitial.InterstitialCallback;

public class KsFullScreenVideoWrap extends AdWrap {
    private KsFullScreenVideoAd ad;

    public KsFullScreenVideoWrap(KsFullScreenVideoAd ad, AdEntry config) {
        super(config);
        this.ad = ad;
    }

    @Override
    public boolean isValid() {
        // Needs both a non-null ad and the SDK's own enabled flag.
        return ad != null && ad.isAdEnable();
    }

    public AdInfo buildAdResult() {
        return KsAdLoader.getInstance().buildAdParams(getCodeId(), getSlotId(), getAppId());
    }

    @Override
    public void show(Activity activity, final InterstitialCallback callback) {
        if (ad != null) {
            // The listener is replaced on every show, so only the callback from the latest show
            // receives events.
            ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (callback != null) {
                        callback.onInterstitialClicked(buildAdResult());
                    }
                    reportEvent("9000000042");
                }

                @Override
                public void onPageDismiss() {
                    // The close is reported before the callback runs, so the report goes out even
                    // if the callback throws.
                    reportEvent("9000000043");
                    if (callback != null) {
                        callback.onInterstitialClosed(buildAdResult());
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    if (callback != null) {
                        // Both SDK integers become strings: the first is the code and the second
                        // the message, so (1, 2) gives code "1" and message "2".
                        callback.onVideoError(buildAdResult(), new AdError2(3, String.valueOf(i), String.valueOf(i1)));
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (callback != null) {
                        callback.onVideoEnded(buildAdResult());
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    if (callback != null) {
                        // Play start counts as exposure: one AdInfo is built and passed to both
                        // onInterstitialShown and onVideoStarted.
                        AdInfo result = buildAdResult();
                        callback.onInterstitialShown(result);
                        callback.onVideoStarted(result);
                    }
                    reportEvent("9000000041");
                }

                @Override
                public void onSkippedVideo() {

                }
            });
            // No extra display options are passed.
            ad.showFullScreenVideoAd(activity, null);
        }
    }

    private void reportEvent(String event) {
        KsAdLoader.getInstance().reportLoadEvent(event, "13", config);
    }
}
