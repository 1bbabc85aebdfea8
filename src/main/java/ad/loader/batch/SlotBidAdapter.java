/*
 * Bid entry for sources whose config names "app_id" and "slot_id" with an optional "size". The
 * slot id is reported as the unit id, and the network SDK's bidding token is sent as "buyeruid".
 * Parsing happens once in the constructor, and toJson only reads the stored values.
 */
package ad.loader.batch;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import ad.loader.model.AdCampaignSet;
import app.callback.AdObject;

import org.json.JSONObject;

public final class SlotBidAdapter extends BaseBidAdapter {
    String appId, unitId;
    int networkFirmId;
    AdObject adObject;
    String biddingToken;
    int width = 0, height = 0;

    public SlotBidAdapter(Context context, String s, AdCampaignSet.AdItem adItem, AdObject adObject1) {
        super(s, adItem);
        try {
            // Looper.prepare throws if this thread already has a Looper, and the catch ignores
            // that so construction proceeds.
            Looper.prepare();
        } catch (Throwable ignored) {

        }
        // Content that is not JSON, or a failing token call, is swallowed, and later fields keep
        // null or 0.
        try {
            JSONObject jSONObject = new JSONObject(adItem.content);
            String appId = jSONObject.optString("app_id");
            String unitId = jSONObject.optString("slot_id");
            String size = jSONObject.optString("size");
            this.appId = appId;
            this.unitId = unitId;
            networkFirmId = adItem.networkFirmId;
            adObject = adObject1;
            biddingToken = adObject1.getBiddingToken(context);
            // The size is used only for format "2" with exactly two parts: "728x90" gives 728 and
            // 90. A non-numeric part leaves the unparsed dimension at 0.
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
            jSONObject.put("app_id", appId);
            jSONObject.put("unit_id", unitId);
            jSONObject.put("nw_firm_id", networkFirmId);
            jSONObject.put("buyeruid", biddingToken);
            // Width and height are sent only for format "2", so other formats never carry the
            // default zeros.
            if (TextUtils.equals(adFormat, "2")) {
                jSONObject.put("ad_width", width);
                jSONObject.put("ad_height", height);
            }
        } catch (Throwable ignored) {

        }
        return jSONObject;
    }
}
