// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only the members
// this project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a
// plain placeholder ad, any other fails through onError. Callbacks arrive on the main thread.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

import adstub.PlaceholderFragment;

/** A splash: a fragment with the placeholder and a Skip button. */
public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();
    }

    private boolean enabled = true;

    public boolean isAdEnable() {
        return enabled;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        enabled = false;
        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.word = "Splash";
        fragment.onShown = listener::onAdShowStart;
        fragment.onClick = listener::onAdClicked;
        fragment.onSkip = listener::onSkippedAd;
        return fragment;
    }
}
