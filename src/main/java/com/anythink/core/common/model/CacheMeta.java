/*
 * Records a cache entry's create time, ttl, last error code and retry count, and reports itself as
 * type 3, the same value as BaseAdParams.TYPE_3. isTimedOut compares the two time fields against
 * the current clock.
 */
package com.anythink.core.common.model;

public final class CacheMeta extends AbstractAdSource {
    public static final int CACHE_TYPE_1 = 1;
    public static final int CACHE_TYPE_2 = 2;

    /**
     * Package-private, so other classes in this package can read or change these without the
     * setters.
     */
    long createTime;
    long ttl;
    int errorCode;
    int retryCount;

    @Override
    public final int getType() {
        return 3;
    }


    public final void setCreateTime(long l) {
        createTime = l;
    }

    public final void setTtl(long l) {
        ttl = l;
    }

    public final void setErrorCode(int i) {
        errorCode = i;
    }

    public final void setRetryCount(int i) {
        retryCount = i;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    // True once more than createTime milliseconds have passed since the ttl timestamp.
    public final boolean isTimedOut() {
        return System.currentTimeMillis() - ttl > createTime;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
