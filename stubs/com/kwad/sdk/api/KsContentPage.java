// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves: only the members
// this project calls. Ads are not fetched: a placement the ad plan names (adstub.StandInAds) gets a
// plain placeholder ad, any other fails through onError. Callbacks arrive on the main thread.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

import adstub.PlaceholderFragment;

/** The short-video content page: a fragment with the placeholder. */
public class KsContentPage {
    public void setAddSubEnable(boolean enable) {
    }

    public Fragment getFragment() {
        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.word = "Videos";
        return fragment;
    }
}
