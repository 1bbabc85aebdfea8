/*
 * Reads three counts from a JSON object into ints: a limit, a current total and a remaining count.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RedemptionQuota {
    private int limitCount;
    private int curTotalCount;
    private int restLimitCount;

    public int getLimitCount() {
        return limitCount;
    }

    public int getCurTotalCount() {
        return curTotalCount;
    }

    public int getRestLimitCount() {
        return restLimitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setCurTotalCount(int curTotalCount) {
        this.curTotalCount = curTotalCount;
    }

    public void setRestLimitCount(int restLimitCount) {
        this.restLimitCount = restLimitCount;
    }

    /**
     * Returns null for empty input or text that is not a JSON object; absent keys leave their
     * count at 0 through optInt.
     */
    public static RedemptionQuota parse(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            RedemptionQuota withdrawCountLimitInfo = new RedemptionQuota();
            JSONObject jsonObject = new JSONObject(jsonData);
            // Each count is read independently; the remaining count is taken from the server as
            // given and not computed from the other two.
            withdrawCountLimitInfo.setCurTotalCount(jsonObject.optInt("curTotalCount"));
            withdrawCountLimitInfo.setLimitCount(jsonObject.optInt("limitCount"));
            withdrawCountLimitInfo.setRestLimitCount(jsonObject.optInt("restLimitCount"));
            return withdrawCountLimitInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
