// Stand-in for the ad SDK's ad status (app.callback.AdResponse in this tree; an internal class of
// an ad SDK that no registry serves): only the members this project calls.
package app.callback;

import core.sdk.ad.AdInfo;

public class AdResponse {

    private final boolean loading;
    private final boolean ready;
    private final AdInfo adInfo;

    public AdResponse(boolean loading, boolean ready, AdInfo adInfo) {
        this.loading = loading;
        this.ready = ready;
        this.adInfo = adInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return ready;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdInfo import__5() {
        return adInfo;
    }

    @Override
    public String toString() {
        return "AdResponse{loading=" + loading + ", ready=" + ready + "}";
    }
}
