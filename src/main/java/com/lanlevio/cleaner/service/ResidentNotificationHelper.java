/*
 * Stores a resident notification's entry mode in the "cleaner_cache" preferences as the device id,
 * a comma and the mode. The mode steps through a fixed cycle and handles taps on the notification.
 * registerClickReceiver must run first so that broadcasts with ACTION_NOTIFICATION reach
 * NotificationClickReceiver. The receiver opens the screen for the tapped entry and collapses the
 * status bar. It then resets or advances the stored mode and asks ForegroundNotifier to redraw.
 * The mode is only written through saveNotificationMode, which always stamps the current device
 * id, and isNotificationOwnedByUser compares that id on later reads.
 */
package com.lanlevio.cleaner.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.provider.AMM;
import com.lanlevio.cleaner.v.a.MainActivity;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.SpUtils;
import com.to.base.common.MachineUtils;

import java.lang.reflect.Method;

import app.boost.NetOptimizeActivity;
import app.boost.AccelerateActivity;
import app.boost.CoolingDetailActivity;

public class ResidentNotificationHelper {

	/**
	 * Splits the stored value into device id (index 0) and mode (index 1).
	 */
	private static final String SEPARATOR = ",";

	/**
	 * 通知栏点击广播的Action
	 */
	protected static final String ACTION_NOTIFICATION = BaseApplication.getInstance().getPackageName() + "_MAIN_NOTIFICATION_ACTION";

	/**
	 * 读取当前的通知入口模式，未保存过时重置为1
	 */
	public static int getNotificationMode() {
		SpUtils spUtils = SpUtils.getInstance("cleaner_cache");
		String val = spUtils.getString("SP_KEY_NOTIFICATION_RED_DOT", "");
		// A missing value or one without a comma gives fewer than two parts, so mode 1 is written
		// and returned.
		String[] vals = val.split(SEPARATOR);
		if(vals.length < 2) {
			saveNotificationMode(1);
			return 1;
		}

		int mode = 1;
		try {
			// Only the mode part is read here, and the device id is not checked, so "x,5" returns
			// 5. A mode that won't parse returns 1 without saving it.
			mode = Integer.valueOf(vals[1]);
		} catch (NumberFormatException ignore) {
			// 解析失败时使用默认模式
		}
		return mode;
	}

	protected static void reportNotificationShown() {
		// The no-argument Handler uses the calling thread's Looper, so this must be called on a
		// thread that has one. The permission check and reporting run 500 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(BaseApplication.getInstance());
				boolean enabled = notificationManagerCompat.areNotificationsEnabled();
				if (enabled) {
					//通知栏权限打开才上报
					UmengEvent.of("resident_notification_show").send();
					EventTracker.trackPageExposure(AppSaPage.NOTIFICATION);
				}
			}
		}, 500);
	}

	/**
	 * 切换到下一个通知入口模式
	 */
	public static void refreshNotification() {
		// Any current mode outside 1 to 5 falls through to 1. The cycle is 1, 2, 5, 4, 3, -1, and
		// then back to 1 because -1 matches no case.
		int mode = 1;
		int curMode = getNotificationMode();
		switch (curMode) {
			case 1:
				mode = 2;
				break;
			case 2:
				mode = 5;
				break;
			case 3:
				mode = -1;
				break;
			case 4:
				mode = 3;
				break;
			case 5:
				mode = 4;
				break;
		}

		// The next mode is kept only when the stored device id matches this device; otherwise the
		// cycle restarts at 1.
		if (isNotificationOwnedByUser()) {
			saveNotificationMode(mode);
		} else {
			saveNotificationMode(1);
		}
	}

	/**
	 * Returns true only when a two-part value exists and its first part equals the current device
	 * id.
	 */
	private static boolean isNotificationOwnedByUser() {
		SpUtils spUtils = SpUtils.getInstance("cleaner_cache");
		String val = spUtils.getString("SP_KEY_NOTIFICATION_RED_DOT", "");
		String[] vals = val.split(SEPARATOR);
		if(vals.length < 2) {
			return false;
		}
		return vals[0].equals(MachineUtils.getDeviceId(BaseApplication.getInstance()));
	}

	public static void registerClickReceiver(Application application) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_NOTIFICATION);
		// Each call registers a new receiver instance, and every registered instance handles each
		// click.
		application.registerReceiver(new NotificationClickReceiver(), filter);
	}

	static class NotificationClickReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int from = EntryHelper.getEntry(intent);
			// When AMM.isH returns true, the click is ignored entirely: no screen opens, the
			// status bar is not collapsed, the mode stays the same and no event is sent.
			boolean hasOpenFeature = AMM.isH(context);
			if (hasOpenFeature) {
				return;
			}
			String eventName = null;
			// Entries 1 and 3 both open MainActivity with the entry code passed on. An unknown
			// code opens nothing and leaves eventName null, but the mode update and click event
			// below still run.
			switch (from) {
				case 1:
					Intent mainIntent2 = new Intent();
					mainIntent2.setClass(context, MainActivity.class);
					EntryHelper.putEntry(mainIntent2, from);
					// The context here is not an Activity, so starting an activity from it needs
					// FLAG_ACTIVITY_NEW_TASK.
					mainIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainIntent2);
					eventName = context.getString(R.string.notification_main_clean);
					break;
				case 2:
					AccelerateActivity.start(context, true);
					eventName = context.getString(R.string.notification_speedup);
					break;
				case 3:
					Intent intent2 = new Intent();
					intent2.setClass(context, MainActivity.class);
					EntryHelper.putEntry(intent2, from);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent2);
					eventName = context.getString(R.string.notification_wx_clean);
					break;
				case 4:
					NetOptimizeActivity.launchNewTask(context);
					eventName = context.getString(R.string.notification_net_opt);
					break;
				case 5:
					CoolingDetailActivity.launch(context, true);
					eventName = context.getString(R.string.notification_cool_down);
					break;
			}

			// 点击item后收起通知栏
			collapseStatusBar(context);
			// If the stored value belongs to another device id or is missing, it resets to 1.
			// Otherwise the mode advances only when the tapped entry is the current one. For
			// example, mode 2 with a tap on 2 saves 5, while a tap on 4 changes nothing.
			if (!ResidentNotificationHelper.isNotificationOwnedByUser()) {
				ResidentNotificationHelper.saveNotificationMode(1);
				ForegroundNotifier.updateNotification();
			} else {
				if (from == getNotificationMode()) {
					// 点击的是当前入口时切换到下一个
					ResidentNotificationHelper.refreshNotification();
					ForegroundNotifier.updateNotification();
				}
			}
			// Sent for every click that passes the AMM.isH check, including unknown entry codes.
			UmengEvent.of("resident_notification_click_detail")
					.addParam("from", String.valueOf(from))
					.send();

			if (!TextUtils.isEmpty(eventName)) {
				EventTracker.trackElementClick(AppSaPage.NOTIFICATION, eventName);
			}
		}
	}

	/**
	 * 通过反射收起通知栏
	 *
	 * @param context
	 */
	public static void collapseStatusBar(Context context) {
		try {
			// Reflection picks "collapse" on SDK 16 and below and "collapsePanels" above it. Any
			// failure, including a null service or a missing method, is caught and only printed.
			Object statusBarManager = context.getSystemService("statusbar");
			Method collapse;
			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusBarManager.getClass().getMethod("collapse");
			} else {
				collapse = statusBarManager.getClass().getMethod("collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	private static void saveNotificationMode(int mode) {
		SpUtils spUtils = SpUtils.getInstance("cleaner_cache");
		// For example, mode 2 is stored as the current device id, a comma and 2, so
		// isNotificationOwnedByUser later returns true on this device.
		spUtils.putString("SP_KEY_NOTIFICATION_RED_DOT", MachineUtils.getDeviceId(BaseApplication.getInstance()) + SEPARATOR + mode);
	}
}
