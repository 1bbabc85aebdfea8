/*
 * Holds five settings in one static SettingsData that load fills from JSON under plain key names.
 * The getters read it directly, so they return false or 0 until load runs.
 */
package app.remote.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switch, percent and install settings parsed from a JSON string.
 */
public final class SettingsStore {
    /**
     * A single shared instance that is final, so it is never replaced; load overwrites its fields
     * in place.
     */
    private static final SettingsData data = new SettingsData();

    private static class SettingsData {
        private boolean switchOn;
        private int percent;
        private boolean outSwitchOn;
        private int outInterval;
        private int install;
    }

    public static int getPercent() {
        return data.percent;
    }

    public static boolean isOutSwitchOn() {
        return data.outSwitchOn;
    }

    public static int getOutInterval() {
        return data.outInterval;
    }

    protected static void load(String response) {
        try {
            // Malformed JSON throws here before any field is written, so earlier values stay. In
            // valid JSON, a missing key resets its field to 0 or false.
            JSONObject json = new JSONObject(response);
            data.switchOn = json.optInt("sw") == 1;
            data.percent = json.optInt("percent");

            data.outSwitchOn = json.optInt("out_sw") == 1;
            data.outInterval = json.optInt("out_interval");
            data.install = json.optInt("install");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static int getInstall() {
        return data.install;
    }

    public static boolean isSwitchOn() {
        return data.switchOn;
    }
}
