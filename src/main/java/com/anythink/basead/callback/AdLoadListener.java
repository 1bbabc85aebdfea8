package com.anythink.basead.callback;

import adbase.data.model.AdError;

public interface AdLoadListener {

    void onAdCacheLoaded();

    void onAdDataLoaded();

    /**
     * Failures arrive here with an AdError instead of through the loaded callbacks.
     */
    void onAdLoadFailed(AdError error);

}
