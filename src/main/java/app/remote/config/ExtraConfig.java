/*
 * Parses a JSON object into two on/off flags and one integer, reading each under a key produced by
 * CryptUtils.decrypt. Empty or malformed input gives null. A flag is on only when its value is
 * exactly 1, and a missing key reads as 0.
 */
package app.remote.config;

import android.text.TextUtils;

import com.to.base.common.CryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraConfig {

	public boolean extraSwitchA;
	public boolean extraSwitchB;
	public int extraValue;

	public static ExtraConfig parse(String jsonResult) {
		if (TextUtils.isEmpty(jsonResult)) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(jsonResult);
			ExtraConfig extraConfig = new ExtraConfig();
			extraConfig.extraSwitchA = root.optInt(CryptUtils
					.decrypt(""
					)) == 1;
			extraConfig.extraSwitchB = root.optInt(CryptUtils
					.decrypt(""
					)) == 1;
			extraConfig.extraValue = root.optInt(CryptUtils
					.decrypt(""
					));
			return extraConfig;
		} catch (JSONException e) {
			return null;
		}
	}
}
