/*
 * Receives a stage's succeeded and failed ad items and its completion signal.
 */
package ad.loader.batch;

import java.util.List;

import ad.loader.model.AdCampaignSet;

public interface LoadListener {
    void onComplete();

    void onSuccess(List<AdCampaignSet.AdItem> list);

    void onFailure(List<AdCampaignSet.AdItem> list);
}
