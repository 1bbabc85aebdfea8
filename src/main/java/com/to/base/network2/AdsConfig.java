/*
 * Parses one ad configuration from a JSON object and picks which ad unit id to use. fromJson
 * copies each key into a private field and the getters expose them. getAdsId chooses between the
 * new-user and old-user ids depending on whether the SDK session is within its first day.
 */
package com.to.base.network2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.core.install.SdkSession;

import org.json.JSONObject;

public class AdsConfig {

    private String id;
    private String adsPlatform;
    private String newUserAdsId;
    private String oldUserAdsId;
    private String slot1;
    private String slot2;
    private String slot3;
    private String slot4;
    private String slot5;
    private String extra;

    public String getAdsPlatform() {
        return adsPlatform;
    }

    public String getNewUserAdsId() {
        return newUserAdsId;
    }

    public String getSlot5() {
        return slot5;
    }

    public String getSlot3() {
        return slot3;
    }

    public String getSlot2() {
        return slot2;
    }

    /**
     * Falls back to whichever id is present when one is empty, and only consults SdkSession when
     * both are set. With newUserAdsId "A" and oldUserAdsId "B", it gives "A" within the first day
     * and "B" afterwards. If both are empty, the empty oldUserAdsId is returned.
     */
    public String getAdsId() {
        if (TextUtils.isEmpty(newUserAdsId)) {
            return oldUserAdsId;
        }
        if (TextUtils.isEmpty(oldUserAdsId)) {
            return newUserAdsId;
        }
        return SdkSession.isWithinFirstDay() ? newUserAdsId : oldUserAdsId;
    }

    public String getSlot1() {
        return slot1;
    }

    public String getOldUserAdsId() {
        return oldUserAdsId;
    }

    public String getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public String getSlot4() {
        return slot4;
    }

    @NonNull
    @Override
    public String toString() {
        // Labels slots b1 to b5 with the JSON key names that fromJson reads them from.
        return "{id:" + id + ",adsPlatform:" + adsPlatform + ",newUserAdsId:" + newUserAdsId + ",oldUserAdsId:" + oldUserAdsId + ",b1:" + slot1 + ",b2:" + slot2 + ",b3:" + slot3 + ",b4:" + slot4 + ",b5:" + slot5 + ",extra:" + extra + "}";
    }

    /**
     * 广告平台为 "1" 或 "4" 时返回 true
     */
    public boolean isSpecialPlatform() {
        return "1".equals(adsPlatform) || "4".equals(adsPlatform);
    }

    /**
     * optString returns an empty string for a missing key, so every field of a parsed config is
     * non-null; only a null input yields null.
     */
    public static AdsConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AdsConfig config = new AdsConfig();
        config.id = jsonObject.optString("id");
        config.adsPlatform = jsonObject.optString("adsPlatform");
        config.newUserAdsId = jsonObject.optString("newUserAdsId");
        config.oldUserAdsId = jsonObject.optString("oldUserAdsId");
        config.slot1 = jsonObject.optString("b1");
        config.slot2 = jsonObject.optString("b2");
        config.slot3 = jsonObject.optString("b3");
        config.slot4 = jsonObject.optString("b4");
        config.slot5 = jsonObject.optString("b5");
        config.extra = jsonObject.optString("extra");
        return config;
    }

}
