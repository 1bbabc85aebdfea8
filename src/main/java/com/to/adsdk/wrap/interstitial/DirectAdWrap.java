/*
 * An interstitial wrapper with no ad behind it: isValid always returns true, and show goes
 * straight to a close callback, so callers carry on as if an ad had been dismissed.
 */
package com.to.adsdk.wrap.interstitial;

import android.app.Activity;

import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.RequestFactory;

import ad.interstitial.InterstitialCallback;

public class DirectAdWrap extends AdWrap {

    public DirectAdWrap(AdEntry config) {
        super(config);
    }

    @Override
    public void show(Activity activity, InterstitialCallback listener) {
        // With a null listener, show does nothing at all.
        if (listener != null) {
            listener.onInterstitialClosed(RequestFactory.buildAdInfo(getCodeId(), getAppId()));
        }
    }


    @Override
    public boolean isValid() {
        return true;
    }
}
