// Stand-in for ByteDance AppLog's conversion events (com.bytedance.applog), which no registry
// serves: only the members this project calls. Plain: the events go to AppLog.calls, nowhere else.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        AppLog.calls.add("register " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        AppLog.calls.add("login " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.calls.add("purchase " + name + " " + amount + " " + success);
    }
}
