/*
 * Builds a ConfigBundle from a JSON string. parse first reads six top-level flags and counts, then
 * reads ten nested groups. Each group is stored as a JSON string under its own key, re-parsed into
 * a JSONObject and handed to parseGroup. Flags are stored as ints and become true only when they
 * equal 1. Any exception stops parsing at that step, so fields not yet reached keep Java defaults
 * (false, 0, null), and the caller always gets a non-null bundle.
 */
package app.remote.config;

import com.to.base.common.CryptUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration parsed from a JSON string, with ten nested groups.
 */
public class ConfigBundle {

    /**
     * One nested group: an on flag, four string arrays that stay null when their key holds no
     * array, and four ints that read as 0 when absent or non-numeric.
     */
    public static class ConfigGroup {
        public boolean enabled;
        public String[] tags;
        public String[] urls;
        public String[] icons;
        public String[] labels;
        public int maxItems;
        public int order;
        public int priority;
        public int weight;
    }

    public boolean enabled;
    public int maxRetries;
    public int retryDelay;
    public boolean debugMode;
    public boolean verbose;
    public boolean cacheEnabled;

    public ConfigGroup headerGroup;
    public ConfigGroup footerGroup;
    public ConfigGroup sidebarGroup;
    public ConfigGroup bannerGroup;
    public ConfigGroup popupGroup;
    public ConfigGroup overlayGroup;
    public ConfigGroup interstitialGroup;
    public ConfigGroup rewardGroup;
    public ConfigGroup splashGroup;
    public ConfigGroup nativeGroup;

    public static ConfigBundle parse(String response) {
        ConfigBundle result = new ConfigBundle();

        try {
            // A malformed response throws here, so the returned bundle has every field at its
            // default.
            JSONObject json = new JSONObject(response);

            result.enabled = json.optInt(CryptUtils.decrypt("")) == 1;
            result.maxRetries = json.optInt(CryptUtils.decrypt(""));
            result.retryDelay = json.optInt(CryptUtils.decrypt(""));
            // Unlike enabled above, these three flags pass 1 as the default, so a missing key
            // reads as true, while an explicit 0 or any other number reads as false.
            result.debugMode = json.optInt(CryptUtils.decrypt(""), 1) == 1;
            result.verbose = json.optInt(CryptUtils.decrypt(""), 1) == 1;
            result.cacheEnabled = json.optInt(CryptUtils.decrypt(""), 1) == 1;

            // optString gives an empty string for a missing key, and new JSONObject("") throws. A
            // missing or non-object group therefore ends parsing here, leaving this group and
            // every later one null. The header-to-native order decides which groups survive a
            // failure.
            result.headerGroup = parseGroup(new JSONObject(
                    json.optString(CryptUtils.decrypt(""))));
            result.footerGroup = parseGroup(new JSONObject(
                    json.optString(CryptUtils.decrypt(""))));
            result.sidebarGroup = parseGroup(new JSONObject(
                    json.optString(CryptUtils.decrypt(""))));
            result.bannerGroup = parseGroup(new JSONObject(
                    json.optString(CryptUtils.decrypt(""))));
            result.popupGroup = parseGroup(new JSONObject(
                    json.optString(CryptUtils.decrypt(""))));
            result.overlayGroup = parseGroup(new JSONObject(
                    json.optString(CryptUtils.decrypt(""))));
            result.interstitialGroup = parseGroup(new JSONObject(
                    json.optString(CryptUtils.decrypt(""))));
            result.rewardGroup = parseGroup(new JSONObject(
                    json.optString(CryptUtils.decrypt(""))));
            result.splashGroup = parseGroup(new JSONObject(
                    json.optString(CryptUtils.decrypt(""))));
            result.nativeGroup = parseGroup(new JSONObject(
                    json.optString(CryptUtils.decrypt(""))));
        } catch (Exception e) {
            // on failure the partly filled result is returned
        }
        return result;
    }

    /**
     * A JSONException from getString propagates out of this method to parse, which then stops and
     * leaves this group and all later groups null.
     */
    private static ConfigGroup parseGroup(JSONObject json) throws JSONException {
        ConfigGroup group = new ConfigGroup();
        group.enabled = json.optInt(CryptUtils.decrypt("")) == 1;
        JSONArray tagsArray = json.optJSONArray(CryptUtils.decrypt(""));
        if (tagsArray != null) {
            // The String[] length matches the JSON array exactly, so an empty JSON array gives an
            // empty, non-null String[] rather than null.
            group.tags = new String[tagsArray.length()];
            for (int i = 0; i < tagsArray.length(); i++) {
                group.tags[i] = tagsArray.getString(i);
            }
        }
        JSONArray urlsArray = json.optJSONArray(CryptUtils.decrypt(""));
        if (urlsArray != null) {
            group.urls = new String[urlsArray.length()];
            for (int i = 0; i < urlsArray.length(); i++) {
                group.urls[i] = urlsArray.getString(i);
            }
        }
        JSONArray iconsArray = json.optJSONArray(CryptUtils.decrypt(""));
        if (iconsArray != null) {
            group.icons = new String[iconsArray.length()];
            for (int i = 0; i < iconsArray.length(); i++) {
                group.icons[i] = iconsArray.getString(i);
            }
        }
        JSONArray labelsArray = json.optJSONArray(CryptUtils.decrypt(""));
        if (labelsArray != null) {
            group.labels = new String[labelsArray.length()];
            for (int i = 0; i < labelsArray.length(); i++) {
                group.labels[i] = labelsArray.getString(i);
            }
        }
        // optInt returns 0 for a missing or non-numeric value, so these four ints cannot tell an
        // absent key from an explicit 0.
        group.maxItems = json.optInt(CryptUtils.decrypt(""));
        group.order = json.optInt(CryptUtils.decrypt(""));
        group.priority = json.optInt(CryptUtils.decrypt(""));
        group.weight = json.optInt(CryptUtils.decrypt(""));
        return group;
    }
}
