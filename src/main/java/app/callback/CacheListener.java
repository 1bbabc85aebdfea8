/*
 * Single-method callback that hands a CacheResult to the listener.
 */
package app.callback;

public interface CacheListener {
    void onCacheResult(CacheResult cacheResult);
}
