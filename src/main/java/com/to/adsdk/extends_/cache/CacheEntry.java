/*
 * Holds a loaded ad through a SoftReference, together with its AdInfo and creation time. getAd
 * gives null once the ad is collected, and BaseAdLoader treats that as invalid and evicts the
 * entry.
 */
package com.to.adsdk.extends_.cache;

import core.sdk.ad.AdInfo;

import java.lang.ref.SoftReference;

public class CacheEntry<T> {
    public SoftReference<T> adRef; //缓存的广告物料
    public AdInfo adInfo; //广告传给上层的数据
    public long cachedAt;

    public CacheEntry(T ad, AdInfo adInfo) {
        this.adRef = new SoftReference<>(ad);
        this.adInfo = adInfo;
        this.cachedAt = System.currentTimeMillis();
    }

    protected T getAd() {
        return this.adRef != null ? this.adRef.get() : null;
    }
}
