/*
 * Shows a suspension notice dialog over the foreground activity each time an activity starts, but
 * only once the loaded app config has notices enabled. register installs lifecycle callbacks whose
 * only active hook, onActivityStarted, calls showFragmentIfNeeded. That method reads
 * AppConfigLoader.appConfig and the top of ActivityStack, so it does nothing until the config has
 * loaded.
 */
package app.core.install;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.core.ActivityStack;
import com.to.base.network2.AppInfo;
import com.to.tosdk.statement.ServiceSuspensionDialog;

public class ActivityTracker {

	/**
	 * False while AppConfigLoader.appConfig is still null, so no dialog can appear before the
	 * config loads.
	 */
	public static boolean isSdkReady() {
		AppInfo info = AppConfigLoader.appConfig;
		return info != null && info.isNoticeEnabled();
	}

	public static void register(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {

			}

			@Override
			public void onActivityStarted(Activity activity) {
				showFragmentIfNeeded();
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
			public void onActivitySaveInstanceState(Activity activity,
					Bundle bundle) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/**
	 * Returns true only when a show was posted, which needs the config flag and a top activity
	 * that is a FragmentActivity; any other activity type, or no top activity, gives false.
	 */
	public static boolean showFragmentIfNeeded() {
		if (isSdkReady()) {
			final Activity topActivity = ActivityStack.getInstance().getTopActivity();
			if (topActivity instanceof FragmentActivity) {
				((FragmentActivity) topActivity).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ServiceSuspensionDialog.showDialog3(
								((FragmentActivity) topActivity).getSupportFragmentManager());
					}
				});
				return true;
			}
		}

		return false;
	}
}
