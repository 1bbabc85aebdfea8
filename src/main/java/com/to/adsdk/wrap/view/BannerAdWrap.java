/*
 * Adapts an ATBannerView to ViewAdWrap. Banner lifecycle callbacks become event reports through
 * AtAdLoader and calls on the BannerDispatcher and ViewEventListener set on the wrapper. Each
 * report method sends its event under config's current action id. reportLoadFailed swaps in a
 * fresh id only while it reports, whereas reportAutoRefreshed keeps its fresh id. destroy tears
 * the view down at once and delays the removal notice by a second.
 */
package com.to.adsdk.wrap.view;

import android.content.Context;
import android.os.Handler;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import app.callback.AdResponse;
import com.anythink.banner.api.ATBannerView;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.AtAdLoader;
import com.to.base.common.Logger;

public class BannerAdWrap extends ViewAdWrap<ATBannerView> {

    private static final String TAG = "ATBannerAdWrap";

    public BannerAdWrap(Context context, ATBannerView view, AdEntry adLoadConfig) {
        super(context, view, adLoadConfig);
    }

    @Override
    public boolean isValid() {
        // Ready only when the view exists and import__5 returns a non-null response whose isReady
        // is true; every other case gives false.
        if (view != null) {
            AdResponse response = view.import__5();
            if (response != null) {
                return response.isReady();
            }
        }
        return false;
    }

    /**
     * An auto refresh puts a new banner on screen at once, so its request, load and show are
     * reported together. The fresh action id is not restored, so this wrapper's later events
     * carry it.
     */
    public void reportAutoRefreshed(AdInfo sdkAd, AdInfo response) {
        if (adListener != null) {
            adListener.onAdClicked(sdkAd);
        }
        config.setAction(AdDotReporter.generateId());
        trackEvent("9000000038", null);
        trackEvent("9000000039", response);
        trackEvent("9000000041", response);
    }

    /**
     * Reports the show event first, then calls onBannerShown on the dispatcher and notifyLoaded
     * for the view event listener.
     */
    public void reportShown(AdInfo sdkAd, AdInfo response) {
        trackEvent("9000000041", response);
        if (this.adListener != null) {
            this.adListener.onBannerShown(sdkAd);
        }
        notifyLoaded(sdkAd);
    }

    /**
     * Reports the click event, then calls onAdReloaded on the dispatcher and notifyError, in that
     * order.
     */
    public void reportClick(AdInfo sdkAd, AdInfo response) {
        trackEvent("9000000042", response);
        if (this.adListener != null) {
            this.adListener.onAdReloaded(sdkAd);
        }
        notifyError(sdkAd);
    }

    /**
     * Reports the close event, then calls onAdRefreshed on the dispatcher and onAdClosed on the
     * view event listener.
     */
    public void reportClosed(AdInfo sdkAd, AdInfo response) {
        trackEvent("9000000043", response);
        if (this.adListener != null) {
            this.adListener.onAdRefreshed(sdkAd);
        }
        notifyClosed();
    }

    @Override
    public void destroy() {
        if (view != null) {
            view.class__4();
        }
        // The runnable reads adListener when it runs, a second later, not when it is posted; the
        // no-argument Handler binds to the calling thread's looper.
        if (adListener != null) {
            // Notify removal a second after the view was torn down
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.logInfo("ToSdk", TAG, "onBannerRemoved", getSlotId());
                    adListener.onBannerClosed(buildAdRequest(null));
                }
            }, 1000);
        }

    }

    public void reportLoadFailed(AdError2 error, AdInfo rawRequest) {
        if (this.adListener != null) {
            this.adListener.onAdLoaded(new AdError2(error), rawRequest);
        }
        // Report the failed request under a fresh action id, then restore the previous one
        String actionUrl = config.getActionUrl();
        config.setAction(AdDotReporter.generateId());
        trackEvent("9000000038", null);
        // The fallback request is made while the fresh id is set, so it shares that id with the
        // event just reported.
        AtAdLoader.getInstance().requestDefaultAd("12", config, error);
        config.setAction(actionUrl);
    }

    public void reportError(AdError2 error, AdInfo rawAdObject) {
        if (this.adListener != null) {
            this.adListener.onAdAttached(new AdError2(error), rawAdObject);
        }
    }

    /**
     * Every event routes through requestAdWithCallback with the fixed code "12" and this wrapper's
     * shared config, so it carries whatever action id config holds at call time.
     */
    public void trackEvent(String event, AdInfo rawRequest) {
        AtAdLoader.getInstance().requestAdWithCallback(event, "12", config, rawRequest);
    }

    private AdInfo buildAdRequest(AdInfo rawResponse) {
        return AtAdLoader.getInstance().buildAdInfo(getCodeId(), getSlotId(), getAppId(), rawResponse);
    }
}
