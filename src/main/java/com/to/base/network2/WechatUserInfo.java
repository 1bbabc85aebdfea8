/*
 * Models a WeChat-linked user of the app and converts it to and from a JSON string: identifiers,
 * nickname, avatar, creation and update dates, plus a nested CheckinUserInfo. toJson and fromJson
 * use the same key names, including payUserRedpacketInfoBo for the nested object, so a value
 * written by one can be read by the other. Both report JSON errors by printing the stack trace and
 * returning null.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatUserInfo {

    private String appId; // 应用ID
    private String appUserId; // 应用用户ID
    private String sysUserId;
    private String wechatHeadImgurl; // 微信头像
    private String wechatNickname; // 微信昵称
    private String wechatOpenId; // 微信openID
    private String wechatUnionId; // 微信unionID
    private String createdDate;//创建时间
    private String updatedDate;//修改时间

    /**
     * Stored under the JSON key payUserRedpacketInfoBo, not under its own field name. It stays
     * null when the object is built by either constructor.
     */
    private CheckinUserInfo checkinUserInfo;

    public String getAppUserId() {
        return appUserId;
    }

    public CheckinUserInfo getCheckinUserInfo() {
        return checkinUserInfo;
    }

    public String getWechatNickname() {
        return wechatNickname;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getWechatHeadImgurl() {
        return wechatHeadImgurl;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public String getAppId() {
        return appId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public String getWechatUnionId() {
        return wechatUnionId;
    }

    /**
     * Sets only the seven identity and profile fields. createdDate, updatedDate and
     * checkinUserInfo stay null until their setters are called.
     */
    public WechatUserInfo(String appId, String appUserId, String sysUserId, String wechatHeadImgurl, String wechatNickname, String wechatOpenId, String wechatUnionId) {
        this.appId = appId;
        this.appUserId = appUserId;
        this.sysUserId = sysUserId;
        this.wechatHeadImgurl = wechatHeadImgurl;
        this.wechatNickname = wechatNickname;
        this.wechatOpenId = wechatOpenId;
        this.wechatUnionId = wechatUnionId;
    }

    public WechatUserInfo() {
    }

    /**
     * Null fields are not written, because JSONObject.put with a null value removes the key. An
     * instance from the seven-argument constructor therefore produces no createdDate, updatedDate
     * or payUserRedpacketInfoBo entries.
     */
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", appId);
            jsonObject.put("appUserId", appUserId);
            jsonObject.put("sysUserId", sysUserId);
            jsonObject.put("wechatHeadImgurl", wechatHeadImgurl);
            jsonObject.put("wechatNickname", wechatNickname);
            jsonObject.put("wechatOpenId", wechatOpenId);
            jsonObject.put("wechatUnionId", wechatUnionId);
            jsonObject.put("createdDate", createdDate);
            jsonObject.put("updatedDate", updatedDate);
            // The nested value is whatever CheckinUserInfo.toJson returns. When there is no nested
            // object it is null, and the key is left out.
            jsonObject.put("payUserRedpacketInfoBo", checkinUserInfo==null?null:checkinUserInfo.toJson());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty input, or text that is not a JSON object, gives null. Missing keys become empty
     * strings rather than null, so the nine string fields read here are never null.
     */
    public static WechatUserInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            WechatUserInfo userInfo = new WechatUserInfo();
            JSONObject jsonObject = new JSONObject(json);
            userInfo.setAppId(jsonObject.optString("appId"));
            userInfo.setAppUserId(jsonObject.optString("appUserId"));
            userInfo.setSysUserId(jsonObject.optString("sysUserId"));
            userInfo.setWechatHeadImgurl(jsonObject.optString("wechatHeadImgurl"));
            userInfo.setWechatNickname(jsonObject.optString("wechatNickname"));
            userInfo.setWechatOpenId(jsonObject.optString("wechatOpenId"));
            userInfo.setWechatUnionId(jsonObject.optString("wechatUnionId"));
            userInfo.setCreatedDate(jsonObject.optString("createdDate"));
            userInfo.setUpdatedDate(jsonObject.optString("updatedDate"));
            // optString hands the nested entry over as text: a nested JSON object arrives as its
            // serialized form, and a missing key as an empty string. CheckinUserInfo.fromJson
            // decides what that becomes.
            userInfo.setCheckinUserInfo(CheckinUserInfo.fromJson(jsonObject.optString("payUserRedpacketInfoBo")));
            return userInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setWechatNickname(String wechatNickname) {
        this.wechatNickname = wechatNickname;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public void setWechatUnionId(String wechatUnionId) {
        this.wechatUnionId = wechatUnionId;
    }

    public void setWechatHeadImgurl(String wechatHeadImgurl) {
        this.wechatHeadImgurl = wechatHeadImgurl;
    }

    public void setCheckinUserInfo(CheckinUserInfo checkinUserInfo) {
        this.checkinUserInfo = checkinUserInfo;
    }
}
