// Stand-in for Tencent's GDT conversion SDK (com.qq.gdt.action), which no registry serves: only
// the members this project calls. Plain: the event goes to GDTAction.calls, nowhere else.
package com.qq.gdt.action;

public class ActionUtils {

    public static void onRegister(String method, boolean success) {
        GDTAction.calls.add("REGISTER " + method + " " + success);
    }
}
