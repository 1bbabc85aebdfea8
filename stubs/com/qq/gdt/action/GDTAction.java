// Stand-in for Tencent's GDT conversion SDK (com.qq.gdt.action), which no registry serves: only
// the members this project calls. An attribution service, so it is plain: it keeps what it is
// given (for a test to read) and sends nothing.
package com.qq.gdt.action;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class GDTAction {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        calls.add("init " + userActionSetId + " " + channel);
    }

    public static void logAction(String action, JSONObject params) {
        calls.add(action + " " + params);
    }
}
