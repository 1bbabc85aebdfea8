// Stand-in for ByteDance AppLog (com.bytedance.applog), which no registry serves: only the
// members this project calls. An analytics and conversion service, so it is plain: it keeps
// what it is given (for a test to read) and sends nothing.
package com.bytedance.applog;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

    public static InitConfig config;
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        calls.add("init " + initConfig.appId);
    }

    public static void onResume(Context context) {
        calls.add("resume");
    }

    public static void onPause(Context context) {
        calls.add("pause");
    }
}
