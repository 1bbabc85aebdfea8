/*
 * Bid entry for sources whose config names "app_id" and "unit_id" with an optional "size". It
 * stores the network SDK's bidding token and sends it as "buyeruid". The constructor does all
 * parsing, and getUnitId, getSdkVersion and toJson only read what it stored.
 */
package ad.loader.batch;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import ad.loader.model.AdCampaignSet;
import app.callback.AdObject;

import org.json.JSONObject;

public final class UnitBidAdapter extends BaseBidAdapter {
    String appId, unitId;
    int networkFirmId;
    AdObject adObject;
    String biddingToken;
    int width = 0, height = 0;

    public UnitBidAdapter(Context context, String s, AdCampaignSet.AdItem adItem, AdObject adObject1) {
        super(s, adItem);
        try {
            // If this thread already has a Looper, Looper.prepare throws, and the catch lets
            // construction go on.
            Looper.prepare();
        } catch (Throwable ignored) {

        }
        // Any failure here, such as non-JSON content, is swallowed, and fields not yet assigned
        // stay null or 0.
        try {
            JSONObject jSONObject = new JSONObject(adItem.content);
            String appId = jSONObject.optString("app_id");
            String unitId = jSONObject.optString("unit_id");
            String size = jSONObject.optString("size");
            this.appId = appId;
            this.unitId = unitId;
            networkFirmId = adItem.networkFirmId;
            adObject = adObject1;
            biddingToken = adObject1.getBiddingToken(context);
            // The size applies only to format "2" and must split into exactly two parts, so
            // "320x480" gives 320 and 480. A non-numeric part leaves the unparsed dimension at 0.
            if (s.equals("2") && !TextUtils.isEmpty(size)) {
                String[] split = size.split("x");
                if (split.length == 2) {
                    width = Integer.parseInt(split[0]);
                    height = Integer.parseInt(split[1]);
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public final String getSdkVersion() {
        return adObject.getNetworkSDKVersion();
    }

    @Override
    public final String getUnitId() {
        return unitId;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = null;
        try {
            jSONObject = super.toJson();
            jSONObject.put("unit_id", unitId);
            jSONObject.put("app_id", appId);
            jSONObject.put("nw_firm_id", networkFirmId);
            jSONObject.put("buyeruid", biddingToken);
            // The size keys are added only for format "2". For other formats the payload carries
            // just the ids and the token.
            if (TextUtils.equals(adFormat, "2")) {
                jSONObject.put("ad_width", width);
                jSONObject.put("ad_height", height);
            }
        } catch (Throwable ignored) {

        }
        return jSONObject;
    }
}
