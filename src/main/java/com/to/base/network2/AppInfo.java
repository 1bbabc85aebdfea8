/*
 * Builds an application settings model from a JSON string: parse fills flat string fields from the
 * top level, and optional notice, agreement and permission settings from a nested jsonParam
 * object. Callers get null on empty or malformed input, otherwise a populated instance read
 * through the getters. The nested settings have no setters and are assigned only inside parse.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    private String appId;
    private String companyName;
    private String contactAddress;
    private String contactTel;
    private String productName;
    private String wxAppId;
    private String wxAppKey;

    /**
     * Stays false unless parse finds serviceSuspensionNotice with noticeSw equal to 1.
     */
    private boolean noticeEnabled;
    private String noticeText;

    private String agreementIntro;

    private String privacyAgreementUrl;
    private String serviceAgreementUrl;

    /**
     * Both permission flags stay false unless permissionCfg is present and the matching value is
     * 1.
     */
    private boolean locationEnabled;
    private boolean multiRequest;

    private String reserved;

    public boolean isNoticeEnabled() {
        return noticeEnabled;
    }

    public String getAppId() {
        return appId;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getReserved() {
        return reserved;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAgreementIntro() {
        return agreementIntro;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getProductName() {
        return productName;
    }

    public void setWxAppKey(String wxAppKey) {
        this.wxAppKey = wxAppKey;
    }

    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    /**
     * Returns null for null or empty input and for text that is not a JSON object; a key missing
     * from the object only leaves its field at a default rather than failing the parse.
     */
    public static AppInfo parse(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        try {
            AppInfo aiModel = new AppInfo();
            JSONObject jsonObject = new JSONObject(jsonData);
            // optString never yields null, so these seven top-level fields are non-null after a
            // successful parse, even when their keys are absent.
            aiModel.setAppId(jsonObject.optString("appId"));
            aiModel.setCompanyName(jsonObject.optString("companyName"));
            aiModel.setContactAddress(jsonObject.optString("contactAddress"));
            aiModel.setContactTel(jsonObject.optString("contactTel"));
            aiModel.setProductName(jsonObject.optString("productName"));
            aiModel.setWxAppId(jsonObject.optString("wxAppId"));
            aiModel.setWxAppKey(jsonObject.optString("wxAppKey"));

            // optJSONObject returns null when the key is absent or not an object, so a missing or
            // malformed jsonParam block skips all three nested groups and leaves their fields null
            // or false.
            JSONObject jsonParam = jsonObject.optJSONObject("jsonParam");
            if (jsonParam != null) {
                JSONObject suspensionNotice =
                        jsonParam.optJSONObject("serviceSuspensionNotice");
                if (suspensionNotice != null) {
                    // optInt yields 0 when noticeSw is absent or non-numeric, so only an explicit
                    // 1 enables the notice; 2 or -1 leave it off.
                    aiModel.noticeEnabled =
                            suspensionNotice.optInt("noticeSw") == 1;
                    aiModel.noticeText =
                            suspensionNotice.optString("noticeText");
                }

                JSONObject agreementCfg = jsonParam.optJSONObject("agreementCfg");
                if (agreementCfg != null) {
                    aiModel.agreementIntro =
                            agreementCfg.optString("agreementIntro");
                    aiModel.privacyAgreementUrl =
                            agreementCfg.optString("privacyAgreementUrl");
                    aiModel.serviceAgreementUrl =
                            agreementCfg.optString("serviceAgreementUrl");
                }

                JSONObject permissionCfg = jsonParam.optJSONObject("permissionCfg");
                if (permissionCfg != null) {
                    // Same rule: locationSw 1 gives true, and any other value or absence gives
                    // false; multiRequest is read the same way.
                    aiModel.locationEnabled =
                            permissionCfg.optInt("locationSw") == 1;
                    aiModel.multiRequest =
                            permissionCfg.optInt("multiRequest") == 1;
                }
            }

            return aiModel;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public boolean isMultiRequest() {
        return multiRequest;
    }

    public String getWxAppKey() {
        return wxAppKey;
    }
}
