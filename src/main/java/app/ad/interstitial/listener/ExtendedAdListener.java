package app.ad.interstitial.listener;

import core.sdk.ad.AdInfo;

/**
 * Adds a status callback, which ShowCallbackAdapter sends for deep-link results.
 */
public interface ExtendedAdListener extends AdListener {
    void onAdStatusChanged(AdInfo it, boolean status);
}
