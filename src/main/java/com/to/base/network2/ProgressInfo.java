/*
 * Parses a current and a target progress value from a JSON object into doubles.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressInfo {

    private double targetProgress;

    private double curProgress;

    public double getTargetProgress() {
        return targetProgress;
    }

    public double getCurProgress() {
        return curProgress;
    }

    public void setTargetProgress(double targetProgress) {
        this.targetProgress = targetProgress;
    }

    public void setCurProgress(double curProgress) {
        this.curProgress = curProgress;
    }

    /**
     * Returns null for empty input or for text that is not a JSON object.
     */
    public static ProgressInfo parse(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            ProgressInfo progressInfo = new ProgressInfo();
            // optDouble yields NaN, not 0, for an absent or non-numeric key, and NaN then fails
            // every comparison, e.g. NaN >= 10.0 is false.
            progressInfo.setCurProgress(jsonObject.optDouble("curProgressValue"));
            progressInfo.setTargetProgress(jsonObject.optDouble("targetProgressValue"));
            return progressInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
