// Stand-in for Pinduoduo's conversion SDK (com.xunmeng.pap.action), which no registry serves:
// only the members this project calls. Plain: the events go to PAPAction.calls, nowhere else.
package com.xunmeng.pap.action;

public class PAPActionHelper {

    public static void onEventRegister(int type, boolean success) {
        PAPAction.calls.add("register " + type + " " + success);
    }

    public static void onEventOrderWay(int type, long amount, boolean success) {
        PAPAction.calls.add("order " + type + " " + amount + " " + success);
    }
}
