/*
 * Static session state: the app id taken from config, and the time of the first init, which is
 * persisted so it survives restarts. channelId and the two config strings are public fields
 * written by other classes, as AppConfigLoader does.
 */
package app.core.install;

import com.to.base.common.PreferenceStore;
import com.to.tosdk.AppStatementConfig;

public class SdkSession {
    private static long firstInitTime = 0;
    private static String appId = null;
    public static String channelId = null;
    public static String primaryConfig = null;
    public static String secondaryConfig = null;

    public static long getFirstInitTime() {
        return firstInitTime;
    }

    public static void init(AppStatementConfig config) {
        appId = config.extraText;
        PreferenceStore store = PreferenceStore.forName("sp_name_sdk");
        firstInitTime = store.getLong("sp_key_first_init_time");
        // A stored value of zero or less counts as never initialized; now is recorded once, and
        // later runs keep that value.
        if (firstInitTime <= 0) {
            firstInitTime = System.currentTimeMillis();
            PreferenceStore.forName("sp_name_sdk").setLong("sp_key_first_init_time", firstInitTime);
        }
    }

    public static boolean isWithinFirstDay() {
        // One day is 86,400,000 ms; before init, firstInitTime is 0, so the difference is huge and
        // the result is false.
        return (System.currentTimeMillis() - firstInitTime) < 24 * 60 * 60 * 1000;
    }

    public static String getAppId() {
        return appId;
    }
}
