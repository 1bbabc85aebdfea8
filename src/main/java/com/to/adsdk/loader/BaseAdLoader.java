/*
 * Shared base for platform ad loaders. It defines the error codes and messages used in failure
 * callbacks, a per-loader ad cache, and event reporting through AdDotReporter. Subclasses store
 * ads with putCacheAd and read them back with getCacheAd under the same key, and removeCacheAd
 * drops an entry. Entries are held through SoftReference, so the garbage collector may clear them
 * under memory pressure. A later lookup then returns null and removes the stale key.
 */
package com.to.adsdk.loader;

import android.text.TextUtils;

import com.to.adsdk.AdDotReporter;
import com.to.adsdk.CacheEntry;
import com.to.base.common.Logger;
import com.to.tosdk.SdkConfig2;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdLoader implements AdLoader {

    public static final String TAG = "BaseAdLoader";

    //////////////////           错误码               //////////////////

    public static final int ERROR_CODE_NOT_READY = -9996;
    public static final int ERROR_CODE_TIMEOUT = -9995;
    public static final int ERROR_CODE_SCENE = -9993;
    public static final int ERROR_CODE_PLATFORM = -9994;
    /**
     * AdManager sends this code as the string "-9998" when no loader can be chosen.
     */
    public static final int ERROR_CODE_NO_CONFIG = -9998;
    public static final int ERROR_CODE_AD_TYPE = -9992;
    public static final int ERROR_CODE_UNKNOWN = -9999;
    public static final int ERROR_CODE_LOAD_LIMIT = -9991;

    //////////////////           错误消息               //////////////////

    public static final String ERROR_MSG_TIMEOUT = "time out";
    public static final String ERROR_MSG_NO_CONFIG = "no or wrong ad config";
    public static final String ERROR_MSG_AD_NOT_READY = "ad not ready";
    public static final String ERROR_MSG_RENDER = "ad render error";
    public static final String ERROR_MSG_AD_EMPTY = "ad is empty";
    public static final String ERROR_MSG_CONTEXT_NOT_ACTIVITY = "context must be Activity";
    public static final String ERROR_MSG_VIEW_NULL = "ad view is null";
    public static final String ERROR_MSG_NOT_IMPLEMENTED = "method no implementation";

    //////////////////           CACHE METHOD               //////////////////

    private Map<String, SoftReference<CacheEntry>> cacheMap;

    /**
     * 移除缓存广告
     */
    public void removeCacheAd(String key) {
        Logger.logInfo("ToSdk", TAG, "removeCacheAd", key);
        // The map is created lazily on the first put, so removal before any put does nothing.
        if (cacheMap != null) {
            cacheMap.remove(key);
        }
    }

    /**
     * 获取缓存广告
     */
    protected <V> V getCacheAd(String key) {
        // An empty or null key, or a cache not yet created, returns null.
        if (!TextUtils.isEmpty(key) && cacheMap != null) {
            SoftReference<CacheEntry> reference = cacheMap.get(key);
            Logger.logInfo("ToSdk", TAG, "getCacheAd ref", reference, key);
            if (reference != null) {
                CacheEntry wrap = reference.get();
                Logger.logInfo("ToSdk", TAG, "getCacheAd wrap", wrap, key);
                if (wrap != null) {
                    // Unchecked cast: the caller's V must match the type stored under this key, or
                    // a ClassCastException surfaces where the result is used.
                    return (V) wrap.value;
                } else {
                    // The soft reference has been cleared, so the stale key is dropped and null is
                    // returned.
                    cacheMap.remove(key);
                }
            }
        }
        return null;
    }

    /**
     * 缓存广告
     */
    protected <V> void putCacheAd(String key, V ad) {
        Logger.logInfo("ToSdk", TAG, "putCacheAd", key);
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
        }
        CacheEntry<V> wrap = new CacheEntry<>(ad, System.currentTimeMillis());
        // A repeated key replaces the earlier entry, and the timestamp is taken at insertion.
        cacheMap.put(key, new SoftReference<>(wrap));
    }

    public void reportEvent(SdkConfig2 config) {
        AdDotReporter.reportAdDot(config);
    }
}
