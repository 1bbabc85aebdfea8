/*
 * Turns a JSON object string into a read-only record of one user's activity under a plan: an
 * active-day count, identifiers, and the last active and update dates. There are no setters, so
 * fromJson is the only way the fields get values. Callers receive null instead of an exception
 * when the text is empty or is not valid JSON.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveDayInfo {

    private int activeDayCount;//活跃天数
    private String appId;//应用Id
    private String appUserId;//应用用户ID
    private String planId;//活跃计划ID
    private int id;
    private String lastActiveDate;//最后活跃日期
    private String lastUpdateDate;//最后更新时间
    private String sysUserId;

    private int value;

    public String getAppId() {
        return appId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getLastActiveDate() {
        return lastActiveDate;
    }

    public int getId() {
        return id;
    }

    public int getActiveDayCount() {
        return activeDayCount;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public int getValue() {
        return value;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    /**
     * Missing keys do not fail: optInt gives 0 and optString gives an empty string. For input
     * {"activeDayCount":3} the result has count 3, id 0, value 0 and an empty string in every text
     * field.
     */
    public static ActiveDayInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            ActiveDayInfo activeDayInfo = new ActiveDayInfo();
            activeDayInfo.activeDayCount = jsonObject.optInt("activeDayCount");
            activeDayInfo.appId = jsonObject.optString("appId");
            activeDayInfo.appUserId = jsonObject.optString("appUserId");
            activeDayInfo.id = jsonObject.optInt("id");
            activeDayInfo.lastActiveDate = jsonObject.optString("lastActiveDate");
            activeDayInfo.lastUpdateDate = jsonObject.optString("lastUpdateDate");
            activeDayInfo.planId = jsonObject.optString("planId");
            activeDayInfo.sysUserId = jsonObject.optString("sysUserId");
            activeDayInfo.value = jsonObject.optInt("value");
            return activeDayInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
