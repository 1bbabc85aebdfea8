/*
 * Parses config that maps reward video scene ids to replacement scene ids, and decides when a
 * replacement applies. parse reads an enabled flag, a count limit, an hour window and the id map,
 * each under a key from CryptUtils.decrypt. getHookSceneId then checks these against the SDK's
 * first init time and a stored counter.
 */
package app.remote.config;

import android.text.TextUtils;

import com.to.base.common.CryptUtils;
import com.to.base.common.Logger;
import com.to.base.common.PreferenceStore;

import app.core.install.SdkSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HookConfig {

	public boolean enabled;

	public int hookCount;

	public int hookHours;

	public Map<String, String> sceneIds;

	private static final String TAG = "RewardVideoHoConfig";

	public static HookConfig parse(String jsonResult) {
		if (TextUtils.isEmpty(jsonResult)) {
			return null;
		}
		// Created before parsing, so malformed JSON still returns a config with default fields
		// instead of null.
		HookConfig config = new HookConfig();
		try {
			JSONObject root = new JSONObject(jsonResult);
			config.enabled = root.optInt(CryptUtils
					.decrypt("")
					) == 1;
			config.hookCount = root.optInt(CryptUtils
					.decrypt("")
					);
			config.hookHours = root.optInt(CryptUtils
					.decrypt("")
					);
			JSONObject scenesObj = root.optJSONObject(CryptUtils
					.decrypt("")
					);
			if (scenesObj != null) {
				Map<String, String> sceneIds = new HashMap<>();
				Iterator<String> iterator = scenesObj.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = scenesObj.optString(key);
					sceneIds.put(key, value);
				}
				config.sceneIds = sceneIds;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return config;
	}

	/**
	 * Returns the mapped id while either limit holds: within hookHours of the first SDK init, or
	 * while the stored "sp_key_reward_video_hook_count" is below hookCount. With hookHours=24 and
	 * first init 10 hours ago, the mapping is returned. At 30 hours with hookCount=3, it is
	 * returned only if the counter is 0 to 2. Returns null when disabled or unmapped, or when both
	 * limits are spent or zero.
	 */
	public String getHookSceneId(String sceneId) {
		if (enabled && sceneIds != null && sceneIds.containsKey(sceneId)) {
			String hookSceneId = sceneIds.get(sceneId);
			if (hookHours > 0) {
				long interval =
						System.currentTimeMillis() - SdkSession.getFirstInitTime();
				// The 60L makes the multiplication long, so a large hookHours cannot overflow int.
				if (interval <= hookHours * 60L * 60 * 1000) {
					Logger.logDebug("ToSdk",
							TAG, "hookHours",
							hookHours, sceneId, "hookSceneId", hookSceneId);
					return hookSceneId;
				}
			}
			if (hookCount > 0) {
				int hookCountSp = PreferenceStore.forName("sp_name_common")
						.getIntOr("sp_key_reward_video_hook_count", 0);
				if (hookCountSp < hookCount) {
					Logger.logDebug("ToSdk",
							TAG, "hookCount",
							hookCountSp, hookCount, sceneId, "hookSceneId", hookSceneId);
					return hookSceneId;
				}
			}
		}
		return null;
	}
}
