package com.lanlevio.cleaner.function.ad;

import android.view.View;

import com.lanlevio.cleaner.constant.AdScene;

import ad.nativead.NativeAdView;
import ad.nativead.NativeListener;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

/**
 * A screen's listener for the native ad of one scene. The facade's events arrive here under the
 * names the screens use; a screen overrides the ones it needs.
 */
public abstract class AdListener extends NativeListener {

    protected final AdScene adScene;

    public AdListener(AdScene adScene) {
        this.adScene = adScene;
    }

    @Override
    public void onAdRendered(View view) {
        onAdViewReady(view);
        onAdLoaded(view);
        onAdExposed(view);
    }

    @Override
    public void onAdClicked(View view) {
        onAdClick(view);
        onAdClicked();
    }

    @Override
    public void onAdError(AdError2 adError) {
        onAdFailed(adError);
    }

    @Override
    public void onAdReady(NativeAdView adView, AdInfo adInfo, boolean isLocalAd) {
        onAdLoaded(adView, adInfo, isLocalAd);
        onNativeAdReady(adView, adInfo, isLocalAd);
    }

    @Override
    public void onAdClosed() {
        onAdClosed(null);
    }

    /** The ad's view is ready to go into the screen. */
    public void onAdViewReady(View adView) {
    }

    public void onAdExposed(View adView) {
    }

    /** The ad's view, rendered. */
    public void onAdLoaded(View adView) {
    }

    public void onAdLoaded(NativeAdView adView, AdInfo adInfo, boolean fromCache) {
    }

    public void onNativeAdReady(NativeAdView adView, AdInfo adInfo, boolean fromCache) {
    }

    public void onAdFailed(AdError2 adError) {
    }

    public void onAdClick(View view) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed(View adView) {
    }
}
