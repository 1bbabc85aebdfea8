// Stand-in for the ad SDK's strategy cache (app.config.AdCacheManager in this tree; an internal
// class of an ad SDK that no registry serves): only the members this project calls. The SDK's
// server is not here, so every placement gets the default strategy: no caps, no auto reload.
package app.config;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.loader.model.AdCampaignSet;

public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final Map<String, AdCampaignSet> campaignSets = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance(Context context) {
        return INSTANCE;
    }

    public AdCampaignSet getCampaignSet(String placementId) {
        return placementId == null ? null : campaignSets.computeIfAbsent(placementId, id -> new AdCampaignSet());
    }
}
