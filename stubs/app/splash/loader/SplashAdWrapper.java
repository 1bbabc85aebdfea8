// Stand-in for app.splash.loader.SplashAdWrapper, the SDK's splash load callback of one request (an internal class of the ad SDK, which no
// registry serves, under this tree's package name): only the members this project calls.
package app.splash.loader;

import android.content.Context;

import com.anythink.core.common.extends__2;

import core.sdk.ad.AdError2;

public class SplashAdWrapper extends extends__2 {
    int timeout;
    SplashLoadListener listener;

    SplashAdWrapper(Context context) {
        super(context);
    }

    @Override
    public void import__23() {
        if (!byte__2 && listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void import__24(AdError2 error) {
        if (!byte__2 && listener != null) {
            listener.onAdLoadFailed(error);
        }
    }

    void onTimeout() {
        byte__2 = true;
        if (listener != null) {
            listener.onLoadFailure("Splash FetchAd Timeout.");
        }
    }
}
