/*
 * Models one order record read from JSON. parseJson takes a string, builds a JSONObject and hands
 * it to fromJson, which RecordList also calls directly for each array element; fromJson copies
 * eleven keys through setters. Times are kept as raw longs and amounts as strings, with no
 * conversion.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawRecord {
    private long applyTime;
    private String orderStatusName;
    private String income;
    private long finishedTime;
    private String failErrorMsg;
    private String appId;
    private long createdDate;

    private String sysUserId;
    private String orderId;

    private int orderStatus;
    private String gold;

    public long getApplyTime() {
        return applyTime;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getIncome() {
        return income;
    }

    public long getFinishedTime() {
        return finishedTime;
    }

    public String getFailErrorMsg() {
        return failErrorMsg;
    }

    public String getAppId() {
        return appId;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getGold() {
        return gold;
    }

    /**
     * True only when orderStatus equals 2; an absent status parses to 0 and so reads as not
     * successful.
     */
    public boolean isSuccess() {
        return orderStatus == 2;
    }

    /**
     * Returns null for empty input or text that is not a JSON object; the catch covers only the
     * JSONObject constructor, since fromJson reads with opt methods that do not throw.
     */
    public static WithdrawRecord parseJson(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            return fromJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setFinishedTime(long finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setFailErrorMsg(String failErrorMsg) {
        this.failErrorMsg = failErrorMsg;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    /**
     * Accepts null and returns null, which lets callers pass the result of optJSONObject straight
     * in without checking.
     */
    public static WithdrawRecord fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        WithdrawRecord record = new WithdrawRecord();
        // optString never gives null, so string fields are non-null; optLong and optInt give 0 for
        // an absent or non-numeric key.
        record.setAppId(jsonObject.optString("appId"));
        // Each time is stored as whatever long the server sends, e.g. 0 when the key is missing,
        // with no unit or zone handling.
        record.setApplyTime(jsonObject.optLong("applyTime"));
        record.setCreatedDate(jsonObject.optLong("createdDate"));
        record.setFailErrorMsg(jsonObject.optString("failErrorMsg"));
        record.setFinishedTime(jsonObject.optLong("finishedTime"));
        record.setGold(jsonObject.optString("gold"));
        record.setIncome(jsonObject.optString("income"));
        record.setOrderId(jsonObject.optString("orderId"));
        record.setOrderStatus(jsonObject.optInt("orderStatus"));
        record.setOrderStatusName(jsonObject.optString("orderStatusName"));
        record.setSysUserId(jsonObject.optString("sysUserId"));

        return record;
    }
}
