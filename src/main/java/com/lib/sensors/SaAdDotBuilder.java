package com.lib.sensors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad event for Sensors Analytics: its name and the ad's properties.
 */
public class SaAdDotBuilder {

    public static class SaAdDot {
        private final String eventName;
        private final JSONObject properties;

        SaAdDot(String eventName, JSONObject properties) {
            this.eventName = eventName;
            this.properties = properties;
        }

        public String getEventName() {
            return eventName;
        }

        public JSONObject getProperties() {
            return properties;
        }
    }

    private String eventName;
    private final JSONObject properties = new JSONObject();

    private SaAdDotBuilder put(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException ignored) {
            // JSONObject refuses only null keys and non-finite numbers, which never come here
        }
        return this;
    }

    public SaAdDotBuilder eventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public SaAdDotBuilder isSucceed(boolean succeed) {
        return put("is_succeed", succeed);
    }

    public SaAdDotBuilder errorDetail(String detail) {
        return put("error_detail", detail);
    }

    public SaAdDotBuilder adPlatform(String platform) {
        return put("ad_platform", platform);
    }

    public SaAdDotBuilder adId(String adId) {
        return put("ad_id", adId);
    }

    public SaAdDotBuilder adTraceId(String traceId) {
        return put("ad_trace_id", traceId);
    }

    public SaAdDotBuilder adIdThird(String adId) {
        return put("ad_id_third", adId);
    }

    public SaAdDotBuilder adPrice(int price) {
        return put("ad_price", price);
    }

    public SaAdDotBuilder adIndex(int index) {
        return put("ad_index", index);
    }

    public SaAdDotBuilder adPosPlan(String plan) {
        return put("ad_pos_plan", plan);
    }

    public SaAdDotBuilder adPosSceneName(String sceneName) {
        return put("ad_pos_scene_name", sceneName);
    }

    public SaAdDotBuilder adPosType(String type) {
        return put("ad_pos_type", type);
    }

    public SaAdDotBuilder posId(String posId) {
        return put("pos_id", posId);
    }

    public SaAdDot build() {
        return new SaAdDot(eventName, properties);
    }
}
