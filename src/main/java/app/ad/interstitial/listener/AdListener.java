/*
 * Callbacks an app implements to hear about an interstitial's load, display, clicks, video and
 * close; most of them carry the ad's AdInfo.
 */
package app.ad.interstitial.listener;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public interface AdListener {

    /**
     * 加载失败
     *
     * @param adError 错误信息
     */
    void onAdLoadFailed(AdError2 adError);

    void onAdClosed(AdInfo it);

    void onAdClicked(AdInfo it);

    void onAdShowError(AdError2 it);

    void onAdDismissed();

    void onAdVideoStart(AdInfo it);

    void onAdVideoEnd(AdInfo it);

    void onAdShown(AdInfo it);

}
