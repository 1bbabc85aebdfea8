/*
 * Parses switch, count and interval from JSON into one static IntervalSettings. The three static
 * getters read it and use their own defaults while it is null.
 */
package app.remote.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switch, count and interval settings parsed from a JSON string.
 */
public class IntervalConfig {

    public static class IntervalSettings {
        public boolean enabled;
        public int count;
        public int interval;
    }

    private static IntervalSettings settings;

    public static void parse(String response) {
        IntervalSettings result = null;
        try {
            // The settings object is created before parsing, so malformed JSON still stores a
            // non-null object with false and zeros. getInterval then returns 0, not 30.
            result = new IntervalSettings();
            JSONObject json = new JSONObject(response);
            result.enabled = json.optInt("switch", 0) == 1;
            result.count = json.optInt("count");
            result.interval = json.optInt("interval");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        settings = result;
    }

    public static boolean isEnabled() {
        return settings != null && settings.enabled;
    }

    public static int getCount() {
        return settings == null ? 0 : settings.count;
    }

    public static int getInterval() {
        // The default of 30 applies only before parse has run.
        return settings == null ? 30 : settings.interval;
    }
}
