package com.anythink.basead.callback;

import core.sdk.ad.AdError2;

public interface AdLoadListener {

    void onAdCacheLoaded();

    void onAdDataLoaded();

    /**
     * Failures arrive here with an AdError2 instead of through the loaded callbacks.
     */
    void onAdLoadFailed(AdError2 error);

}
