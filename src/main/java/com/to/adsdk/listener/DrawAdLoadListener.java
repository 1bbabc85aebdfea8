/*
 * Load result callbacks for draw ads: success hands over the DrawAdWrap, failure the error and its
 * AdInfo.
 */
package com.to.adsdk.listener;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import com.to.adsdk.wrap.draw.DrawAdWrap;

public interface DrawAdLoadListener {

    void onAdLoaded(DrawAdWrap adapter);

    /**
     * 广告加载失败
     *
     * @param adError 错误
     */
    void onAdFailed(AdError2 adError, AdInfo adInfo);
}
