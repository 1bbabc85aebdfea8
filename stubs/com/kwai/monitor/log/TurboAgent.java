// Stand-in for Kuaishou's TurboAgent conversion SDK (com.kwai.monitor.log), which no registry
// serves: only the members this project calls. An attribution service, so it is plain: it keeps
// what it is given (for a test to read) and sends nothing.
package com.kwai.monitor.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurboAgent {

    public static TurboConfig config;
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        calls.add("init " + turboConfig.appId);
    }

    public static void onAppActive() {
        calls.add("appActive");
    }

    public static void onNextDayStay() {
        calls.add("nextDayStay");
    }

    public static void onRegister() {
        calls.add("register");
    }

    public static void onGameWatchRewardVideo() {
        calls.add("watchRewardVideo");
    }
}
