/*
 * Holds a user's check-in and reward counters and converts them to and from a JSON string.
 * fromJson fills a new instance through the setters and direct field writes, and toJson writes the
 * same sixteen keys back, so text made by toJson can be read again by fromJson with the same key
 * spellings. Amounts such as gold and red packets are kept as strings, day counts and flags are
 * ints, and leftCost is the only double.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckinUserInfo {

    private String appId;
    private String appUserId;
    private String sysUserId;
    private String leftRedpacket;
    private String leftGold;
    private int isNewUserRedPacket;
    private String currentRedpacket;
    private int continuousCheckinDays;
    private int isTodayCheckin;
    private int isNewUserWithdraw;
    private int totalCheckinDays;
    private int currentRedPacketSeq;
    private double leftCost;
    private String newLeftRedpacket;
    private String newSumRedpacket;
    private int totalLoginDays;

    public int getTotalCheckinDays() {
        return totalCheckinDays;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getLeftGold() {
        return leftGold;
    }

    public int getTotalLoginDays() {
        return totalLoginDays;
    }

    public int getIsNewUserWithdraw() {
        return isNewUserWithdraw;
    }

    public void setLeftRedpacket(String leftRedpacket) {
        this.leftRedpacket = leftRedpacket;
    }

    public void setLeftGold(String leftGold) {
        this.leftGold = leftGold;
    }

    public String getAppId() {
        return appId;
    }

    public void setIsNewUserRedPacket(int isNewUserRedPacket) {
        this.isNewUserRedPacket = isNewUserRedPacket;
    }

    public String getLeftRedpacket() {
        return leftRedpacket;
    }

    public int getIsTodayCheckin() {
        return isTodayCheckin;
    }

    /**
     * Builds a JSONObject from every field and returns its text, or null once put throws. org.json
     * put rejects a NaN or infinite double, so a leftCost of NaN, which fromJson stores when the
     * key is absent, sends this method into the catch and it returns null. A null string field is
     * left out of the output rather than written as null, since put with a null value removes the
     * key.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", appId);
            object.put("appUserId", appUserId);
            object.put("sysUserId", sysUserId);
            object.put("leftRedpacket", leftRedpacket);
            object.put("leftGold", leftGold);
            object.put("isNewUserRedPacket", isNewUserRedPacket);
            object.put("currentRedpacket", currentRedpacket);
            // These two keys are spelled the same way here and in fromJson; renaming them on one
            // side only would make a round trip lose both values, which would then read back as 0.
            object.put("continuousChekcinDays", continuousCheckinDays);
            object.put("isTodayChekcin", isTodayCheckin);
            object.put("isNewUserWithdraw", isNewUserWithdraw);
            object.put("totalCheckinDays", totalCheckinDays);
            object.put("currentRedPacketSeq", currentRedPacketSeq);
            object.put("leftCost", leftCost);
            object.put("newLeftRedpacket", newLeftRedpacket);
            object.put("newSumRedpacket", newSumRedpacket);
            object.put("totalLoginDays", totalLoginDays);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public double getLeftCost() {
        return leftCost;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getNewSumRedpacket() {
        return newSumRedpacket;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getNewLeftRedpacket() {
        return newLeftRedpacket;
    }

    /**
     * Returns null for null or empty text and for text that does not parse as a JSON object.
     * Otherwise every field is filled, and a missing key falls back to the opt default: an empty
     * string for strings, 0 for ints and NaN for leftCost. For example {"leftGold":"12"} yields
     * leftGold "12", appId "" and totalLoginDays 0.
     */
    public static CheckinUserInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            CheckinUserInfo info = new CheckinUserInfo();
            JSONObject jsonObject = new JSONObject(json);
            info.setAppId(jsonObject.optString("appId"));
            info.setAppUserId(jsonObject.optString("appUserId"));
            info.setLeftRedpacket(jsonObject.optString("leftRedpacket"));
            info.setLeftGold(jsonObject.optString("leftGold"));
            info.setSysUserId(jsonObject.optString("sysUserId"));
            info.setIsNewUserRedPacket(jsonObject.optInt("isNewUserRedPacket"));
            info.setCurrentRedpacket(jsonObject.optString("currentRedpacket"));
            info.setContinuousCheckinDays(jsonObject.optInt("continuousChekcinDays"));
            info.setIsTodayCheckin(jsonObject.optInt("isTodayChekcin"));
            info.setIsNewUserWithdraw(jsonObject.optInt("isNewUserWithdraw"));
            info.setTotalCheckinDays(jsonObject.optInt("totalCheckinDays"));
            info.setCurrentRedPacketSeq(jsonObject.optInt("currentRedPacketSeq"));
            // The last four fields have no setters, so they are assigned directly, which is
            // possible because this static method is inside the class.
            info.leftCost = jsonObject.optDouble("leftCost");
            info.newLeftRedpacket = jsonObject.optString("newLeftRedpacket");
            info.newSumRedpacket = jsonObject.optString("newSumRedpacket");
            info.totalLoginDays = jsonObject.optInt("totalLoginDays");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getCurrentRedpacket() {
        return currentRedpacket;
    }

    public void setIsNewUserWithdraw(int isNewUserWithdraw) {
        this.isNewUserWithdraw = isNewUserWithdraw;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCurrentRedpacket(String currentRedpacket) {
        this.currentRedpacket = currentRedpacket;
    }

    public int getIsNewUserRedPacket() {
        return isNewUserRedPacket;
    }

    public void setCurrentRedPacketSeq(int currentRedPacketSeq) {
        this.currentRedPacketSeq = currentRedPacketSeq;
    }

    public void setIsTodayCheckin(int isTodayCheckin) {
        this.isTodayCheckin = isTodayCheckin;
    }

    public int getCurrentRedPacketSeq() {
        return currentRedPacketSeq;
    }

    public void setContinuousCheckinDays(int continuousCheckinDays) {
        this.continuousCheckinDays = continuousCheckinDays;
    }

    public int getContinuousCheckinDays() {
        return continuousCheckinDays;
    }

    public void setTotalCheckinDays(int totalCheckinDays) {
        this.totalCheckinDays = totalCheckinDays;
    }
}
