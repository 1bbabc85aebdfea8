package com.lib.sensors;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's events to Sensors Analytics. Nothing is tracked before init.
 */
public class SensorsTracker {

    private static final SensorsTracker INSTANCE = new SensorsTracker();

    private volatile boolean initialized;

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    /** serverUrl: where Sensors sends this project's events. */
    public void init(Application application, String serverUrl, int appVersion, boolean debugMode) {
        SAConfigOptions options = new SAConfigOptions(serverUrl).enableLog(debugMode);
        SensorsDataAPI.startWithConfigOptions(application, options);
        try {
            SensorsDataAPI.sharedInstance().registerSuperProperties(new JSONObject().put("app_version_code", appVersion));
        } catch (JSONException ignored) {
            // a fixed key with an int value always goes in
        }
        initialized = true;
    }

    public void trackEvent(String eventName, JSONObject properties) {
        if (initialized) {
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        }
    }

    public void trackAdEvent(SaAdDotBuilder.SaAdDot adDot) {
        trackEvent(adDot.getEventName(), adDot.getProperties());
    }

    public void trackAppInstall() {
        if (initialized) {
            SensorsDataAPI.sharedInstance().trackAppInstall();
        }
    }
}
