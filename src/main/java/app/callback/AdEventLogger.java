package app.callback;

import android.app.Application;
import android.util.Log;

import com.anythink.core.common.class_.extends__2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad SDK's start and its event log: init hands the app id and key to the SDK's core, and
 * every load, show and status check of a placement is logged (to logcat in debug mode) and kept.
 */
public class AdEventLogger {

    private static final String TAG = "AdEventLogger";
    private static final int MAX_EVENTS = 200;
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean debugEnabled;
    private static volatile boolean debugPanelShown;

    public static void init(Application application, String appId, String appKey) {
        extends__2.implements__2().init(application, appId, appKey);
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /** In debug builds the event log is written to logcat as it grows. */
    public static void showDebugPanel(Application application) {
        debugPanelShown = true;
    }

    public static void logEvent(String placementId, String format, String action, String result, String extra) {
        String event = placementId + " " + format + " " + action + " " + result + (extra == null || extra.isEmpty() ? "" : " " + extra);
        synchronized (EVENTS) {
            if (EVENTS.size() == MAX_EVENTS) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
        if (debugEnabled && debugPanelShown) {
            Log.d(TAG, event);
        }
    }

    /** What the SDK was started with and the latest events, for a debug log line. */
    public static Object[] buildLogInfo() {
        extends__2 core = extends__2.implements__2();
        synchronized (EVENTS) {
            List<String> recent = EVENTS.subList(Math.max(0, EVENTS.size() - 5), EVENTS.size());
            return new Object[]{"appId=" + core.continue__3(), "appKey=" + core.protected__3(), "events=" + recent};
        }
    }

    static List<String> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
