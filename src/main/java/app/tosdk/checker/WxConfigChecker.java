/*
 * Checks the WeChat setup when logging is enabled. Both ids in SdkSession must be non-empty, and
 * the package's .wxapi.WXEntryActivity must exist as a class and resolve as a manifest activity.
 * Values and problems accumulate in a static report that flushReport prints through TosdkChecker.
 */
package app.tosdk.checker;

import android.content.Intent;
import android.text.TextUtils;

import com.to.base.common.Logger;

import app.core.ActivityStack;
import app.core.install.SdkSession;

public class WxConfigChecker {

	/**
	 * Starts true and only ever changes to false, so once one check fails, every later report
	 * shows FAIL.
	 */
	private static boolean wxConfigValid = true;
	private static boolean checkDone = false;

	private static StringBuilder report = new StringBuilder();

	public static void checkWxConfig() {
		if (!Logger.isEnabled()) {
			return;
		}

		checkDone = true;
		// Separates the output of repeated checks, because the report is never cleared.
		if (report.length() > 0) {
			report.append("\n");
		}
		if (TextUtils.isEmpty(SdkSession.primaryConfig) || TextUtils.isEmpty(SdkSession.secondaryConfig)) {
			wxConfigValid = false;
			report.append("wxAppId或wxAppKey不能为空");
		}
		report.append("wxAppId：").append(SdkSession.primaryConfig).append("\n").append("wxAppKey：")
				.append(SdkSession.secondaryConfig);

		String clsName = ActivityStack.getApplication().getPackageName() + ".wxapi.WXEntryActivity";
		try {
			// Loading the class and resolving the intent are separate checks, since the class can
			// exist while the manifest entry is missing.
			Class.forName(clsName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			wxConfigValid = false;
			report.append("\n").append(clsName).append(" not found");
		}

		Intent intent = new Intent();
		intent.setClassName(ActivityStack.getApplication().getPackageName(), clsName);
		if (ActivityStack.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
			wxConfigValid = false;
			report.append("\n").append("请在AndroidManifest.xml里正确配置WXEntryActivity");
		}

		flushReport();
	}

	/**
	 * Prints nothing until checkWxConfig has run at least once.
	 */
	public static void flushReport() {
		if (checkDone) {
			WechatCheckReport wechatCheckReport = new WechatCheckReport();
			wechatCheckReport.configSuccess = wxConfigValid;
			wechatCheckReport.detail = report.toString();
			TosdkChecker.check(wechatCheckReport);
		}
	}
}
