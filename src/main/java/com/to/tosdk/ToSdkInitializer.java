/*
 * Starts the SDK in two calls that must run in order. initSdk builds the base: activity tracking,
 * log switches, SdkSession, the user id, the channel, SdkApi, the OAID fetch, version-upgrade
 * tracking and local config. initModules then starts the network-driven parts, which call SdkApi
 * and so rely on its earlier set-up: user info and init-info requests, ads, the config timer,
 * action tracking, location and third-party SDKs. AppStatementConfig fields feed both phases under
 * their own names, for example closeButtonText as a channel and extraText as the user id. Debug
 * builds may override the server type, logging and channel from local preferences.
 */
package com.to.tosdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lib.sensors.SensorsTracker;
import com.to.base.common.DeviceUtils;
import com.to.base.common.LogcatManager;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.base.common.PreferenceStore;
import com.to.base.common.ScreenUtils;
import com.to.base.network2.EventParams;
import com.to.base.network2.HttpRequester;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.tosdk.info.BaseInfoProvider;
import com.to.tosdk.helper.SplashAdHelper;

import app.action.channel.ActionConfig;
import app.action.channel.ActionManager;
import sdk.core.ad.AdManager;
import app.core.ActivityStack;
import app.tosdk.checker.TosdkChecker;
import app.remote.config.AdConfigManager;
import app.remote.config.RemoteConfig;
import app.nodes.timer.ConfigUpdateTimer;
import app.core.install.AppConfigLoader;
import app.core.install.HeartBeat;
import app.core.install.LocationHelper;
import app.core.install.SdkSession;
import app.core.user.UserInfoManager;
import app.umeng.UmengEventBuilder;
import app.umeng.UmengSdk;
import sdk.core.withdraw.WithdrawManager;
import app.callback.AdEventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ToSdkInitializer {

    /**
     * Sends dot event "1000000043" with no listener; it runs after every successful init-info
     * response.
     */
    private static void reportAppInstall() {
        EventParams eventParams = new EventParams.Builder()
                .setEventId("1000000043")
                .build();
        SdkApi.doDotAction("", eventParams, null);
    }

    private static void initAdModule() {
        AdManager.getInstance().init();
    }

    private static void initSensorModule() {
        ConfigUpdateTimer.getInstance().start();
    }

    /**
     * Package-private entry used by the init-info response, and only for a new user.
     */
    static void reportStartup() {
        reportLaunch();
    }

    /**
     * Steps run in a fixed order: ActivityStack needs the Application first, SdkSession and the
     * user id come before SdkApi.init, and the channel is resolved before SdkApi.init receives it.
     */
    public static void initSdk(Application application, AppStatementConfig config) {
        Logger.logInfo("ToSdk", "initBase");
        // 初始化Activity栈
        ActivityStack.getInstance().setApplication(application);
        // 0 means "use the value from the app's config"; the debug-only preferences below can
        // replace it.
        int configServerType = 0;
        int configLogType = 0;
        // 调试模式下读取本地调试配置，0 表示采用主工程的设置
        String customizedChannel = null;
        // The overrides in "sp_name_debug" are read only when MachineUtils reports debug mode;
        // otherwise all three keep their defaults.
        if (MachineUtils.isDebugMode(application)) {
            configServerType = PreferenceStore.forName("sp_name_debug").getIntOr("sp_key_debug_server_type",
                    0);
            configLogType = PreferenceStore.forName("sp_name_debug").getIntOr("sp_key_debug_log_type",
                    0);
            customizedChannel = PreferenceStore.forName("sp_name_debug").getString("sp_key_debug_channel");
        }
        // 服务器类型
        int serviceType = configServerType;
        // Example: with no debug override, dismissOnTouchOutside true gives server type 1 and
        // false gives 3; a debug value of 2 is used as is.
        if (serviceType <= 0) {
            serviceType = config.dismissOnTouchOutside ? 1 : 3;
        }

        // 是否输出日志：0 采用主工程的，1 输出，其他不输出
        boolean extraDebugMode = true;
        // 0 or below follows showDetailText, 1 forces logging on, and any other positive value
        // forces it off.
        if (configLogType <= 0) {
            extraDebugMode = config.showDetailText;
        } else if (configLogType != 1) {
            extraDebugMode = false;
        }
        Logger.setEnabled(extraDebugMode);

        String channel;

        String noteText = config.extraText;
        // Logcat capture follows showDetailText only, whatever the debug log override says.
        if (config.showDetailText) {
            LogcatManager.getInstance(application).startLogging();
        }
        ScreenUtils.init(application);
        // 初始化SdkSession
        SdkSession.init(config);
        // The user id set here is the same extraText later passed to SdkApi.init and
        // BaseInfoProvider.
        UserInfoManager.getInstance().setUserId(noteText);

        // 注册Activity生命周期回调
        registerActivityCallbacks(application);

        // Loaded before the channel is chosen, because resolveChannel may be reached just below.
        ChannelManager.load();
        // Priority: the debug preference channel, then config.closeButtonText, then
        // ChannelManager. Only the first two are also pushed into ChannelHelper.
        if (!TextUtils.isEmpty(customizedChannel)) {
            channel = customizedChannel;
            ChannelHelper.setChannel(channel);
        } else if (!TextUtils.isEmpty(config.closeButtonText)) {
            channel = config.closeButtonText;
            ChannelHelper.setChannel(channel);
        } else {
            channel = ChannelManager.resolveChannel(application);
        }

        SdkApi.init(noteText, serviceType, channel);

        // Runs after SdkApi.init, because the OAID callback hands its value to SdkApi, possibly
        // later and asynchronously.
        fetchOaid(application);
        if (config.dismissible) {
            SplashAdHelper.init(application);
        }
        // 记录APP版本号升级情况
        reportVersionUpgrade();

        initContextHelpers(application);

        // Check
        TosdkChecker.check(new BaseInfoProvider(noteText));
    }

    private static void reportLaunch() {
        EventParams eventParams = new EventParams.Builder()
                .setEventId("1000000038")
                .build();
        SdkApi.doDotAction("", eventParams, null);
    }

    /**
     * 记录App版本号，版本升级时上报
     */
    private static void reportVersionUpgrade() {
        int versionCode = DeviceUtils.getVersionCode(ActivityStack.getApplication());
        PreferenceStore preferenceStore = PreferenceStore.forName("sp_name_sdk");
        int lastVersion = preferenceStore.getInt("sp_key_app_version_code");
        // The stored code is updated whenever it differs, so a downgrade from 12 to 11 is also
        // recorded and reported.
        if (lastVersion != versionCode) {
            preferenceStore.setInt("sp_key_app_version_code", versionCode);
            // No event when the previous stored value is 0 or below, so the first recorded version
            // is stored without a report.
            if (lastVersion > 0) {
                UmengEventBuilder.create("info_app_upgrade")
                        .addParam("lastVersion", String.valueOf(lastVersion))
                        .addParam("curVersion", String.valueOf(versionCode))
                        .send();
            }
        }
    }

    /**
     * 注册Activity生命周期回调
     */
    private static void registerActivityCallbacks(Application application) {
        // Only created, started, stopped and destroyed are forwarded to ActivityStack; the other
        // callbacks are empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {
                ActivityStack.getInstance().onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                ActivityStack.getInstance().onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityStack.getInstance().onActivityStopped(activity);
                ActivityStack.getInstance().hasStartedActivities();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().onActivityDestroyed(activity);
            }
        });
    }

    private static void initContextHelpers(Context context) {
        AppConfigLoader.loadConfig(context);
    }

    /**
     * Expects initSdk to have run first, since the requests below go through SdkApi, which initSdk
     * configures.
     */
    public static void initModules(Application app, AppStatementConfig config) {
        fetchConfig();

        fetchUserOnlineTime(config.extraText);

        initAdModule();

        // The ad config is loaded with config.detailText; its load result is ignored.
        initCustomSdk(config.detailText);

        initSensorModule();

        initActionTracking(app, config);


        LocationHelper.getInstance().requestLocation();

        DisabledChecker nav = new DisabledChecker();
        if (nav.check()) {
            initDataTracking(config);
        }

        // 初始化TopOn SDK
        initToponSdk(app, config.userAgreementLabel, config.privacyPolicyLabel);
        initUmengSdk(app, config.confirmButtonText);
        if (config.cancelable) {
            // Only when config.cancelable is set; extraText is used as the key and
            // dismissOnTouchOutside as the debug flag.
            initSensorsTracker(app, config.extraText, config.dismissOnTouchOutside);
        }

        SdkTracker.start();
    }

    private static void fetchOaid(Application app) {
        // The callback may fire twice, once with a cached OAID and once from the SDK, and each
        // value overwrites the one SdkApi holds.
        OaidHelper.init(app, new OaidHelper.OaidCallback() {
            @Override
            public void onGetOaid(String oaid) {
                SdkApi.setOaid(oaid);
            }
        });
    }

    private static void fetchUserOnlineTime(String noteText) {
        // Sends the system user id when user info exists, otherwise "".
        SdkApi.getInitInfo(noteText, UserInfoManager.getInstance().getUserInfo() != null ? UserInfoManager.getInstance().getUserInfo().getSysUserId() : "", new Listener<String>() {

            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // isNewUser equal to 1 switches HttpRequester logging on; a missing key reads
                    // as 0 and switches it off.
                    HttpRequester.loggingEnabled = jsonObject.optInt("isNewUser") == 1;
                    int userOnlineTime = jsonObject.optInt("userOnlineTime");
                    if (HttpRequester.loggingEnabled) {
                        ToSdkInitializer.reportStartup();
                    }
                    // A missing userOnlineTime starts the heartbeat with 0. The install event is
                    // sent on every parsed response. A JSON parse error skips all three steps, and
                    // a failure response does nothing.
                    HeartBeat.getInstance().start(userOnlineTime);

                    ToSdkInitializer.reportAppInstall();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    private static void initActionTracking(Application app, AppStatementConfig config) {
        Logger.logInfo("ToSdk", "initAction", config.themeRes);
        // Action configuration happens only for a positive themeRes; onStartApp runs either way.
        if (config.themeRes > 0) {
            String channel = ChannelManager.resolveChannel(app);
            ActionConfig actionConfig = ActionConfig.ActionConfigBuilder.create()
                    .setActionType(config.themeRes)
                    .setChannel(channel)
                    .setJrttAppId(config.statementTitle)
                    .setGdtApp(config.dialogTitle, config.dialogSubtitle)
                    .setKshouApp(config.contentText, config.subtitleText)
                    .setPddApp(config.userAgreementUrl, config.privacyPolicyUrl).build();
            ActionManager.getInstance().configure(actionConfig);
        }
        ActionManager.getInstance().onStartApp();
    }

    private static void initCustomSdk(String noteText) {
        AdConfigManager.init();
        AdConfigManager.loadConfig(noteText, new AdConfigManager.ConfigLoadListener() {
            @Override
            public void onLoaded(RemoteConfig config) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    private static void initToponSdk(Application app, String appId, String appKey) {
        Logger.logInfo("ToSdk", "initToponSDK", appId, appKey);
        // Both values are required; if either is empty, AdEventLogger is not initialised and the
        // WebView step below is skipped too.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.logInfo("ToSdk", "initToponSDK unfinished", "appId or appKey is empty");
            return;
        }
        AdEventLogger.init(app, appId, appKey);
        // Debug builds also turn on AdEventLogger's debug output and panel.
        if (MachineUtils.isDebugMode(app)) {
            AdEventLogger.setDebugEnabled(true);
            AdEventLogger.showDebugPanel(app);
        }

        // Android 9 及以上，非主进程需设置 WebView 数据目录后缀
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                // On Android 9 and above, processes of one app cannot share a WebView data
                // directory, so each non-main process gets its own name as a suffix; this must
                // happen before any WebView is used in that process.
                String processName = Application.getProcessName();
                boolean isMainProcess = app.getPackageName().equals(processName);
                if (!isMainProcess) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (NoSuchMethodError e) {
                // NoSuchMethodError is caught so a runtime without these methods only logs and
                // goes on.
                e.printStackTrace();
            }
        }
        Logger.logInfo("ToSdk", "initToponSDK DONE!");
    }

    private static void fetchConfig() {
        // Success and failure are both ignored; nothing here waits for this request.
        SdkApi.reportCommonUserInfo(new Listener<String>() {
            @Override
            public void onSuccess(int status, String data) {
            }

            @Override
            public void onFailure(int status, String tip) {
            }
        });
    }

    private static void initDataTracking(AppStatementConfig config) {
        WithdrawManager.getInstance().init(config.cancelButtonText, config.iconRes, config.dimAmount);
    }

    private static void initUmengSdk(Application app, String appKey) {
        Logger.logInfo("ToSdk", "UMAgent", "initUMSDK", appKey);
        // Umeng is skipped when confirmButtonText is empty; otherwise it gets the channel from
        // ChannelManager.
        if (TextUtils.isEmpty(appKey)) {
            Logger.logInfo("ToSdk", "UMAgent", "initUMSDK unfinished", "appKey is empty");
            return;
        }
        UmengSdk.init(app, appKey, ChannelManager.resolveChannel(app));
    }

    private static void initSensorsTracker(Application app, String appKey, boolean debugMode) {
        // The version passed on is the fixed 485 from ServerApi, not the installed app's version
        // code.
        int appVersion = ServerApi.getVersionCode();
        SensorsTracker.getInstance().init(app, appKey, appVersion, debugMode);
    }
}
