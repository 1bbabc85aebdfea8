// Stand-in for com.anythink.core.common.thread.strictfp__2, the factory of network adapters (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.thread;

import ad.loader.model.AdCampaignSet;
import app.callback.AdObject;

public class strictfp__2 {

    /** The bidding adapter of an ad source's network: no network SDK is on this machine. */
    public static AdObject import__7(AdCampaignSet.AdItem item) {
        return null;
    }
}
