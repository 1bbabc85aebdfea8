/*
 * Splash screen shown on leaving through the back key. start stores the caller's callback in a
 * static field and launches the activity, and goNext runs that callback once after the base exit
 * logic, whether or not that logic finished the activity. Only one callback is held, so a second
 * start before goNext replaces the first.
 */
package core.sdk.ad.splash;

import android.app.Activity;
import android.content.Intent;

/**
 * 返回键退出时展示的闪屏广告页
 */
public class ExitSplashActivity extends InternalSplashActivity {
    private static final String TAG = "ToExitSplashAdActivity";
    private static FinishCallback pendingListener;

    public static void start(Activity activity, FinishCallback listener) {
        Intent intent = new Intent(activity, ExitSplashActivity.class);
        pendingListener = listener;
        activity.startActivity(intent);
    }

    @Override
    protected void goNext() {
        super.goNext();
        if (pendingListener != null) {
            pendingListener.onFinished();
            // Cleared so that later goNext calls, such as a replay after a pause, do not fire it
            // again.
            pendingListener = null;
        }
    }

    @Override
    protected String getSplashAdId() {
        return "YOUR_EXIT_SPLASH_AD_ID";
    }

    @Override
    protected String getSecondAdId() {
        // With no second id, the base class builds no second ad entry.
        return null;
    }

    @Override
    protected String getAnalyticsName() {
        return "返回键退出-闪屏";
    }

    @Override
    protected boolean useBackgroundImage() {
        return false;
    }

    @Override
    protected String getBackupAdId() {
        return null;
    }
}
