/*
 * Callback for ad events with a reason, ready ads and loaded data.
 */
package app.callback;

import core.sdk.ad.AdInfo;

public interface AdEventListener {
    void onAdEvent(String event, String reason);

    void onAdsReady(AdInfo... ads);

    void onAdDataLoaded();
}
