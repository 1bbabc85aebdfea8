/*
 * Parses a JSON string into a BaiduConfig whose nested BaiduSwitch records whether the "baidu"
 * object's isSwitchOn equals 1; empty or malformed input gives null.
 */
package app.remote.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduConfig {

	public BaiduSwitch baidu;

	public BaiduConfig() {
	}

	public static BaiduConfig parse(String jsonResult) {
		if (TextUtils.isEmpty(jsonResult)) {
			return null;
		}

		try {
			JSONObject root = new JSONObject(jsonResult);
			BaiduConfig config = new BaiduConfig();
			// Stays null when the root has no "baidu" object.
			config.baidu = BaiduSwitch
					.parse(root.optJSONObject("baidu"));
			return config;
		} catch (JSONException e) {
			return null;
		}
	}

	public static class BaiduSwitch {

		public boolean isSwitchOn;

		private static BaiduSwitch parse(JSONObject jo) {
			BaiduSwitch bsw = null;
			if (jo != null) {
				bsw = new BaiduSwitch();
				// Any value other than 1, or a missing key (optInt returns 0), means off.
				bsw.isSwitchOn = jo.optInt("isSwitchOn") == 1;
			}
			return bsw;
		}
	}
}
