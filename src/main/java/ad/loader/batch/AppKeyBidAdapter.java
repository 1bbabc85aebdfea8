/*
 * Describes one ad source for a header-bidding request, built from the item's config JSON
 * ("appid", "unitid", optional "size") and the bidding token that the network SDK object returns.
 * The constructor parses everything once. getUnitId, getSdkVersion and toJson only read the stored
 * fields, and toJson extends the base payload with them.
 */
package ad.loader.batch;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import ad.loader.model.AdCampaignSet;
import app.callback.AdObject;

import org.json.JSONObject;

public final class AppKeyBidAdapter extends BaseBidAdapter {
    String appId, unitId;
    int networkFirmId;
    AdObject adObject;
    String biddingToken;
    int width = 0, height = 0;

    public AppKeyBidAdapter(Context context, String s, AdCampaignSet.AdItem adItem, AdObject adObject1) {
        super(s, adItem);
        // Looper.prepare throws when the current thread already has a Looper, and the catch lets
        // construction carry on in that case.
        try {
            Looper.prepare();
        } catch (Throwable ignored) {

        }
        // Any failure, such as content that is not JSON, is swallowed, and every field not yet
        // assigned keeps its default of null or 0.
        try {
            JSONObject jSONObject = new JSONObject(adItem.content);
            String appId = jSONObject.optString("appid");
            jSONObject.optString("appkey");
            String unitId = jSONObject.optString("unitid");
            String size = jSONObject.optString("size");
            this.appId = appId;
            this.unitId = unitId;
            networkFirmId = adItem.networkFirmId;
            adObject = adObject1;
            biddingToken = adObject1.getBiddingToken(context);
            // The size is read only for ad format "2" and only when it splits into exactly two
            // parts. "320x50" gives width 320 and height 50, while "320" is ignored. A non-numeric
            // part throws into the catch above, so any dimension not yet parsed stays 0.
            if (s.equals("2") && !TextUtils.isEmpty(size)) {
                String[] sizes = size.split("x");
                if (sizes.length == 2) {
                    width = Integer.parseInt(sizes[0]);
                    height = Integer.parseInt(sizes[1]);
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
            // A null field leaves its key out, since JSONObject.put with a null value removes the
            // mapping. "ad_format" is written again here, replacing the base entry with the same
            // value.
            jSONObject.put("display_manager_ver", adObject.getNetworkSDKVersion());
            jSONObject.put("unit_id", unitId);
            jSONObject.put("app_id", appId);
            jSONObject.put("nw_firm_id", networkFirmId);
            jSONObject.put("buyeruid", biddingToken);
            jSONObject.put("ad_format", adFormat);
            if (TextUtils.equals(adFormat, "2")) {
                jSONObject.put("ad_width", width);
                jSONObject.put("ad_height", height);
            }
        } catch (Throwable ignored) {

        }
        return jSONObject;
    }
}
