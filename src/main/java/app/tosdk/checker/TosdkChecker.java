/*
 * Prints diagnostic reports to the info log, framed above and below by a banner line that carries
 * the report title, only when logging was enabled at class load.
 */
package app.tosdk.checker;

import com.to.base.common.Logger;

public class TosdkChecker {

	private static final String TAG = "ToSdkChecking";

	/**
	 * Read once at class initialization, so later changes to Logger's state do not affect check.
	 */
	private static boolean enabled = Logger.isEnabled();

	private static void printReport(CheckReport checkReport) {
		// do print
		StringBuilder sb = new StringBuilder()
				.append(String.format(
						"\n********************************** TOSDK【%s】Checking *************************************\n",
						checkReport.title)).append(checkReport.getContent())
				.append(String.format(
						"\n********************************** TOSDK【%s】Checking *************************************",
						checkReport.title));
		Logger.logInfo(TAG, sb);
	}

	public static void check(final CheckReport checkReport) {
		if (!enabled) {
			return;
		}

		printReport(checkReport);
	}
}
