/*
 * Reports events through AppLog and GameReportHelper. init, optionally gated by READ_PHONE_STATE,
 * builds an InitConfig from jrttAppId and the channel, starts AppLog, and registers activity
 * callbacks that forward resume and pause to it. Every event hook calls init(false) first, so a
 * channel whose permission-gated start was skipped still initializes on its first event. Activate
 * and purchase flags are stored in the "sp_name_action" preference store, and each event is sent
 * again only while its stored flag is false.
 */
package app.action.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import app.core.ActivityStack;
import com.to.base.common.PreferenceStore;
import com.to.base.common.Logger;

public final class JrttChannel extends BaseChannel {
    private static final String JRTT_TAG = "ACTION_SDK_JRTT";

    public JrttChannel(ActionConfig config) {
        super(config);
    }

    @Override
    public void onClose() {
        // Called even when already initialized, in which case init returns early. If init fails,
        // for example on an empty app id, the event is still attempted.
        init(false);
        try {
            PreferenceStore sp = PreferenceStore.forName("sp_name_action");
            // The flag is read from and written to the preference store, so it survives restarts,
            // unlike BaseChannel's in-memory flags.
            boolean activated = sp.getBoolean("sp_key_event_active_app");
            if(activated) {
                Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, "onEventActive已经被调用过!");
                return;
            }
            Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, "onEventActive");
            GameReportHelper.onEventLogin("", true);
            // Written only after onEventLogin returned, so a NoClassDefFoundError leaves the flag
            // false and a later call tries again.
            PreferenceStore.forName("sp_name_action").setBoolean("sp_key_event_active_app", true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, e.getMessage());
        }
    }

    @Override
    public void onResume() {}

    @Override
    public void init(boolean reqPermit) {
        if (initialized) {
            Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, "已经初始化!");
            return;
        }
        // With reqPermit true, as from ActionManager.configure, a missing READ_PHONE_STATE
        // permission returns silently. It neither calls notifyResult nor sets initialized, so a
        // later init(false) from an event hook proceeds anyway.
        if (reqPermit) {
            if (!hasPhoneStatePermission()) {
                return;
            }
        }
        if(TextUtils.isEmpty(config.jrttAppId)) {
            Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, "今日头条appId为空!");
            notifyResult(false, "今日头条appId为空!");
            return;
        }
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, "初始化今日头条回传SDK Begin");
            InitConfig initConfig = new InitConfig(config.jrttAppId, config.channel);
            initConfig.setUriConfig(0);
            // The SDK's logger is attached only while the app Logger is enabled. It routes AppLog
            // messages to the app Logger under the "AppLog" tag and drops the throwable.
            if (Logger.isEnabled()) {
                ILogger logger = new ILogger() {
                    @Override
                    public void log(String msg, Throwable throwable) {
                        Logger.logDebug("AppLog", ActionManager.TAG, msg);
                    }
                };
                initConfig.setLogger(logger);
            }
            initConfig.setAutoStart(true);
            AppLog.init(ActivityStack.getApplication(), initConfig);
            // Runs only after AppLog.init returned, and initialized is set just after, so the
            // callbacks are added once per successful init of this instance.
            registerLifecycle(ActivityStack.getApplication());
            Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, "初始化今日头条回传SDK End");
        }
        catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, e.getMessage());
            notifyResult(false, "NoClassDefFoundError，请检查[RangersAppLog-Lite-cn-5.3.0.aar]资源文件是否缺失");
            return;
        }
        initialized = true;
        notifyResult(true, "");
    }

    @Override
    public void onPurchase() {
        init(false);
        PreferenceStore sp = PreferenceStore.forName("sp_name_action");
        // This local purchased hides the BaseChannel field; the check uses only the stored flag.
        boolean purchased = sp.getBoolean("sp_key_event_purchase");
        if(purchased) {
            Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, "onEventPurchase已经被调用过!");
            return;
        }
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, "onEventPurchase");
            // The purchase is reported with fixed arguments, including amount 1, currency "¥" and
            // success true; none of them come from the caller.
            GameReportHelper.onEventPurchase("gift", "flower", "008", 1, "wechat", "¥", true, 1);
            PreferenceStore.forName("sp_name_action").setBoolean("sp_key_event_purchase", true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, e.getMessage());
        }
    }

    private static void registerLifecycle(Application app) {
        // A null application skips registration, yet init still goes on to report success.
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

                // Only resume and pause are forwarded, each passing the activity that changed
                // state.
                Logger.logDebug("ToSdk", ActionManager.TAG, "onActivityResumed");
                AppLog.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.logDebug("ToSdk", ActionManager.TAG, "onActivityPaused");

                AppLog.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });
    }

    @Override
    public void onRegister() {
        init(false);
        try {
            Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, "onEventRegister");
            // Unlike activate and purchase, registration has no stored flag, so every call is
            // reported.
            GameReportHelper.onEventRegister("wechat", true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Logger.logDebug("ToSdk", ActionManager.TAG, JRTT_TAG, e.getMessage());
        }
    }
}
