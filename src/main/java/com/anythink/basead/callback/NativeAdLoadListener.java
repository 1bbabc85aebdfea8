/*
 * Receives either the loaded native ads as ThirdStageLoader values or an AdError2 failure.
 */
package com.anythink.basead.callback;

import com.anythink.basead.nativead.ThirdStageLoader;

import core.sdk.ad.AdError2;

public interface NativeAdLoadListener {

    void onNativeAdLoaded(ThirdStageLoader... ads);

    void onNativeAdLoadError(AdError2 error);

}
