/*
 * Abstract callbacks for an ad load: an event sink arrives when the ad is ready, or an error
 * arrives when it fails.
 */
package com.to.adsdk.listener;

import core.sdk.ad.AdError2;
import com.to.adsdk.nativead.AdEventSink;

public abstract class AdAdapter {
    public abstract void onAdReady(AdEventSink sink);
    public abstract void onAdError(AdError2 error);
}
