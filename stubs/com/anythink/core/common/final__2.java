// Stand-in for com.anythink.core.common.final__2, the ad SDK's loader of one placement (an
// internal class of an ad SDK that no registry serves): only the members this project calls.
// A load never goes to a network: a placement the ad plan knows is filled at once with a plain
// placeholder ad of its format (adstub.StandInAds); any other placement fails with "no fill".
package com.anythink.core.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import adstub.StandInAds;
import app.callback.AdErrorFactory;
import app.callback.AdObject;
import app.callback.AdResponse;
import core.sdk.ad.AdError2;

public abstract class final__2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The application context. */
    public final Context class__4;
    /** The placement id. */
    public final String long__4;
    /** The id of the last request. */
    public String strictfp__4;
    /** The load callbacks by request id. */
    public final Map<String, extends__2> finally__4 = new HashMap<>();
    private final List<final$continue> cached = new ArrayList<>();
    private boolean loading;

    protected final__2(Context context, String placementId) {
        this.class__4 = context.getApplicationContext();
        this.long__4 = placementId;
    }

    /** The callback of one request. */
    public abstract extends__2 class__8(strictfp__2 params);

    /** A request answered from the cache. */
    public void import__29(strictfp__2 params) {
    }

    /** A request that failed before it was sent. */
    public void import__30(strictfp__2 params, AdError2 error) {
    }

    public void import__31(String message, strictfp__2 params) {
    }

    /** Lets a format load its ad itself; true when it did. */
    public boolean import__32(String placementId, String requestId, strictfp__2 params) {
        return false;
    }

    /** Whether this format shows cached ads only once. */
    public boolean final__4() {
        return true;
    }

    /** Loads an ad of the format ("1" reward video, "2" banner, "3" interstitial, "4" splash). */
    public void import__8(Context context, final String format, final String placementId, final strictfp__2 params) {
        if (!cached.isEmpty()) {
            MAIN.post(() -> import__29(params));
            return;
        }
        final String requestId = UUID.randomUUID().toString();
        strictfp__4 = requestId;
        final extends__2 callback = class__8(params);
        synchronized (this) {
            finally__4.put(requestId, callback);
            loading = true;
        }
        if (import__32(placementId, requestId, params)) {
            return;
        }
        MAIN.post(() -> {
            synchronized (final__2.this) {
                finally__4.remove(requestId);
                loading = false;
            }
            AdObject ad = StandInAds.knows(placementId) ? StandInAds.createAtAd(format) : null;
            if (callback == null || callback.byte__2) {
                return;
            }
            if (ad == null) {
                callback.import__24(AdErrorFactory.create("4001", "3001", "no fill for placement " + placementId));
                callback.class__9();
                return;
            }
            ad.getTrackingInfo().finally__6(requestId);
            ad.getTrackingInfo().long__6(placementId);
            synchronized (final__2.this) {
                cached.add(new final$continue(ad));
            }
            callback.import__25(ad);
            callback.import__23();
            callback.class__9();
        });
    }

    /** The cached ad to show, if any. */
    protected synchronized final$continue import__26(Context context, boolean isShow) {
        return cached.isEmpty() ? null : cached.get(0);
    }

    /** Takes an ad out of the cache. */
    public synchronized void import__24(final$continue entry) {
        cached.remove(entry);
    }

    /** The cache changed. */
    public void finally__4() {
    }

    /** A request failed: loading is over. */
    public synchronized void import__6() {
        loading = false;
    }

    public synchronized boolean long__4() {
        return loading;
    }

    public synchronized boolean import__25(Context context) {
        return !cached.isEmpty();
    }

    public synchronized AdResponse class__7(Context context) {
        return new AdResponse(loading, !cached.isEmpty(), null);
    }

    public boolean isLoading() {
        return long__4();
    }

    public boolean isReady(Context context) {
        return import__25(context);
    }

    public AdResponse getAdResponse(Context context) {
        return class__7(context);
    }

}
