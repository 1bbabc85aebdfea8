/*
 * Common base for the per-network bid entries. It keeps the ad format code and the ad item, and
 * its toJson starts every payload with "ad_format" and "ad_source_id" for subclasses to extend.
 */
package ad.loader.batch;

import ad.loader.model.AdCampaignSet;

import org.json.JSONObject;

public abstract class BaseBidAdapter {

    protected String adFormat;
    protected AdCampaignSet.AdItem adItem;

    public abstract String getSdkVersion();

    public abstract String getUnitId();

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ad_format", this.adFormat);
            jSONObject.put("ad_source_id", this.adItem.adSourceId);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return jSONObject;
    }

    public BaseBidAdapter(String str, AdCampaignSet.AdItem adItem) {
        this.adFormat = str;
        this.adItem = adItem;
    }
}
