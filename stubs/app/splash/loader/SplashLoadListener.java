// Stand-in for app.splash.loader.SplashLoadListener, the SDK's splash load callback (an internal class of the ad SDK, which no
// registry serves, under this tree's package name): only the members this project calls.
package app.splash.loader;

import core.sdk.ad.AdError2;

public interface SplashLoadListener {
    void onAdLoaded();

    void onAdLoadFailed(AdError2 error);

    void onLoadFailure(String message);
}
