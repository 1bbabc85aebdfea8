/*
 * Parses a signing reply from a JSON string into timing fields, a request id and a nested
 * credentials object. fromJson reads the top-level fields itself and hands the nested "cosSignBo"
 * object to CosSignCredentials.fromJson. The setters are what fromJson uses to fill the new
 * instance.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CosSignResult {

    private String expiration;
    private int expiredTime;
    private int startTime;
    private String requestId;
    private CosSignCredentials credentials;

    /**
     * Holds the three values of the nested credentials object. The JSON keys carry a tmp prefix
     * for the id and the key, which the field names drop.
     */
    public static class CosSignCredentials {

        private String secretId;
        private String secretKey;
        private String sessionToken;

        public String getSecretId() {
            return secretId;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretId(String secretId) {
            this.secretId = secretId;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        /**
         * Null input gives null, which is how a reply without the nested object ends up with null
         * credentials. Missing keys become empty strings.
         */
        public static CosSignCredentials fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            CosSignCredentials credentials = new CosSignCredentials();
            credentials.setSecretId(jsonObject.optString("tmpSecretId"));
            credentials.setSecretKey(jsonObject.optString("tmpSecretKey"));
            credentials.setSessionToken(jsonObject.optString("sessionToken"));
            return credentials;
        }

    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public CosSignCredentials getCredentials() {
        return credentials;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    /**
     * Returns null for empty or unparseable text. When "cosSignBo" is absent or not an object,
     * optJSONObject yields null and getCredentials will return null, so callers must check it.
     * startTime and expiredTime fall back to 0 when missing or not numeric.
     */
    public static CosSignResult fromJson(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            CosSignResult cosSignResult = new CosSignResult();
            cosSignResult.setCredentials(CosSignCredentials.fromJson(jsonObject.optJSONObject("cosSignBo")));
            cosSignResult.setRequestId(jsonObject.optString("requestId"));
            cosSignResult.setExpiration(jsonObject.optString("expiration"));
            cosSignResult.setStartTime(jsonObject.optInt("startTime"));
            cosSignResult.setExpiredTime(jsonObject.optInt("expiredTime"));
            return cosSignResult;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getExpiration() {
        return expiration;
    }

    public void setCredentials(CosSignCredentials credentials) {
        this.credentials = credentials;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }
}
