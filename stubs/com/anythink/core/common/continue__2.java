// Stand-in for com.anythink.core.common.continue__2, the staged ad-source loader's contract (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

import java.util.List;

import ad.loader.model.AdCampaignSet;

public class continue__2 {

    /** A staged loader. */
    public interface class__2 {
        void a(boolean autoLoad);

        void import__5(import__2 callback);
    }

    /** What a staged loader reports for a placement. */
    public interface import__2 {
        void a(String placementId);

        void a(String placementId, List<AdCampaignSet.AdItem> loaded);

        void import__5(String placementId, List<AdCampaignSet.AdItem> failed);
    }
}
