/*
 * Initializes Umeng analytics and tracks page sessions. init configures the SDK, registers
 * lifecycle callbacks that report each activity's resume and pause, and sets initialized. Every
 * method here and UmengEventBuilder.send check that flag before reporting. If Umeng classes are
 * missing at runtime, NoClassDefFoundError is caught and initialized stays false.
 */
package app.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.LogTags;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

public class UmengSdk {
    /**
     * Written only by init, after setup has succeeded.
     */
    public static boolean initialized = false;
    public static final String tag = "UMAgent";

    /**
     * Reports one sample event with fixed values; onEventObject lets the integer price go in as an
     * Object.
     */
    public static void sendDemoEvent(Context context) {
        if(!initialized) { Logger.logInfo(LogTags.sdkTag, tag, "初始化不成功"); return; }
        Map<String, Object> params = new HashMap<>();
        params.put("music_type", "popular");// 音乐类型
        params.put("singer", "JJ");// 歌手名
        params.put("song_name","A_Thousand_Years_Later");// 歌名
        params.put("song_price",100);// 音乐的购买价格
        MobclickAgent.onEventObject(context, "play_music", params);
        Logger.logInfo(LogTags.sdkTag, tag,"onEventObjectDemo", "已上报一条信息", params);
    }

    public static void init(Application application, String appKey, String channel) {
        try {
            boolean isDebugMode = MachineUtils.isDebugMode(application);
            // SDK logging is turned on only when the app is in debug mode.
            if (isDebugMode) {
                UMConfigure.setLogEnabled(true);
            }
            UMConfigure.init(application, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            registerLifecycleCallbacks(application);
            UMConfigure.setProcessEvent(true);
            Logger.logInfo(LogTags.sdkTag, tag,"initUmengSDK DONE!", channel);
            // Set before the call below, which would otherwise bail out with its not-initialized
            // log.
            initialized = true;
            // Debug only; the device info is logged and the return value is discarded.
            if (isDebugMode) { getDeviceInfo(application); }
        } catch (NoClassDefFoundError ignored) {
            Logger.logInfo(LogTags.sdkTag, tag,"initUmengSDK", "没有集成UmengSDK或缺少相关aar");
            ignored.printStackTrace();
        }
    }

    private static void registerLifecycleCallbacks(Application application) {
        // Only pause and resume are reported; the other callbacks are empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

            @Override
            public void onActivityStarted(@NonNull Activity activity) {}

            @Override
            public void onActivityStopped(@NonNull Activity activity) {}
        });
    }

    public static String getDeviceInfo(Context context) {
        if(!initialized) { Logger.logInfo(LogTags.sdkTag, tag, "初始化不成功"); return null; }
        String result = null;
        try{
            String deviceId = DeviceConfig.getDeviceIdForGeneral(context);
            String mac = DeviceConfig.getMac(context);
            // Values are inserted as is, so a null id or mac appears as the text null; any
            // exception is swallowed and null is returned.
            result = "{\"device_id\":\"" + deviceId + "\",\"mac\":\"" + mac + "\"}";
            Logger.logInfo(LogTags.sdkTag, tag, "getDeviceInfo", "设备识别信息", result);
        }catch(Exception e){
        }
        return result;
    }

}
