/*
 * Loads ads per key through a cache that all loaders share. Each load first tries the cached ad
 * for the current config item, then any cached item in the config's queue, and only then joins a
 * running request or starts a new one. All instances share three static structures keyed as
 * appId#platform#id: the cache of loaded ads, the keys currently in flight, and a stack of loaders
 * waiting on an in-flight key. A subclass supplies requestAd, which calls onAdRequest when it
 * starts and then onAdLoaded or onAdError. The callback built in load keeps the shared state in
 * step and reports the events. loadFromPlatform is the subclass hook used when a cached queue item
 * is found, or when the next config item is tried after an error.
 */
package com.to.adsdk.extends_.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdEntry;
import com.to.adsdk.wrap.base.CachedAdWrap;
import com.to.base.common.Logger;
import com.to.base.network2.AdsConfig;
import com.to.tosdk.SdkConfig2;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public abstract class BaseAdLoader<T extends CachedAdWrap> {
    private static final String TAG = "ToBaseAdLoader";
    // 正在从广告平台加载中的缓存 key
    private static final Set<String> LOADING_IDS = new HashSet<>();
    /**
     * Holds ads kept by preload loads, or by loads with no listener, keyed like adKey. An entry is
     * removed when it is delivered from the cache, or when a lookup finds its ad collected or
     * invalid.
     */
    private static final Map<String, CacheEntry> CACHE = new HashMap<>();
    // 等待相同 key 加载完成的加载器
    private static final Stack<SoftReference<BaseAdLoader>> LOADER_STACK = new Stack<>();
    protected Context context;
    protected AdEntry config;
    protected AdLoadListener listener;
    /**
     * Built as appId#type#preferredUrl. This loader marks this key as in flight, stores its ad
     * under it, and is matched against waiting loaders by it.
     */
    private String adKey;
    /**
     * Set in onAdRequest and reset to 0 by reportLoaded; 0 means no start time is pending.
     */
    private long requestStartTime;

    public BaseAdLoader(Context context, AdEntry config, AdLoadListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
        // config must be assigned first, because buildCacheKey calls getAppId, which reads
        // this.config. Example: app id "a1", type "tt" and preferred URL "123" give "a1#tt#123"; a
        // null app id gives "null#tt#123".
        this.adKey = buildCacheKey(this.config.getType(), this.config.getPreferredUrl());
    }

    /**
     * Looks up the cache for config.currentItem and returns true on any valid hit. Only a
     * non-preload loader with a listener takes the ad: the ad gets the current config, passes
     * through onLoadedFromCache and is delivered with fromCache true, and the entry under adKey is
     * removed. In every other case the entry stays and the load simply ends.
     */
    private boolean tryLoadFromCache() {
        CacheEntry<T> value = getValidCache(this.config.currentItem);
        if (value == null) {
            return false;
        }
        CachedAdWrap adWrap = value.getAd();

        if (!isPreload() && this.listener != null) {
            Logger.logInfo("ToSdk", TAG, "checkLoadFromCache", "缓存回调", getRequestId());
            adWrap.setConfig(this.config);
            onLoadedFromCache((T) adWrap);
            this.listener.onAdLoaded(adWrap, value.adInfo, true);
            removeCache(this.adKey);
        }
        return true;
    }

    /**
     * 加载下一个广告
     */
    private void loadNextAdLoader() {
        BaseAdLoader loader = popAdLoader();
        if (loader != null) {
            Logger.logInfo("ToSdk", TAG, "checkToLoadNext", getRequestId());
            // The resumed loader runs load() again from the top, so it goes through the cache
            // checks before making any request of its own.
            loader.load();
        }
    }

    /**
     * Scans the stack from the top down and returns the newest waiting loader with the same adKey,
     * removing it; cleared references it passes are dropped. Example: with the stack [A(k1),
     * cleared, B(k2)] and key k1, B is checked and kept, the cleared entry is removed, then A is
     * removed and returned. Because removal at index i happens while counting down, the indices
     * still to visit do not change.
     */
    private BaseAdLoader popAdLoader() {
        for (int i = LOADER_STACK.size() - 1; i >= 0; i--) {
            SoftReference<BaseAdLoader> reference = LOADER_STACK.get(i);
            BaseAdLoader baseAdLoader = reference != null ? reference.get() : null;
            if (baseAdLoader == null) {
                LOADER_STACK.remove(i);
                continue;
            }
            if (this.adKey.equals(baseAdLoader.adKey)) {
                LOADER_STACK.remove(i);
                Logger.logInfo("ToSdk", TAG, "popAdLoadListener", "reference.get() == null", false,
                        getRequestId());
                return baseAdLoader;
            }
        }
        return null;
    }

    /**
     * Tries four steps in order: the current item's cache, a cached item in config.queue, joining
     * an in-flight request for adKey, and finally a new request through requestAd. The first step
     * that applies ends the call.
     */
    public void load() {
        if (tryLoadFromCache()) {
            return;
        }
        // On a queue hit, the config is switched to that item and loadFromPlatform takes over.
        // Only the first cached item in queue order is used.
        LinkedList<AdsConfig> linkedList = this.config.queue;
        if (linkedList != null && !linkedList.isEmpty()) {
            Iterator<?> it = linkedList.iterator();

            while (it.hasNext()) {
                AdsConfig next = (AdsConfig) it.next();
                CacheEntry<T> cached = getValidCache(next);
                if (cached != null) {
                    Logger.logInfo("ToSdk", TAG, "广告位配置列表里是存在相同广告位缓存,以该广告位进行加载");
                    this.config.setItem(next);
                    loadFromPlatform(this.context, this.config, this.listener);
                    return;
                }
            }
        }
        // Another loader is already requesting this key. A normal load waits on LOADER_STACK and
        // is resumed from onAdLoaded, while a preload just stops.
        if (LOADING_IDS.contains(this.adKey)) {
            Logger.logInfo("ToSdk", TAG, "load", "是否预加载: " + isPreload(), "当前相同id正在加载中...",
                    getRequestId());
            if (!isPreload()) {
                pushAdLoader(this);
            }
            return;
        }
        Logger.logInfo("ToSdk", TAG, "load", "没匹配到缓存，从广告平台加载", getRequestId());
        requestAd(new AdLoadListener<T>() {
            @Override
            public void onAdRequest(AdInfo adInfo) {
                Logger.logInfo("ToSdk", TAG, "onAdRequest", getRequestId());
                // The key is marked as in flight only here, when the subclass reports that the
                // request has started, and not when requestAd is called.
                BaseAdLoader.this.requestStartTime = System.currentTimeMillis();
                BaseAdLoader.this.reportEventById("9000000038");
                BaseAdLoader.LOADING_IDS.add(BaseAdLoader.this.adKey);
                AdLoadListener listener = BaseAdLoader.this.listener;
                if (listener != null) {
                    listener.onAdRequest(adInfo);
                }
            }

            @Override
            public void onAdError(AdError2 error, AdInfo adInfo) {
                Logger.logInfo("ToSdk", TAG, "onAdError", error, getRequestId());
                BaseAdLoader.this.reportError(error);
                // The key is cleared first, so that a later load of this key is no longer held
                // back as in flight.
                BaseAdLoader.LOADING_IDS.remove(BaseAdLoader.this.adKey);
                // While the config has another item, the error is not passed on and
                // loadFromPlatform tries again. The listener sees the error only once no item is
                // left.
                if (BaseAdLoader.this.config.hasNext()) {
                    BaseAdLoader baseAdLoader = BaseAdLoader.this;
                    baseAdLoader.loadFromPlatform(baseAdLoader.context, baseAdLoader.config, baseAdLoader.listener);
                    return;
                }
                AdLoadListener listener = BaseAdLoader.this.listener;
                if (listener != null) {
                    listener.onAdError(error, adInfo);
                }
            }

            @Override
            public void onAdLoaded(T ad, AdInfo adInfo, boolean fromCache) {
                Logger.logInfo("ToSdk", TAG, "onAdLoaded", getRequestId());
                BaseAdLoader.this.reportLoaded(adInfo);
                BaseAdLoader.LOADING_IDS.remove(BaseAdLoader.this.adKey);
                // A non-preload load with a listener gets the ad directly, and nothing is cached.
                // A preload, or a load with no listener, stores the ad under adKey, replacing any
                // earlier entry.
                if (!BaseAdLoader.this.isPreload() && BaseAdLoader.this.listener != null) {
                    Logger.logInfo("ToSdk", TAG, "onAdLoaded", "广告直接回调", getRequestId());
                    BaseAdLoader.this.listener.onAdLoaded(ad, adInfo, fromCache);
                } else {
                    Logger.logInfo("ToSdk", TAG, "onAdLoaded", "广告缓存起来", getRequestId());
                    CacheEntry<T> entry = new CacheEntry<>(ad, adInfo);
                    BaseAdLoader.CACHE.put(BaseAdLoader.this.adKey, entry);
                }
                // Runs only on success, and resumes only the newest loader waiting on this key.
                BaseAdLoader.this.loadNextAdLoader();
            }
        });
    }

    /**
     * These getters read config fields under other names and return null when config is null.
     * createEvent copies their values into every reported event.
     */
    public String getSlotId() {
        AdEntry entry = this.config;
        if (entry == null) {
            return null;
        }
        return entry.getAction();
    }

    public String getAppId() {
        AdEntry entry = this.config;
        if (entry == null) {
            return null;
        }
        return entry.getSubtitle();
    }

    public String getAdSourceId() {
        AdEntry entry = this.config;
        if (entry == null) {
            return null;
        }
        return entry.getActionUrl();
    }


    /**
     * A loader counts as a preload when config.isFinished() is true. A preload caches its ad
     * instead of delivering it, and it never waits on the stack.
     */
    public boolean isPreload() {
        return this.config != null && this.config.isFinished();
    }

    private void removeCache(String str) {
        if (CACHE.containsKey(str)) {
            CACHE.remove(str);
        }
    }

    /**
     * Returns the ad only when it is non-null and isValid() is true. Otherwise the entry is
     * evicted, including when its soft reference was cleared.
     */
    private T takeCachedAd(String str) {
        CacheEntry<T> entry = CACHE.get(str);
        if (entry != null) {
            T ad = entry.getAd();
            if (ad != null && ad.isValid()) {
                return ad;
            }
            CACHE.remove(str);
        }
        return null;
    }

    /**
     * The loader is stored through a SoftReference so that a waiting loader can still be
     * collected; popAdLoader later discards the cleared entry.
     */
    private void pushAdLoader(BaseAdLoader baseAdLoader) {
        Logger.logInfo("ToSdk", TAG, "addAdLoader", baseAdLoader == null, getRequestId());
        if (baseAdLoader == null) {
            return;
        }
        LOADER_STACK.add(new SoftReference<>(baseAdLoader));
    }

    public String getPlatformName() {
        AdEntry entry = this.config;
        if (entry == null) {
            return null;
        }
        return entry.getDeepLink();
    }

    private void reportEvent(SdkConfig2.Builder builder) {
        AdDotReporter.reportAdDot(builder.build());
    }

    /**
     * Fills the fields shared by every event. The request id goes into the video request field for
     * video-type configs and into the plain request id field otherwise, and it is not set at all
     * when config is null.
     */
    private SdkConfig2.Builder createEvent(String str) {
        SdkConfig2.Builder adSourceId = new SdkConfig2.Builder()
                .setEventCode(str)
                .setAppId(getAppId())
                .setAdSourceId(getAdSourceId())
                .setPlatformName(getPlatformName())
                .setSlotId(getSlotId());
        AdEntry entry = this.config;
        if (entry != null) {
            if (entry.isVideoType()) {
                adSourceId.setVideoRequestId(getRequestId());
            } else {
                adSourceId.setRequestId(getRequestId());
            }
        }
        return adSourceId;
    }

    private String buildCacheKey(String platformName, String adsId) {
        return getAppId() + "#" + platformName + "#" + adsId;
    }

    /**
     * Sets the base fields first, then calls the subclass's decorateEvent so it can add its own
     * fields.
     */
    private SdkConfig2.Builder createDecoratedEvent(String str) {
        SdkConfig2.Builder builder = createEvent(str);
        decorateEvent(builder);
        return builder;
    }

    protected abstract void decorateEvent(SdkConfig2.Builder builder);

    /**
     * Returns the config's preferred URL. The same value is the last part of adKey and the code id
     * that each subclass puts in its AdSlot.
     */
    public String getRequestId() {
        AdEntry entry = this.config;
        if (entry == null) {
            return null;
        }
        return entry.getPreferredUrl();
    }

    /**
     * Builds the key from the item's platform and id together with this loader's app id. It
     * returns the entry only if takeCachedAd finds a live, valid ad; an entry whose ad was
     * collected or is invalid is evicted and null is returned. A null item also gives null.
     */
    private CacheEntry<T> getValidCache(AdsConfig adsConfig) {
        if (adsConfig == null) {
            return null;
        }
        String adPlatform = adsConfig.getAdsPlatform();
        String adId = adsConfig.getAdsId();
        String buildCacheKey = buildCacheKey(adPlatform, adId);
        CacheEntry<T> value = CACHE.get(buildCacheKey);
        Logger.logInfo("ToSdk", TAG, "getValidCache", "缓存里是否有值", value != null, adId);
        if (value != null) {
            T takeCachedAd = takeCachedAd(buildCacheKey);
            Logger.logInfo("ToSdk", TAG, "getValidCache", "缓存是否存在有效广告", takeCachedAd != null, adId);
            if (takeCachedAd != null) {
                return value;
            }
        }
        return null;
    }


    /**
     * Called with this loader's context, config and listener, either when a cached queue item is
     * selected or after an error while config.hasNext() is true.
     */
    protected abstract void loadFromPlatform(Context context, AdEntry config, AdLoadListener listener);

    /**
     * Implementations call onAdRequest once the request has started, then onAdLoaded or onAdError
     * with the result.
     */
    protected abstract void requestAd(@NonNull AdLoadListener callback);

    /**
     * Sends the error event. For error type 3, only the code is sent, placed in the message field;
     * for other types, code and message go into their own fields. A null error still sends the
     * event, just without error fields.
     */
    public void reportError(AdError2 error) {
        SdkConfig2.Builder createDecoratedEvent = createDecoratedEvent("9000000040");
        if (error != null) {
            if (error.getErrorType() == 3) {
                createDecoratedEvent.setErrorMessage(error.getErrorCode());
            } else {
                createDecoratedEvent.setErrorCode(error.getErrorCode());
                createDecoratedEvent.setErrorMessage(error.getErrorMessage());
            }
        }
        reportEvent(createDecoratedEvent);
    }

    /**
     * Hook run on a cache hit after the ad has been given the current config and before the
     * listener is called.
     */
    protected void onLoadedFromCache(T adSdk) {
    }


    /**
     * The duration is now minus the start time set in onAdRequest; for example, a start at 1000 ms
     * and a load at 1450 ms give 450. The start is then reset to 0, so a report with no pending
     * start sends 0.
     */
    private void reportLoaded(AdInfo adInfo) {
        long duration;
        SdkConfig2.Builder createDecoratedEvent = createDecoratedEvent("9000000039");
        if (this.requestStartTime != 0) {
            duration = System.currentTimeMillis() - this.requestStartTime;
            this.requestStartTime = 0;
        } else {
            duration = 0;
        }
        createDecoratedEvent.setLoadDuration(duration);
        fillLoadedEvent(createDecoratedEvent, adInfo);
        reportEvent(createDecoratedEvent);
    }

    /**
     * Hook for subclasses to add fields from the loaded ad's info before the load event is sent.
     */
    protected void fillLoadedEvent(SdkConfig2.Builder builder, AdInfo adInfo) {
    }

    /**
     * Sends a decorated event that carries the shared fields and the given code.
     */
    protected void reportEventById(String str) {
        reportEvent(createDecoratedEvent(str));
    }
}
