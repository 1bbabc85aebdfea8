/*
 * Parses the agreement status reply from a JSON string, exposing whether the user has agreed
 * together with the remark and the privacy and service agreement URLs.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementStatus {

    //协议状态
    private int agreementStatus;
    private String remark;
    private String privacyAgreementUrl;
    private String serviceAgreementUrl;

    public String getRemark() {
        return remark;
    }

    /**
     * Only the value 1 counts as agreed; a missing field is read as 0 by optInt and so counts as
     * not agreed.
     */
    public boolean isAgreed() {
        return agreementStatus == 1;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    /**
     * Returns null for an empty string or for text that is not a JSON object, printing the parse
     * error. Missing keys become 0 or empty strings.
     */
    public static AgreementStatus fromJson(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            AgreementStatus status = new AgreementStatus();
            status.agreementStatus = json.optInt("agreementStatus");
            status.remark = json.optString("remark");
            status.privacyAgreementUrl = json.optString("privacyAgreementUrl");
            status.serviceAgreementUrl = json.optString("serviceAgreementUrl");
            return status;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
