/*
 * Builder for one Umeng analytics event. The of method creates it with a name, the chainable
 * setters write into a shared String map, and send posts it through MobclickAgent with the
 * application instance and then logs it. Because every setter writes into the same map, a later
 * call with the same key overwrites an earlier one; setModel and addDeviceInfo both write MODEL,
 * and whichever runs last wins.
 */
package com.lanlevio.cleaner.function.statistic;

import android.os.Build;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEvent {
    public static final String WALLPAPER_SERVICE_ALIVE = "isWallPaperServiceAlive";
    public static final String LOCAL_SERVICE_ALIVE = "isLocalServiceAlive";
    public static final String FROM = "from";
    public static final String SPEND = "spend";
    public static final String MODEL = "model";
    public static final String SYSTEM_VERSION = "systemVersion";
    private static final String UMENG_TAG = "UMAgent";
    private String eventName;
    private Map<String, String> params = new HashMap<>();

    private UmengEvent(String eventName) {
        this.eventName = eventName;
    }

    public static UmengEvent of(String eventName) {
        return new UmengEvent(eventName);
    }


    public UmengEvent setModel(String issueType) {
        params.put(MODEL, issueType);
        return this;
    }

    public UmengEvent addParam(String key, String param) {
        params.put(key, param);
        return this;
    }

    public void send() {
        // An empty map selects the name-only overload, so an event with no parameters is sent
        // without a map.
        if (params.size() > 0) {
            MobclickAgent.onEvent(BaseApplication.getInstance(), eventName, params);
        } else {
            MobclickAgent.onEvent(BaseApplication.getInstance(), eventName);
        }
        LogUtils.i(UMENG_TAG, "上传统计：", eventName, params);
    }

    public UmengEvent setFrom(String from) {
        params.put(FROM, from);
        return this;
    }

    public UmengEvent addDeviceInfo() {
        params.put(MODEL, Build.MODEL);
        params.put(SYSTEM_VERSION, Build.VERSION.RELEASE);
        return this;
    }

}
