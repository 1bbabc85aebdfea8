/*
 * Callback contract for an ad load: the request being issued, an ad loaded (with a flag telling
 * whether it came from the cache), or an error.
 */
package com.to.adsdk.extends_.cache;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public interface AdLoadListener<T> {
    void onAdRequest(AdInfo adInfo);  // 发起广告请求

    void onAdLoaded(T ad, AdInfo adInfo, boolean fromCache);  // 广告加载成功，T 为传递的对象

    void onAdError(AdError2 error, AdInfo adInfo);  // 错误信息返回
}
