package com.lib.common.utils;

import android.os.SystemClock;

/**
 * Guards click handlers against double taps: a check passes when no check passed in the last
 * {@link #MIN_INTERVAL_MS} ms, and a passing check starts a new interval.
 */
public class ThirdStageLoader {

    static final long MIN_INTERVAL_MS = 500;

    private static final ThirdStageLoader INSTANCE = new ThirdStageLoader();

    private long lastPassed = -MIN_INTERVAL_MS;

    public static ThirdStageLoader getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isReady() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastPassed < MIN_INTERVAL_MS) {
            return false;
        }
        lastPassed = now;
        return true;
    }

    public boolean isLoaded() {
        return isReady();
    }

    public boolean isAllowed() {
        return isReady();
    }

    public boolean isEnabled() {
        return isReady();
    }

    public boolean isLoggedIn() {
        return isReady();
    }
}
