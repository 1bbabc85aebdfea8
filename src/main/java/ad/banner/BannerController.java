package ad.banner;

import app.sdk.ad.AdError2;
import app.sdk.ad.AdInfo;

/**
 * Hooks for the result of loading a banner and for the banner view becoming ready.
 */
public interface BannerController {

    void onBannerLoaded(AdError2 adError, AdInfo adInfo);

    void onBannerReady(BannerAdView2 bannerView, AdInfo adInfo);

}
