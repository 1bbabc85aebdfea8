/*
 * Parses a JSON string into two ad scene id strings. Empty or malformed input gives null, and a
 * missing key becomes an empty string through optString.
 */
package app.remote.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduFeedsConfig {

	public String baiduFeedsId;
	public String lockerNativeAdSceneId;

	public BaiduFeedsConfig() {
	}

	public static BaiduFeedsConfig parse(String jsonResult) {
		if (TextUtils.isEmpty(jsonResult)) {
			return null;
		}

		try {
			JSONObject root = new JSONObject(jsonResult);
			BaiduFeedsConfig config = new BaiduFeedsConfig();
			config.baiduFeedsId = root.optString("baiduFeedsId");
			config.lockerNativeAdSceneId = root
					.optString("lockerNativeAdSceneId");
			return config;
		} catch (JSONException e) {
			return null;
		}
	}
}
