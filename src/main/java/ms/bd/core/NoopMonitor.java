/*
 * Monitoring back end that drops every report and refuses every config. MonitorDispatcher.invoke
 * therefore returns null for 131073, and ApiTimer calls have no effect. MonitorRegistrar picks it
 * when the SDK monitor flag is off.
 */
package ms.bd.core;

import org.json.JSONObject;

public final class NoopMonitor extends MonitorDispatcher {

    @Override
    public void reportApiError(long duration, long startTime, String apiParams, String apiName,
                               String exception, int errorCode, JSONObject extras) {
    }

    @Override
    public void reportSla(long duration, long startTime, String apiParams, String apiName,
                          String exception, int errorCode, JSONObject extras) {
    }

    @Override
    public void reportEvent(
            String key, JSONObject category, JSONObject metric, JSONObject extra) {
    }

    @Override
    public boolean initConfig(String config) {
        return false;
    }
}
