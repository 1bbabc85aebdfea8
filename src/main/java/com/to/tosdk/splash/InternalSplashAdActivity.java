/*
 * Splash ad screen that SplashAdHelper opens when the user returns to the app. start launches it
 * from the returning activity and keeps a weak reference to that activity. It then tells
 * SplashAdHelper.listener the activity's simple class name. finish passes the same activity back
 * to the listener. The overridden getters give the base splash activity its ad ids, analytics
 * name, backup id and background-image setting.
 */
package com.to.tosdk.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.to.base.common.Logger;
import com.to.tosdk.helper.SplashAdHelper;

import java.lang.ref.WeakReference;

import app.action.channel.ActionManager;
import core.sdk.ad.splash.InternalSplashActivity;

public class InternalSplashAdActivity extends InternalSplashActivity {
    private static final String TAG = "InternalSplashAdActivity";

    /**
     * Weak so the splash does not keep the returning activity alive; get() may then yield null,
     * which is passed to the listener as is.
     */
    private static WeakReference<Activity> sActivityRef;

    public static void start(Activity activity) {
        Logger.logDebug(TAG, "startSelf");
        activity.startActivity(new Intent(activity, InternalSplashAdActivity.class));
        // startActivity returns before the new screen runs, so the reference is already set when
        // its finish reads it.
        sActivityRef = new WeakReference<>(activity);
        if (SplashAdHelper.listener != null) {
            String simpleName = activity.getClass().getSimpleName();
            Logger.logInfo(TAG, "onTrigger simpleName", simpleName);
            SplashAdHelper.listener.onSplashTrigger(simpleName);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (SplashAdHelper.listener != null) {
            // Reads the activity recorded by the most recent start call.
            Activity activity = sActivityRef.get();
            SplashAdHelper.listener.onSplashFinish(activity);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionManager.getInstance().onStartApp();
    }

    @Override
    protected String getSplashAdId() {
        return "YOUR_SPLASH_AD_ID";
    }

    @Override
    protected String getSecondAdId() {
        return "YOUR_SECOND_SPLASH_AD_ID";
    }

    @Override
    protected String getAnalyticsName() {
        return "闪屏-切换闪屏(一屏)";
    }

    @Override
    protected boolean useBackgroundImage() {
        return true;
    }

    @Override
    protected String getBackupAdId() {
        return "闪屏-切换闪屏(二屏)";
    }
}
