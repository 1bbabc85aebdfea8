/*
 * Application base that publishes itself as a static singleton in onCreate and feeds each created
 * and destroyed Activity into ActivityStack through lifecycle callbacks. It also records the
 * launch time. It can tell whether it runs in the main process by comparing the current process
 * name with the package name.
 */
package com.lib.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.lib.common.ActivityStack;

import java.util.Objects;

public class BaseApplication extends MultiDexApplication {

    public static String ab = "";
    public static String sAdTestFlag ;
    /**
     * Set by setApplication; it stays null until a subclass's onCreate reaches super.onCreate() or
     * setApplication is called directly.
     */
    protected static BaseApplication sInstance;

    /**
     * Wall-clock milliseconds from System.currentTimeMillis at onCreate; 0 until then.
     */
    protected long mLaunchTimestamp;

    /**
     * Fails fast with a NullPointerException instead of handing back null when nothing has been
     * set.
     */
    public static BaseApplication getInstance() {
        if (sInstance == null) {
            throw new NullPointerException("please inherit BaseApplication or call setApplication.");
        }
        return sInstance;
    }

    /**
     * Each call registers its own callback set on app, alongside the assignment of the singleton.
     */
    public static synchronized void setApplication(BaseApplication app) {
        sInstance = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().push(activity);
            }

            // Activities are pushed on create and removed on destroy. The stack therefore holds
            // every live one, also those stopped on the back stack.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().removeActivity(activity);
            }
        });
    }

    protected String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        // The running processes are scanned for this pid; if none matches, "" is returned and
        // isMainProcess yields false.
        ActivityManager manager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public long getLaunchTimestamp() {
        return mLaunchTimestamp;
    }

    // 主进程的名称是包名
    protected boolean isMainProcess() {
        return Objects.equals(getPackageName(), getCurrentProcessName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the timestamp is taken, so a subclass can already use getInstance right
        // after super.onCreate().
        setApplication(this);
        mLaunchTimestamp = System.currentTimeMillis();
    }
}
