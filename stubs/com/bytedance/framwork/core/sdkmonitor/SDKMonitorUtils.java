// Stand-in for ByteDance's SDK monitor set-up (see SDKMonitor): one monitor per app id. The
// monitor sends nothing, so the report addresses it is given are not kept.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SDKMonitorUtils {

    private static final Map<String, SDKMonitor> MONITORS = new ConcurrentHashMap<>();

    public static void setConfigUrl(String aid, List<String> urls) {
    }

    public static void setDefaultReportUrl(String aid, List<String> urls) {
    }

    public static void initMonitor(Context context, String aid, JSONObject config, SDKMonitor.IGetExtendParams params) {
        MONITORS.putIfAbsent(String.valueOf(aid), new SDKMonitor());
    }

    public static SDKMonitor getInstance(String aid) {
        return MONITORS.get(String.valueOf(aid));
    }
}
