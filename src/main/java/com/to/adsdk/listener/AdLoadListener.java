package com.to.adsdk.listener;

import app.core.ad.AdError2;
import app.core.ad.AdInfo;
import com.to.adsdk.wrap.draw.DrawAdWrap;

/**
 * Callback for draw ad loading; a failure also passes the AdInfo it concerns, not just the error.
 */
public interface AdLoadListener {

    void onAdLoaded(DrawAdWrap adapter);

    /**
     * 广告加载失败
     *
     * @param adError 错误
     */
    void onAdFailed(AdError2 adError, AdInfo adInfo);
}
