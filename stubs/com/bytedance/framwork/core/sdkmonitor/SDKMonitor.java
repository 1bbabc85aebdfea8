// Stand-in for ByteDance's SDK monitor, which no registry serves: keeps what it is told to report
// (API errors, SLA samples, events), sends nothing.
package com.bytedance.framwork.core.sdkmonitor;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SDKMonitor {

    /** The app's extra parameters for each report. */
    public interface IGetExtendParams {
    }

    /** What was reported, one line each: kind, then the name and values. */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    public void monitorApiError(long duration, long startTime, String apiParams, String apiName,
                                String exception, int errorCode, JSONObject extras) {
        reports.add("apiError " + apiName + " " + errorCode + " " + duration);
    }

    public void monitorSLA(long duration, long startTime, String apiParams, String apiName,
                           String exception, int errorCode, JSONObject extras) {
        reports.add("sla " + apiName + " " + errorCode + " " + duration);
    }

    public void monitorEvent(String key, JSONObject category, JSONObject metric, JSONObject extra) {
        reports.add("event " + key + " " + category + " " + metric);
    }
}
