/*
 * Reads a single cpa flag from a JSON object and exposes it as a boolean.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CpaStatus {
    private String cpaFlag;

    /**
     * Only the exact text "1" counts; any other value or a missing key gives false.
     */
    public boolean isCpa() {
        return "1".equals(cpaFlag);
    }

    public static CpaStatus parse(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            CpaStatus cpaStatus = new CpaStatus();
            cpaStatus.cpaFlag = jsonObject.optString("cpa");

            return cpaStatus;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
