// Stand-in for com.anythink.core.common.class_.extends__2, the ad SDK's core manager (an internal
// class of an ad SDK that no registry serves): only the members this project calls. It hands back
// the context, app id and app key it was given, posts to the main thread and logs.
package com.anythink.core.common.class_;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class extends__2 {

    private static final extends__2 INSTANCE = new extends__2();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;
    private String appKey;

    public static extends__2 implements__2() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
    }

    public Context class__4() {
        return context;
    }

    public String continue__3() {
        return appId;
    }

    public String protected__3() {
        return appKey;
    }

    public void import__16(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** The bidding offers this app holds: none. */
    public List<String> switch__4() {
        return new ArrayList<>();
    }

    public static void import__19(String tag, String message) {
        Log.d(tag, message);
    }
}
