/*
 * Keeps a newest-first list of request IDs of shown ads for each key, capped by the request's
 * cache size and stored as a JSON array string through StorageHelper. The singleton's lists live
 * in historyMap. recordImpression and getHistory each load a key's list from storage on first use
 * and reuse the in-memory copy after that. Both methods lock the instance, so list edits and
 * storage writes do not interleave.
 */
package com.anythink.basead.nativead;

import android.content.Context;

import com.anythink.core.common.base.Constants;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.AdRequestConfig2;
import com.anythink.core.common.model.BaseAdParams;
import com.anythink.core.common.thread.StorageHelper;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * 已展示广告的请求 ID 记录，按 key 缓存并持久化
 */
public final class ImpressionHistory {

    private static ImpressionHistory instance;

    /**
     * The lists are plain ArrayLists, guarded by the instance lock rather than by the map.
     */
    ConcurrentHashMap<String, ArrayList<String>> historyMap = new ConcurrentHashMap<>();

    private ImpressionHistory() {
    }

    public synchronized static ImpressionHistory getInstance() {
        if (instance == null) {
            instance = new ImpressionHistory();
        }
        return instance;
    }

    public final synchronized void recordImpression(Context appContext, String key, BaseAdParams baseAdParams, AdRequest request) {
        // Only type-3 params whose request is an AdRequestConfig2 are recorded, and a cache size
        // of zero or less records nothing.
        if (baseAdParams.getType() != 3 || !(request instanceof AdRequestConfig2)) {
            return;
        }

        AdRequestConfig2 configWrapper2 = (AdRequestConfig2) request;

        int cacheSize = configWrapper2.getCacheSize();
        if (cacheSize <= 0) {
            return;
        }

        ArrayList<String> impressionList = historyMap.get(key);
        if (impressionList == null) {
            impressionList = new ArrayList<>();
            // An empty or malformed stored string makes JSONArray throw; the exception is
            // swallowed and the key starts with an empty list.
            String historyStr = StorageHelper.getString(appContext, Constants.HISTORY_KEY, key, "");
            // 读取历史记录
            try {
                JSONArray jsonArray = new JSONArray(historyStr);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        impressionList.add(jsonArray.optString(i));
                    }
                }
            } catch (Exception e) {
            }
            historyMap.put(key, impressionList);
        }

        // Drops the oldest entry before inserting at the front: with cache size 3 and list [c, b,
        // a], recording d gives [d, c, b]. Only one entry is dropped per call.
        if (impressionList.size() >= cacheSize) {
            impressionList.remove(impressionList.size() - 1);
        }

        impressionList.add(0, baseAdParams.getRequestId());
        JSONArray newArray = new JSONArray(impressionList);

        StorageHelper.putString(appContext, Constants.HISTORY_KEY, key, newArray.toString());
    }

    public final synchronized String[] getHistory(Context context, String key) {
        ArrayList<String> historyList = historyMap.get(key);
        if (historyList == null) {
            String historyStr = StorageHelper.getString(context, Constants.HISTORY_KEY, key, "");
            try {
                JSONArray jsonArray = new JSONArray(historyStr);
                if (jsonArray.length() > 0) {
                    historyList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        historyList.add(jsonArray.optString(i));
                    }
                }
            } catch (Exception e) {
            }
        }

        // Returns null when neither memory nor storage holds a non-empty list. The result is a new
        // array, so changing it leaves the cached list untouched.
        String[] result = null;
        if (historyList != null) {
            historyMap.put(key, historyList);
            result = new String[historyList.size()];
            historyList.toArray(result);
        }

        return result;
    }

    /**
     * Concatenates without a separator, so placement "p1" and unit "u2" give "p1u2".
     */
    public static String joinKey(String placementId, String unitId) {
        return placementId + unitId;
    }
}
