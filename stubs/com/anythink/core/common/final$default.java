// Stand-in for com.anythink.core.common.final$default, one network's header-bidding result (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common;

import org.json.JSONException;
import org.json.JSONObject;

public class final$default extends final$case {

    /** The network answered with a bid. */
    public boolean import__5;
    /** The network's firm id (66: the SDK's own exchange). */
    public int protected__3;
    public String continue__3 = "";
    /** The ad source id. */
    public String long__4 = "";
    /** The bid's payload. */
    public String default__2 = "";
    /** When the bid expires, and how long bids of this source stay valid. */
    public long this__2;
    public long volatile__3;
    /** The error code and message of a failed bid. */
    public String return__4 = "";
    public String finally__4 = "";
    public double price;

    /** A bid result from its JSON form; an empty result when the text does not parse. */
    public static final$default import__8(String json) {
        final$default result = new final$default();
        try {
            JSONObject o = new JSONObject(json);
            result.import__5 = o.optBoolean("success");
            result.protected__3 = o.optInt("nw_firm_id");
            result.continue__3 = o.optString("unit_id");
            result.long__4 = o.optString("ad_source_id");
            result.default__2 = o.optString("payload");
            result.this__2 = o.optLong("expire");
            result.volatile__3 = o.optLong("valid_duration");
            result.return__4 = o.optString("err_code");
            result.finally__4 = o.optString("err_msg");
            result.price = o.optDouble("price", 0);
        } catch (JSONException ignored) {
            // an unreadable result is a failed bid
        }
        return result;
    }

    /** The JSON form that import__8 reads. */
    public String long__4() {
        try {
            return new JSONObject().put("success", import__5).put("nw_firm_id", protected__3)
                    .put("unit_id", continue__3).put("ad_source_id", long__4).put("payload", default__2)
                    .put("expire", this__2).put("valid_duration", volatile__3).put("err_code", return__4)
                    .put("err_msg", finally__4).put("price", price).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
