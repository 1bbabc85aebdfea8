/*
 * Bid entry for firm 66 sources, which hold no network SDK object. The unit id is the item's ad
 * source id, the size comes from the item's config only for format "2", and an optional string
 * list is sent as "ecpoffer". toJson adds format-specific fields on top of the base payload.
 */
package ad.loader.batch;

import android.text.TextUtils;

import ad.loader.model.AdCampaignSet;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfferBidAdapter extends BaseBidAdapter {
    String unitId;
    JSONArray ecpOffer;
    int networkFirmId;
    int width = 0, height = 0;

    public OfferBidAdapter(String s, AdCampaignSet.AdItem adItem, List<String> ecpOffers) {
        super(s, adItem);
        unitId = adItem.adSourceId;
        networkFirmId = adItem.networkFirmId;
        // parseSize must run after networkFirmId is set, because it checks that field.
        parseSize(adItem);
        try {
            // A null or empty list leaves ecpOffer null, so toJson omits the key.
            if (ecpOffers != null && ecpOffers.size() > 0) {
                ecpOffer = new JSONArray(ecpOffers);
            }
        } catch (Exception ignored) {

        }
    }

    private void parseSize(AdCampaignSet.AdItem adItem) {
        if (TextUtils.equals("2", adFormat) && 66 == networkFirmId) {
            try {
                String size = new JSONObject(adItem.content).optString("size");
                // "300x250" gives width 300 and height 250. A missing or non-numeric part throws
                // into the catch, and any dimension not yet parsed stays 0.
                if (!TextUtils.isEmpty(size)) {
                    String[] mSize = size.split("x");
                    width = Integer.parseInt(mSize[0]);
                    height = Integer.parseInt(mSize[1]);
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = null;
        try {
            jSONObject = super.toJson();

            jSONObject.put("unit_id", unitId);
            jSONObject.put("nw_firm_id", networkFirmId);

            switch (adFormat) {
                case "2":
                    jSONObject.put("ad_width", width);
                    jSONObject.put("ad_height", height);
                    break;
                case "4":
                    // Format "4" carries "get_offer" with value 2 instead of a size.
                    jSONObject.put("get_offer", 2);
                    break;
            }

            if (ecpOffer != null) {
                jSONObject.put("ecpoffer", ecpOffer);
            }

        } catch (Throwable ignored) {

        }
        return jSONObject;
    }

    @Override
    public final String getUnitId() {
        return unitId;
    }

    @Override
    public final String getSdkVersion() {
        // Returns an empty string because no network SDK object is held.
        return "";
    }
}
