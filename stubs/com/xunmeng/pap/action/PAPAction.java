// Stand-in for Pinduoduo's conversion SDK (com.xunmeng.pap.action), which no registry serves:
// only the members this project calls. An attribution service, so it is plain: it keeps what it
// is given (for a test to read) and sends nothing.
package com.xunmeng.pap.action;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PAPAction {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static void init(Context context, String appId, String appSecret, boolean debug) {
        calls.add("init " + appId);
    }
}
