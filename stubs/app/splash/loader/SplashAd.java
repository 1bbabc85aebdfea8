// Stand-in for app.splash.loader.SplashAd, the SDK's splash loader of one request (an internal class of the ad SDK, which no
// registry serves, under this tree's package name): only the members this project calls.
package app.splash.loader;

import android.content.Context;

import com.anythink.core.common.final$continue;

import app.callback.AdErrorFactory;
import app.splash.common.callback.MediationRequestInfo;

public class SplashAd {
    String placementId;
    String requestId;
    SplashLoadListener listener;
    final$continue cachedAd;
    private boolean loading;

    SplashAd(Context context) {
    }

    boolean isLoading() {
        return loading;
    }

    final$continue getCachedAd() {
        return cachedAd;
    }

    /** No splash network is on this machine: the load fails with "no fill". */
    void load(Context context, String placementId, String requestId, MediationRequestInfo requestInfo,
              SplashLoadListener listener, int timeout) {
        this.placementId = placementId;
        this.requestId = requestId;
        this.listener = listener;
        if (listener != null) {
            listener.onAdLoadFailed(AdErrorFactory.create("4001", "3001", "no fill for placement " + placementId));
        }
    }
}
