// Stand-in for the ad SDK's base header-bidding request (ad.loader.batch.BaseBidRequest in this
// tree; an internal class of an ad SDK that no registry serves): only the members this project
// calls, doing only what lets its code run.
package ad.loader.batch;

import com.anythink.core.common.final$case;
import com.anythink.core.common.final$default;
import com.anythink.core.common.final$extends;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.loader.model.AdCampaignSet;

public abstract class BaseBidRequest {

    protected final final$extends adConfig;
    protected boolean debugEnabled;

    protected BaseBidRequest(final$extends adConfig) {
        this.adConfig = adConfig;
    }

    protected abstract void startBidding(LoadListener listener);

    protected abstract void handleBidResult(AdCampaignSet.AdItem item, final$case response, long time);

    public abstract void setDebugEnabled(boolean enabled);

    protected abstract void onTimeout();

    /** Notes why an ad source got no bid and how long it took. */
    protected void setFailInfo(AdCampaignSet.AdItem item, String reason, long time) {
        item.bidCostTime = time;
        item.price = 0;
    }

    /** Falls back to an unexpired bid kept from before; false when there is none. */
    protected boolean tryCachedBid(AdCampaignSet.AdItem item, String reason) {
        final$default cached = ResultCache.getInstance().getCache(item.adSourceId, 0);
        if (cached == null || cached.this__2 < System.currentTimeMillis()) {
            return false;
        }
        applyBidResult(item, cached);
        return true;
    }

    /** A bid's price goes to its ad source, which is kept for the next request. */
    protected void applyBidResult(AdCampaignSet.AdItem item, final$default result) {
        item.price = result.price;
        ResultCache.getInstance().putCache(item.adSourceId, result);
    }

    protected JSONArray toLogJson(List<AdCampaignSet.AdItem> items) {
        JSONArray array = new JSONArray();
        for (AdCampaignSet.AdItem item : items) {
            try {
                array.put(new JSONObject().put("ad_source_id", item.adSourceId).put("nw_firm_id", item.networkFirmId)
                        .put("price", item.price));
            } catch (JSONException ignored) {
                // finite numbers and strings always go in
            }
        }
        return array;
    }
}
