/*
 * Base for ad loaders. Callers set the placement id first, then call load with a count limit, a
 * source id, candidate and cached items and an elapsed time. Results come back through
 * LoadListener as an error message or a list of items.
 */
package app.callback;

import android.content.Context;

import java.util.List;

import ad.loader.model.AdCampaignSet;

public abstract class AdLoader {
    protected String placementId;

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public abstract void applyFilter(String filterName, AdCampaignSet.AdItem adItem);

    public abstract void load(Context context, int maxCount, String adSourceId, List<AdCampaignSet.AdItem> ads, List<AdCampaignSet.AdItem> cachedAds, LoadListener listener, long elapsedTime);

    public interface LoadListener {
        void onError(String errorMessage);

        void onLoaded(List<AdCampaignSet.AdItem> loadedAds);
    }
}
