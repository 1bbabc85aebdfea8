/*
 * Decides when to show an internal splash ad as the user comes back to the app. init registers a
 * receiver that sets an away flag on the close-system-dialogs broadcast. It also registers
 * activity callbacks that count started activities, leaving out those implementing SdkCallback. On
 * each activity start, a chain of checks must all pass before InternalSplashAdActivity is
 * launched: a timed one-shot disable, an intent extra, the away flag, the previous activity,
 * ad-SDK and BaseCallback activities, other started activities, the remote config and the
 * interval. All state is static and shared between these callbacks.
 */
package com.to.tosdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.tosdk.AdHelper;
import com.to.tosdk.BaseCallback;
import com.to.tosdk.SdkCallback;
import com.to.tosdk.splash.InternalSplashAdActivity;

import app.sdk.core.config.ConfigManager;

public class SplashAdHelper {
    private static final String TAG = "SplashAdHelper";
    public static final String DISABLE_SWITCH_SPLASH_ONCE_KEY = "disable_switch_splash_once";

    public interface SplashListener {
        void onSplashTrigger(String triggerScene);

        void onSplashFinish(Activity activity);
    }

    public static SplashListener listener;

    private static boolean disableSwitchSplashOnce = false;
    private static long disableSwitchDeadline = 0;

    /**
     * The flag counts only until the deadline; after that this returns false even if the flag is
     * still set.
     */
    private static boolean isDisableSwitchSplashOnce() {
        if (System.currentTimeMillis() < disableSwitchDeadline) {
            return disableSwitchSplashOnce;
        } else {
            return false;
        }
    }

    /**
     * Called with true at t=1000 ms, the deadline becomes 9000, so a start at 8999 is suppressed
     * and one at 9000 is not. Passing false leaves the deadline unchanged.
     */
    public static void setDisableSwitchSplashOnce(boolean disable) {
        disableSwitchSplashOnce = disable;
        if (disable) {
            //设置一个8秒的截止时间戳
            disableSwitchDeadline = System.currentTimeMillis() + 8_000;
        }
    }

    /**
     * 收到关闭系统弹窗广播(如按home键)时置为true
     */
    private static boolean sIsOutApp = false;

    /**
     * Starts at 0, so the first interval check passes with any sensible config.
     */
    public static long lastShowTime = 0;

    /**
     * Counts started activities that are not SdkCallback ones; onActivityStopped clamps it at
     * zero.
     */
    private static int sStartedActivityNum = 0;

    /**
     * Tracks whether the most recently started activity implements SdkCallback.
     */
    private static boolean sIsCurrentActivityOutside = false;
    private static Activity lastActivity = null;


    public static void setCallback(SplashListener listener) {
        SplashAdHelper.listener = listener;
    }

    public static void init(Application application) {
        registerCloseDialogReceiver(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logger.logInfo(TAG, "onActivityStarted " + activity.getLocalClassName(),
                        "sIsOutApp", sIsOutApp, "sStartedActivityNum", sStartedActivityNum);
                // Read before it is overwritten so the later check sees the previous activity, not
                // this one.
                final boolean lastActivityIsOutside = sIsCurrentActivityOutside;
                lastActivity = activity;
                sIsCurrentActivityOutside = activity instanceof SdkCallback;
                if (sIsCurrentActivityOutside) {
                    Logger.logInfo(TAG, "onActivityStarted", "当前是端外界面不展示");
                    return;
                }

                //都是非外链页面
                sStartedActivityNum++;
                // The counter is raised before any early return, so the matching stop keeps it
                // balanced.
                if (isDisableSwitchSplashOnce()) {
                    Logger.logInfo(TAG, "onActivityStarted", "isDisableSwitchSplashOnce true 不显示");
                    // One suppressed start uses up the flag.
                    disableSwitchSplashOnce = false;
                    return;
                }

                Intent intent = activity.getIntent();
                if (intent != null) {
                    boolean disableFromIntent = intent.getBooleanExtra(DISABLE_SWITCH_SPLASH_ONCE_KEY, false);
                    Logger.logInfo(TAG, "onActivityStarted", "DISABLE_SWITCH_SPLASH_ONCE", disableFromIntent);
                    if (disableFromIntent) {
                        // Resetting the extra on the same Intent makes it one-shot; later starts
                        // of this activity read false.
                        intent.putExtra(DISABLE_SWITCH_SPLASH_ONCE_KEY, false);
                        Logger.logInfo(TAG, "onActivityStarted", "DISABLE_SWITCH_SPLASH_ONCE 不展示");
                        return;
                    }
                }

                // Read and reset together, so one trip outside the app allows at most one splash
                // decision.
                boolean isOutApp = sIsOutApp;
                sIsOutApp = false;

                if (!isOutApp) {
                    Logger.logInfo(TAG, "onActivityStarted", "not sIsOutApp 不是从应用外回来");
                    return;
                }

                if (lastActivityIsOutside) {
                    Logger.logInfo(TAG, "onActivityStarted", "从端外界面回来时不展示");
                    return;
                }

                if (AdHelper.isAdSdk(activity.getLocalClassName())) {
                    Logger.logInfo(TAG, "onActivityStarted", "广告界面不展示");
                    return;
                }

                if (activity instanceof BaseCallback) {
                    Logger.logInfo(TAG, "实现了INoInternalSplashAd 不展示");
                    return;
                }

                // The count already includes this activity, so a value above 1 means another
                // non-SdkCallback activity is still started.
                if (sStartedActivityNum > 1) {
                    Logger.logInfo(TAG, "在当前界面前已存在startedActivity 不展示");
                    return;
                }

                if (ConfigManager.getSplashConfig() != null
                        && ConfigManager.getSplashConfig().enabled
                        && MachineUtils.isEnvAllowed(activity)) {
                    // With intervalSeconds 30 the gap must be at least 30000 ms; a last show at
                    // 100000 and a start at 125000 give 25000, so the splash is skipped.
                    if (System.currentTimeMillis() - lastShowTime
                            >= ConfigManager.getSplashConfig().intervalSeconds * 1000) {
                        // Recorded before launching so a quick second start is held back by the
                        // interval.
                        lastShowTime = System.currentTimeMillis();
                        Logger.logInfo(TAG, "通过所有条件", "show InternalSplashAd");
                        InternalSplashAdActivity.start(activity);
                    } else {
                        Logger.logInfo(TAG, "时间间隔不符合展示条件", (System.currentTimeMillis() - lastShowTime));
                    }
                } else {
                    Logger.logInfo(TAG, "配置开关或网络环境不符合条件");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.logInfo(TAG, "onActivityStopped " + activity.getLocalClassName());
                if (activity instanceof SdkCallback) {
                    // Only the activity recorded as lastActivity resets the flag, so an older
                    // SdkCallback activity stopping later leaves it alone.
                    if (activity == lastActivity) {
                        sIsCurrentActivityOutside = false;
                    }
                    return;
                }
                sStartedActivityNum--;
                // Stops from activities started before init registered the callbacks would
                // otherwise push the count below zero.
                if (sStartedActivityNum < 0) {
                    sStartedActivityNum = 0;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 监听关闭系统弹窗 home键退出应用时需要调用
     */
    private static void registerCloseDialogReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        CloseDialogReceiver closeDialogReceiver = new CloseDialogReceiver();
        context.registerReceiver(closeDialogReceiver, intentFilter);
    }

    public static class CloseDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.logInfo(TAG, "onReceive: action: " + action);
            // The filter admits only this action; the comparison guards the flag anyway.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                sIsOutApp = true;
            }
        }
    }
}
