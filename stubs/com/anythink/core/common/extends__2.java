// Stand-in for com.anythink.core.common.extends__2, the ad SDK's per-request load callback (an
// internal class of an ad SDK that no registry serves): only the members this project calls.
// The loader calls import__25 with the loaded ad and then import__23, or import__24 on failure.
package com.anythink.core.common;

import android.content.Context;

import ad.loader.model.AdCampaignSet;
import app.callback.AdObject;
import core.sdk.ad.AdError2;

public abstract class extends__2 {

    protected final Context context;
    /** Set once the request timed out or was dropped: later results are ignored. */
    public boolean byte__2;
    protected boolean preload;
    protected String placementId;
    protected String networkId;

    protected extends__2(Context context) {
        this.context = context;
    }

    public void import__18(boolean preload) {
        this.preload = preload;
    }

    public void import__20(String placementId, String networkId) {
        this.placementId = placementId;
        this.networkId = networkId;
    }

    /** The ad that was loaded. */
    public void import__25(AdObject ad) {
    }

    /** The placement's campaign set, when the request had one. */
    public void import__25(AdCampaignSet campaignSet) {
    }

    /** The load succeeded. */
    public void import__23() {
    }

    /** The load failed. */
    public void import__24(AdError2 error) {
    }

    /** The request is over: let go of the listener. */
    public void class__9() {
    }

}
