/*
 * Base for monitoring back ends reached through FunctionRegistry, with one process-wide instance
 * set by setInstance. invoke sends function 131073 to initConfig and 131074 to reportEvent.
 * ApiTimer measures wall-clock time from start to a report call and passes it to whichever
 * instance is current.
 */
package ms.bd.core;

import org.json.JSONObject;

public abstract class MonitorDispatcher extends FunctionRegistry.Handler {

    private static MonitorDispatcher instance;

    /**
     * start must be called before reportEnd or reportSlaEnd. apiName is cleared on each start and
     * assigned nowhere else, so reports send it as null.
     */
    public static class ApiTimer {

        private String apiParams;

        private String apiName;

        private long startTime;

        private long duration;

        public void start(String apiParams) {
            this.apiParams = apiParams;
            this.apiName = null;
            startTime = System.currentTimeMillis();
        }

        public void reportEnd(String exception, int errorCode) {
            MonitorDispatcher monitorDispatcher = MonitorDispatcher.getInstance();
            if (monitorDispatcher == null) {
                return;
            }
            // For example, start at 1000 ms and report at 1250 ms gives a duration of 250. Without
            // a start, startTime is 0 and the duration is the whole epoch time.
            duration = System.currentTimeMillis() - startTime;
            monitorDispatcher.reportApiError(duration, startTime, apiParams, apiName,
                    exception, errorCode, null);
        }

        public void reportSlaEnd(String exception, int errorCode) {
            MonitorDispatcher monitorDispatcher = MonitorDispatcher.getInstance();
            if (monitorDispatcher == null) {
                return;
            }
            duration = System.currentTimeMillis() - startTime;
            monitorDispatcher.reportSla(duration, startTime, apiParams, apiName,
                    exception, errorCode, null);
        }
    }

    /**
     * Synchronized on the class, so readers see the dispatcher most recently installed by
     * registration.
     */
    public synchronized static void setInstance(MonitorDispatcher instance) {
        MonitorDispatcher.instance = instance;
    }

    public synchronized static MonitorDispatcher getInstance() {
        return instance;
    }

    @Override
    public Object invoke(int functionId, int i, long j, String str, Object obj) throws Throwable {
        if (functionId == 131073) {
            if (str == null) {
                return null;
            }
            // When init succeeds, the string from Bridge.call is returned. A false result falls
            // through to null.
            if (initConfig(str)) {
                return (String) Bridge.call(16777217, 0, 0, "", new byte[]{});
            }
        } else if (functionId == 131074) {
            // obj must be a String array. The length check only rules out an empty array, so
            // indices 0 to 2 must all hold parseable JSON or this throws.
            String input[] = (String[]) obj;
            if (str != null && input != null && input.length != 0) {
                reportEvent(str,
                        new JSONObject(input[0]),
                        new JSONObject(input[1]),
                        new JSONObject(input[2]));
            }
        }

        return null;
    }

    public abstract void reportApiError(long duration, long startTime, String apiParams,
                                        String apiName,
                                        String exception, int errorCode, JSONObject extras);

    public abstract void reportSla(long duration, long startTime, String apiParams, String apiName,
                                   String exception, int errorCode, JSONObject extras);

    public abstract void reportEvent(String key, JSONObject categories, JSONObject metrics, JSONObject extras);

    public abstract boolean initConfig(String key);

}
