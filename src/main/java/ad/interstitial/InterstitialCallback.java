/*
 * Lists the events an interstitial ad reports while shown: click, show, close, and the start, end
 * or failure of its video.
 */
package ad.interstitial;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public interface InterstitialCallback {
    void onInterstitialClicked(AdInfo adInfo);

    void onInterstitialShown(AdInfo adInfo);

    void onInterstitialClosed(AdInfo adInfo);

    void onVideoStarted(AdInfo adInfo);

    void onVideoError(AdInfo adInfo, AdError2 adError);

    void onVideoEnded(AdInfo adInfo);
}
