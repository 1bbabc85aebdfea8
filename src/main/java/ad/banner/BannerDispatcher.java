/*
 * Supplies empty default handlers for banner events, so a subclass overrides only what it needs.
 * BannerAdView2 sets it as the listener on each ad it binds.
 */
package ad.banner;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public class BannerDispatcher {

    public void onAdReloaded(AdInfo adInfo) {

    }

    public void onBannerClosed(AdInfo adInfo) {

    }

    public void onBannerShown(AdInfo adInfo) {

    }

    public void onAdRefreshed(AdInfo adInfo) {

    }

    public void onAdAttached(AdError2 adError, AdInfo adInfo) {

    }

    public void onAdLoaded(AdError2 adError, AdInfo adInfo) {

    }

    public void onAdBound(BannerAdView2 bannerView, AdInfo adInfo, boolean isLocalAd) {

    }

    public void onAdClicked(AdInfo adInfo) {

    }

}
