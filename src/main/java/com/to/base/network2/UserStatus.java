/*
 * Parses a user status reply from a JSON string into public counters, getting every key name from
 * CryptUtils.decrypt instead of using literal names.
 */
package com.to.base.network2;

import android.text.TextUtils;

import com.to.base.common.CryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStatus {

    public boolean enabled;
    public int count;
    public int total;
    public int subCount;
    public int subTotal;

    public static UserStatus parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            UserStatus status = new UserStatus();
            // enabled is true only when the field equals 1; a missing value reads as 0 and so
            // gives false.
            status.enabled = json.optInt(CryptUtils.decrypt("")) == 1;
            status.count = json.optInt(CryptUtils.decrypt(""));
            status.total = json.optInt(CryptUtils.decrypt(""));

            JSONObject jsonFirst = json.optJSONObject(CryptUtils.decrypt(""));
            // The two sub counters come from two nested objects. When either object is absent, its
            // counter keeps the default 0.
            if (jsonFirst != null) {
                status.subCount = jsonFirst.optInt(CryptUtils.decrypt(""));
            }

            JSONObject jsonSec = json.optJSONObject(CryptUtils.decrypt(""));
            if (jsonSec != null) {
                status.subTotal = jsonSec.optInt(CryptUtils.decrypt(""));
            }
            return status;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
