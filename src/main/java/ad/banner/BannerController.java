/*
 * Declares callbacks for a banner load result and a banner ready to show.
 */
package ad.banner;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public interface BannerController {

    void onBannerLoaded(AdError2 adError, AdInfo adInfo);

    void onBannerReady(BannerAdView2 bannerView, AdInfo adInfo);

}
