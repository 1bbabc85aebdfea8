/*
 * Bid entry for sources whose config names "account_id", "app_id" and "placement_id". The
 * placement id serves as the unit id, and the network SDK's bidding token is sent as "bid_token".
 * No size is read for this entry.
 */
package ad.loader.batch;

import android.content.Context;
import android.os.Looper;

import ad.loader.model.AdCampaignSet;
import app.callback.AdObject;

import org.json.JSONObject;

public final class PlacementBidAdapter extends BaseBidAdapter {
    String accountId;
    String appId;
    String placementId;
    int networkFirmId;
    AdObject adObject;
    String bidToken;

    public PlacementBidAdapter(Context context, String str, AdCampaignSet.AdItem adItem, AdObject adObject1) {
        super(str, adItem);
        try {
            // Looper.prepare throws when the thread already has a Looper, and the catch lets
            // construction continue.
            Looper.prepare();
        } catch (Throwable ignored) {


        }
        // On any failure the remaining fields stay null, so bidToken may be null.
        try {
            JSONObject jSONObject = new JSONObject(adItem.content);
            String accountId = jSONObject.optString("account_id");
            String appId = jSONObject.optString("app_id");
            String placementId = jSONObject.optString("placement_id");
            this.accountId = accountId;
            this.appId = appId;
            this.placementId = placementId;
            networkFirmId = adItem.networkFirmId;
            adObject = adObject1;
            bidToken = adObject1.getBiddingToken(context);
        } catch (Exception ignored) {


        }
    }

    @Override
    public final String getSdkVersion() {
        return adObject.getNetworkSDKVersion();
    }

    /**
     * HeadBiddingRequest checks this value and leaves the item out of the request, marked as
     * failed, when the value is null or empty.
     */
    public final String getBidToken() {
        return bidToken;
    }

    @Override
    public final String getUnitId() {
        return placementId;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject toJson = super.toJson();
        try {
            toJson.put("app_id", appId);
            toJson.put("unit_id", placementId);
            toJson.put("nw_firm_id", networkFirmId);
            toJson.put("bid_token", bidToken);
            toJson.put("account_id", accountId);
        } catch (Exception ignored) {

        }
        return toJson;
    }

}
