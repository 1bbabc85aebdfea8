/*
 * Parses a JSON object into two flags read under keys from CryptUtils.decrypt, each on only when
 * its value is 1. Empty input gives null, while malformed JSON still returns a config with both
 * flags off.
 */
package app.remote.config;

import android.text.TextUtils;

import com.to.base.common.CryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig {

    public boolean sdkSwitchA;
    public boolean sdkSwitchB;

    public static SwitchConfig parse(String jsonResult) {
        if (TextUtils.isEmpty(jsonResult)) {
            return null;
        }
        SwitchConfig config = new SwitchConfig();
        try {
            JSONObject root = new JSONObject(jsonResult);
            config.sdkSwitchA = root.optInt(CryptUtils
                    .decrypt("")
            ) == 1;
            config.sdkSwitchB = root.optInt(CryptUtils
                    .decrypt("")
            ) == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

}
