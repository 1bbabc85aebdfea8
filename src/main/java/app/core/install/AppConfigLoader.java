/*
 * Loads app configuration, first from the JSON cached in shared preferences and then from the
 * server. A parsed server answer replaces the static appConfig and the cache. It also copies the
 * WeChat app id and key into SdkSession, then starts ActivityTracker and runs WxConfigChecker. On
 * failure, only configLoaded is set and the checker runs, so the cached config stays in use.
 */
package app.core.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.ActivityStack;
import app.tosdk.checker.WxConfigChecker;
import app.core.user.UserInfoManager;
import com.to.base.network2.AppInfo;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.network2.WechatUserInfo;

public class AppConfigLoader {

    public static AppInfo appConfig = null;
    /**
     * Set once the request ends either way, so true means answered, not valid.
     */
    public static boolean configLoaded = false;

    public static void loadConfig(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE);
        String appConfigInfo = prefs.getString("sp_key_app_config_info", null);
        if (!TextUtils.isEmpty(appConfigInfo)) {
            // The cached copy gives callers a config before the network answers.
            appConfig = AppInfo.parse(appConfigInfo);
        }
        SdkApi.getPayAppConfigInfo(new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                AppInfo configInfo = AppInfo.parse(data);
                if (configInfo != null) {
                    SdkSession.primaryConfig = configInfo.getWxAppId();
                    SdkSession.secondaryConfig = configInfo.getWxAppKey();
                    appConfig = configInfo;
                    // Only parsed data reaches the cache, so a broken response never overwrites a
                    // good cached copy.
                    prefs.edit().putString("sp_key_app_config_info", data).apply();
                }
                // Also set when data failed to parse; the tracker and checker calls below run in
                // that case too.
                configLoaded = true;
                ActivityTracker.showFragmentIfNeeded();
                ActivityTracker.register(ActivityStack.getApplication());
                WxConfigChecker.checkWxConfig();
            }

            @Override
            public void onFailure(int code, String msg) {
                configLoaded = true;
                WxConfigChecker.checkWxConfig();
            }
        });
    }

    /**
     * Fetches user info from the server and stores it in UserInfoManager; failures are ignored and
     * nothing is retried.
     */
    public static void loadRemoteSettings() {
        SdkApi.getSysUserInfo(new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                WechatUserInfo userInfo = WechatUserInfo.fromJson(data);
                if (userInfo != null) {
                    UserInfoManager.getInstance().setUserInfo(userInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
