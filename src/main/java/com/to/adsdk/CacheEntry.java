/*
 * Pairs a cached value with the millisecond time it was stored.
 */
package com.to.adsdk;

public class CacheEntry<T> {
    public T value;
    public long timestamp;

    public CacheEntry(T value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
