/*
 * Fetches ad placement config from the server, saves each top-level entry as a JSON string in the
 * "sp_name_tosdk_ad_config" preference store, and serves it back as AdsConfig lists per key.
 * fetchConfig replaces the stored entries and clears both in-memory caches. getAdConfigList parses
 * on demand, follows a redirect key held in the first entry, and caches non-empty lists. The
 * getAdValueType*, getAdId and hasAdConfig readers all go through getAdConfigList, and a miss
 * retries the fetch once a failed fetch is more than a minute old.
 */
package app.core.install;

import android.text.TextUtils;
import android.util.LruCache;

import com.to.base.common.Logger;
import com.to.base.common.PreferenceStore;
import com.to.base.network2.AdsConfig;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigHelper {

	public static final String TAG = "AdConfigHelper";

	public String getAdValueType2(String adConfigKey) {
		return findAdValue(adConfigKey, "2");
	}

	public String getAdValueType1(String adConfigKey) {
		return findAdValue(adConfigKey, "1");
	}

	static class InstanceHolder {
		private static final AdConfigHelper INSTANCE = new AdConfigHelper();
	}

	public static AdConfigHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Parsed lists keyed by config key, holding at most 20 keys with least recently used eviction;
	 * only non-empty lists are stored, so a key with no usable entries is reparsed from
	 * preferences on every call.
	 */
	private LruCache<String, LinkedList<AdsConfig>> configCache = new LruCache<>(
			20);
	/**
	 * Records per key whether the list came from a redirect (true) or from the key's own entries
	 * (false); it is filled only during parsing and cleared by each successful fetch.
	 */
	private Map<String, Boolean> switchCache = new HashMap<>();

	/**
	 * Returns the cached list or parses the stored JSON array. If the first element names another
	 * key under "b5" that is neither empty nor the text "null", that key's list is used instead,
	 * recursively. Only when that result is null or empty are this key's own elements parsed,
	 * skipping any that AdsConfig.fromJson rejects. Returns null for an empty key, a missing
	 * entry, an empty array or bad JSON.
	 */
	public LinkedList<AdsConfig> getAdConfigList(String configKey) {
		LinkedList<AdsConfig> cachedResult = null;
		if (!TextUtils.isEmpty(configKey)) {
			cachedResult = configCache.get(configKey);
			if (cachedResult == null) {
				PreferenceStore ps = PreferenceStore
						.forName("sp_name_tosdk_ad_config");
				String jsonArrayStr = ps.getString(configKey);
				if (!TextUtils.isEmpty(jsonArrayStr)) {
					try {
						JSONArray array = new JSONArray(jsonArrayStr);
						final int length = array.length();
						if (length > 0) {
							JSONObject ros = array.getJSONObject(0);
							// do redirect
							String redirectKey = ros.optString("b5");
							if (!TextUtils.isEmpty(redirectKey)
									&& !"null".equals(redirectKey)) {
								// A redirect that resolves to a non-empty list replaces this key's
								// own entries entirely.
								cachedResult = getAdConfigList(redirectKey);
							}

							if (cachedResult == null || cachedResult.isEmpty()) {
								switchCache.put(configKey, false);
								LinkedList<AdsConfig> pavcList = new LinkedList<AdsConfig>();
								for (int i = 0; i < length; i++) {
									JSONObject jasonObject = array.getJSONObject(i);
									if (jasonObject != null) {
										AdsConfig adsConfig = AdsConfig
												.fromJson(jasonObject);
										if (adsConfig != null) {
											pavcList.add(adsConfig);
										}
									}
								}
								cachedResult = pavcList;
							} else {
								switchCache.put(configKey, true);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (cachedResult != null && !cachedResult.isEmpty()) {
					configCache.put(configKey, cachedResult);
				}
			}
		}

		// Any miss, including an empty key, may start a refetch through refreshIfStale.
		if (cachedResult == null) {
			refreshIfStale();
		}

		if (Logger.isEnabled()) {
			if (cachedResult == null) {
				Logger.logDebug("ToSdk", TAG, "getAdConfigList", configKey,
						"no matching AdConfigList");
			} else {
				Logger.logDebug("ToSdk", TAG, "getAdConfigList", configKey,
						cachedResult.toString());
			}
		}
		return cachedResult;
	}

	/**
	 * Set at the start of each fetchConfig; refreshIfStale uses it to keep retries at least 60
	 * seconds apart.
	 */
	private long lastFetchTime;
	private boolean fetchFailed;
	private boolean configReady;
	/**
	 * Set after a successful startup fetch. From then on, responses to non-startup fetches are
	 * ignored, so they cannot replace the startup config.
	 */
	private boolean forceUpdate;

	public boolean isConfigLoaded() {
		return configReady;
	}

	/**
	 * A non-empty success wipes the preference store and both caches, then saves each top-level
	 * key of the response object with its value as a string. configReady becomes true even if the
	 * JSON fails to parse. An empty success body changes nothing, and a failure only sets
	 * fetchFailed.
	 */
	public void fetchConfig(final boolean onStart) {
		lastFetchTime = System.currentTimeMillis();
		SdkApi.getPayPlanScene(new Listener<String>() {
			@Override
			public void onSuccess(int code, String responseString) {
				if (!TextUtils.isEmpty(responseString)) {
					Logger.logDebug("AdConfigHelper", "getPayPlanScene",
							onStart, forceUpdate);
					if (!onStart && forceUpdate) {
						return;
					}

					fetchFailed = false;

					PreferenceStore ps = PreferenceStore
							.forName("sp_name_tosdk_ad_config");
					// Clearing before writing drops keys that are absent from the new response,
					// and evicting the caches keeps old parsed lists from being served.
					ps.clearAll();
					configCache.evictAll();
					switchCache.clear();
					try {
						JSONObject object = new JSONObject(responseString);
						Iterator<String> keysIterator = object.keys();
						while (keysIterator.hasNext()) {
							String key = keysIterator.next();
							String valueJson = object.optString(key);
							// save
							ps.setString(key, valueJson);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					configReady = true;
					if (onStart) {
						forceUpdate = true;
					}
				}
			}

			@Override
			public void onFailure(int code, String responseString) {
				fetchFailed = true;
			}
		});
	}

	/** The ad id of the first placement configured for this key, or "". */
	public String getAdId(String adConfigKey) {
		LinkedList<AdsConfig> adConfigList = getAdConfigList(adConfigKey);
		if (adConfigList != null && !adConfigList.isEmpty() && adConfigList.getFirst() != null) {
			return adConfigList.getFirst().getAdsId();
		}
		return "";
	}

	public String getAdValueType3(String adConfigKey) {
		return findAdValue(adConfigKey, "3");
	}

	/**
	 * Parses the key first if it has not been seen, so that a switch entry can exist; a key with
	 * no stored entry, or whose parse fails, gets no entry and returns false.
	 */
	public boolean hasAdConfig(String adConfigKey) {
		if (!switchCache.containsKey(adConfigKey)) {
			getAdConfigList(adConfigKey);
		}
		Boolean result = switchCache.get(adConfigKey);
		return result != null ? result : false;
	}

	/**
	 * Returns the ad id of the first entry whose platform equals type ("1", "2" or "3" from the
	 * public getters), or "" when none matches or the list is null.
	 */
	private String findAdValue(String adConfigKey, String type) {
		LinkedList<AdsConfig> adConfigList = getAdConfigList(adConfigKey);
		if (adConfigList != null) {
			for (AdsConfig adsConfig : adConfigList) {
				if (adsConfig != null && type.equals(adsConfig.getAdsPlatform())) {
					return adsConfig.getAdsId();
				}
			}
		}
		return "";
	}

	/**
	 * Refetches only after a failed fetch, and only once more than 60000 ms have passed since the
	 * last attempt: after a failure at t=0, a miss at t=30 s does nothing and a miss at t=61 s
	 * refetches. The retry passes onStart=false, so its response is ignored if a startup fetch has
	 * already succeeded.
	 */
	private void refreshIfStale() {
		if (fetchFailed
				&& System.currentTimeMillis() - lastFetchTime > 60 * 1000) {
			fetchConfig(false);
		}
	}
}
