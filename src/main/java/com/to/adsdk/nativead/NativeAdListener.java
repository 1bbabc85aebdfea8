/*
 * Callback base class whose four hooks default to empty bodies, so subclasses override only what
 * they need.
 */
package com.to.adsdk.nativead;

import android.view.View;

import core.sdk.ad.AdError2;

public abstract class NativeAdListener {
    public void onAdReady(View view, int position) {

    }

    public void onAdClick(View view) {

    }

    public void onAdLoaded(AdError2 error){

    }

    public void onDislike() {

    }
}
