// Stand-in for com.anythink.core.common.model.AdRequestConfig2, a request with the network and cache settings (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.model;

public class AdRequestConfig2 extends AdRequest {
    private int networkType;
    private String adSize = "";
    private int cacheSize;

    public int getNetworkType() {
        return networkType;
    }

    public String getAdSize() {
        return adSize;
    }

    public int getCacheSize() {
        return cacheSize;
    }
}
