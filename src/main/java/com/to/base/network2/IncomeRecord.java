/*
 * Maps one income record JSON object onto read-only fields; setStatus is the only way to change a
 * parsed record.
 */
package com.to.base.network2;

import org.json.JSONObject;

public class IncomeRecord {
    private int dayNum;
    private String statusName;
    private double income;
    private String id;
    private String appId;
    private String documents;
    private int status;

    public int getDayNum() {
        return dayNum;
    }

    public String getStatusName() {
        return statusName;
    }

    public double getIncome() {
        return income;
    }

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public String getDocuments() {
        return documents;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null input gives null. Missing keys fall back to the org.json defaults: empty strings for
     * the text fields, 0 for dayNum and status, and NaN for income. A record without an income
     * field therefore reports NaN rather than 0.
     */
    public static IncomeRecord fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        IncomeRecord incomeRecord = new IncomeRecord();
        incomeRecord.appId = object.optString("appId");
        incomeRecord.dayNum = object.optInt("dayNum");
        incomeRecord.documents = object.optString("documents");
        incomeRecord.id = object.optString("id");
        incomeRecord.income = object.optDouble("income");
        incomeRecord.status = object.optInt("status");
        incomeRecord.statusName = object.optString("statusName");
        return incomeRecord;
    }
}
