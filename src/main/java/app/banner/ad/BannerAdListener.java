/*
 * Callbacks for a banner's load result and its show, click, close and deeplink events. Each one
 * starts with a boolean flag, and onAdDeeplink's second boolean is the value passed to
 * BannerEventTracker.onDeeplinkCallback.
 */
package app.banner.ad;

import app.banner.callback.BannerAdUnit;
import core.sdk.ad.AdError2;

public interface BannerAdListener {
    void onAdClick(boolean z, BannerAdUnit bannerAdUnit);

    void onAdLoadFailed(boolean z, AdError2 adError);

    void onAdClose(boolean z, BannerAdUnit bannerAdUnit);

    void onAdLoaded(boolean z);

    void onAdDeeplink(boolean z, BannerAdUnit bannerAdUnit, boolean z2);

    void onAdShow(boolean z, BannerAdUnit bannerAdUnit);
}
