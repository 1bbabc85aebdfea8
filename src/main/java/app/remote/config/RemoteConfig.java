/*
 * Builds a RemoteConfig from a JSON string. It reads six top-level flags and numbers, then four
 * nested entries. Each entry is held as a JSON string under its own key and re-parsed into a
 * ConfigEntry with an on flag and four strings. Any exception ends parsing at that step and leaves
 * later fields at Java defaults, but the returned config is never null.
 */
package app.remote.config;

import com.to.base.common.CryptUtils;

import org.json.JSONObject;

/**
 * Configuration parsed from a JSON string, with four nested entries.
 */
public class RemoteConfig {

    public boolean enabled;
    public int limit;
    public int interval;
    public boolean debug;
    public boolean active;
    public boolean visible;
    public ConfigEntry header;
    public ConfigEntry footer;
    public ConfigEntry sidebar;
    public ConfigEntry banner;

    /**
     * One nested entry. Its string fields come from optString, so a missing key gives an empty
     * string rather than null.
     */
    public static class ConfigEntry {
        public boolean enabled;
        public String title;
        public String link;
        public String url;
        public String iconUrl;
    }

    static {
        CryptUtils.encrypt("title");
    }

    public static RemoteConfig parse(String response) {
        RemoteConfig config = new RemoteConfig();

        try {
            JSONObject json = new JSONObject(response);

            config.enabled = json.optInt(CryptUtils.decrypt("")) == 1;

            config.limit = json.optInt(CryptUtils.decrypt(""));
            config.interval = json.optInt(CryptUtils.decrypt(""));
            // These three flags default to true when their key is missing, while an explicit value
            // other than 1 gives false.
            config.debug = json.optInt(CryptUtils.decrypt(""), 1) == 1;
            config.visible = json.optInt(CryptUtils.decrypt(""), 1) == 1;
            config.active = json.optInt(CryptUtils.decrypt(""), 1) == 1;

            // A missing or non-object header string throws here, leaving header and every later
            // entry null. The order header, footer, sidebar, banner decides which entries survive
            // a failure.
            JSONObject headerJson = new JSONObject(
                    json.optString(CryptUtils.decrypt("")));
            // The entry is assigned only once its JSON has parsed, so malformed JSON leaves the
            // field null rather than holding an empty entry.
            config.header = new ConfigEntry();
            config.header.enabled = headerJson.optInt(CryptUtils.decrypt("")) == 1;
            config.header.title = headerJson.optString(CryptUtils.decrypt(""));
            config.header.link = headerJson.optString(CryptUtils.decrypt(""));
            config.header.url = headerJson.optString(CryptUtils.decrypt(""));
            config.header.iconUrl = headerJson.optString(CryptUtils.decrypt(""));

            JSONObject footerJson = new JSONObject(
                    json.optString(CryptUtils.decrypt("")));
            config.footer = new ConfigEntry();
            config.footer.enabled = footerJson.optInt(CryptUtils.decrypt("")) == 1;
            config.footer.title = footerJson.optString(CryptUtils.decrypt(""));
            config.footer.link = footerJson.optString(CryptUtils.decrypt(""));
            config.footer.url = footerJson.optString(CryptUtils.decrypt(""));
            config.footer.iconUrl = footerJson.optString(CryptUtils.decrypt(""));

            JSONObject sidebarJson = new JSONObject(
                    json.optString(CryptUtils.decrypt("")));
            config.sidebar = new ConfigEntry();
            config.sidebar.enabled = sidebarJson.optInt(CryptUtils.decrypt("")) == 1;
            config.sidebar.title = sidebarJson.optString(CryptUtils.decrypt(""));
            config.sidebar.link = sidebarJson.optString(CryptUtils.decrypt(""));
            config.sidebar.url = sidebarJson.optString(CryptUtils.decrypt(""));
            config.sidebar.iconUrl = sidebarJson.optString(CryptUtils.decrypt(""));

            JSONObject bannerJson = new JSONObject(
                    json.optString(CryptUtils.decrypt("")));
            config.banner = new ConfigEntry();
            config.banner.enabled = bannerJson.optInt(CryptUtils.decrypt("")) == 1;
            config.banner.title = bannerJson.optString(CryptUtils.decrypt(""));
            config.banner.link = bannerJson.optString(CryptUtils.decrypt(""));
            config.banner.url = bannerJson.optString(CryptUtils.decrypt(""));
            config.banner.iconUrl = bannerJson.optString(CryptUtils.decrypt(""));
        } catch (Exception e) {
            // on failure the partly filled config is returned
        }
        return config;
    }
}
