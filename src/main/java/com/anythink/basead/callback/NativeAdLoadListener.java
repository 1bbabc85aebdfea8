package com.anythink.basead.callback;

import com.anythink.basead.nativead.NativeAdRenderer;

import lib.ads.common.AdError;

public interface NativeAdLoadListener {

    /**
     * Varargs, so all loaded ads arrive in a single call and the array may be empty.
     */
    void onNativeAdLoaded(NativeAdRenderer... ads);

    void onNativeAdLoadError(AdError error);

}
