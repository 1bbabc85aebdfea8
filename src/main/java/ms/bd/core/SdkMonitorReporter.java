/*
 * Monitoring back end that passes API error, SLA and event reports to an SDKMonitor once
 * initConfig has created one; until then every report is dropped. initConfig parses a JSON config
 * and reads an aid, an app id and two URL arrays under keys supplied by Bridge.call. It registers
 * the URLs with SDKMonitorUtils, removes two keys, and initializes the monitor for that aid.
 */
package ms.bd.core;

import android.content.Context;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkMonitorReporter extends MonitorDispatcher {

    private SDKMonitor monitor;

    @Override
    public void reportApiError(long duration, long startTime, String apiParams, String apiName,
                               String exception, int errorCode, JSONObject extras) {
        // Copied to a local so the null check and the call use the same reference.
        SDKMonitor sdkMonitor = monitor;
        if (sdkMonitor == null) {
            return;
        }

        sdkMonitor.monitorApiError(duration, startTime, apiParams, apiName, exception, errorCode, extras);
    }

    @Override
    public void reportSla(long duration, long startTime, String apiParams, String apiName,
                          String exception, int errorCode, JSONObject extras) {

        SDKMonitor sdkMonitor = monitor;
        if (sdkMonitor == null) {
            return;
        }

        sdkMonitor.monitorSLA(duration, startTime, apiParams, apiName, exception, errorCode, extras);
    }

    @Override
    public void reportEvent(
            String key, JSONObject category, JSONObject metric, JSONObject extra) {
        if (monitor == null) {
            return;
        }
        // An event is skipped only when category and metric are both null or empty. A non-empty
        // extra alone does not make it count.
        if ((category == null || category.length() <= 0) && (metric == null || metric.length() <= 0)) {
            return;
        }
        monitor.monitorEvent(key, category, metric, extra);
    }

    @Override
    public boolean initConfig(String config) {
        Context context = AppContextHolder.getInstance().getContext();
        JSONObject configJsonObj = null;
        String aid = null;
        String appid = null;
        if (config != null) {
            try {
                configJsonObj = new JSONObject(config);
            } catch (JSONException e) {
                String message = (String) Bridge.call(16777217, 0, 0, "", new byte[]{});
            }
        }
        // A null or unparseable config gives false and leaves monitor unchanged.
        if (configJsonObj == null) {
            return false;
        }
        try {
            aid = configJsonObj.getString((String) Bridge.call(16777217, 0, 0, "", new byte[]{}));
            appid = configJsonObj.getString((String) Bridge.call(16777217, 0, 0, "", new byte[]{}));
            List<String> reportUrls = new ArrayList<>();
            List<String> defaultReportUrls = new ArrayList<>();
            JSONArray reportUrlsArray = configJsonObj.getJSONArray(
                    (String) Bridge.call(16777217, 0, 0, "", new byte[]{}));
            JSONArray defaultReportUrlsArray
                    = configJsonObj.getJSONArray((String) Bridge.call(16777217, 0, 0, "", new byte[]{}));
            for (int i = 0; i < reportUrlsArray.length(); i++) {
                reportUrls.add(reportUrlsArray.getString(i));
            }
            for (int i = 0; i < defaultReportUrlsArray.length(); i++) {
                defaultReportUrls.add(defaultReportUrlsArray.getString(i));
            }
            // If either URL list is empty, the method returns false before any URL is registered
            // or the monitor is initialized.
            if ((reportUrls.size() <= 0) || (defaultReportUrls.size() <= 0)) {
                return false;
            }
            SDKMonitorUtils.setConfigUrl(aid, reportUrls);
            SDKMonitorUtils.setDefaultReportUrl(aid, defaultReportUrls);
        } catch (JSONException e) {
            String message = (String) Bridge.call(16777217, 0, 0, "", new byte[]{});
        }

        // A missing key or wrong type in the block above is caught and execution carries on here,
        // so initMonitor can be reached with aid still null.
        configJsonObj.remove((String) Bridge.call(16777217, 0, 0, "", new byte[]{}));
        configJsonObj.remove((String) Bridge.call(16777217, 0, 0, "", new byte[]{}));
        final String finalAppid = appid;
        final JSONObject finalConfigJsonObj = configJsonObj;
        // 按 aid 初始化监控并取得其实例
        SDKMonitorUtils.initMonitor(context, aid, configJsonObj,
                new SDKMonitor.IGetExtendParams() {
                });
        // monitor is replaced only after initMonitor, so a second successful call points later
        // reports at the new aid.
        monitor = SDKMonitorUtils.getInstance(aid);

        return true;
    }
}
