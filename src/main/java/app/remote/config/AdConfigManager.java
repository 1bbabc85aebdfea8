package app.remote.config;

import android.text.TextUtils;

import com.to.base.common.Logger;
import com.to.base.common.PreferenceStore;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.base.network2.UserStatus;

import org.json.JSONException;
import org.json.JSONObject;

import app.nodes.config.NodesConfigHelper;

/**
 * The SDK's remote feature config: the backend's client config (getPayOldClientConfig), parsed
 * into {@link #adConfig} and the config holders, kept for the next start, and requested again
 * when {@link app.nodes.timer.ConfigUpdateTimer} fires.
 */
public class AdConfigManager {

    private static final String TAG = "AdConfigManager";
    static final String SP_NAME = "to_sdk_sp_name_ad_config";
    static final String SP_KEY = "sp_key_ad_chance";

    public interface ConfigCallback {
        void onError(int code, String message);

        void onSuccess(String data);
    }

    public interface ConfigLoadListener {
        void onLoaded(RemoteConfig config);

        void onFailure();
    }

    /** True while a request is out. */
    public static volatile boolean loading;
    /** Told once, when the request that is out ends. */
    public static ConfigCallback pendingCallback;
    public static SdkConfig2 adConfig = new SdkConfig2();

    private static String abTest;
    private static String configString;
    private static String withdrawConfigString;
    private static String speedTestUrl;
    private static int splashTimeoutMillis;
    private static boolean doubleSplashEnabled;
    private static boolean externalAdAllowed;
    private static boolean flowInfoSwitchOn;
    private static boolean guoshenAdEnabled;

    /** Applies the config kept from the last start, if any. */
    public static void init() {
        String cached = PreferenceStore.forName(SP_NAME).getString(SP_KEY);
        if (!TextUtils.isEmpty(cached)) {
            apply(cached);
        }
    }

    public static void loadConfig(String abTest, ConfigLoadListener listener) {
        AdConfigManager.abTest = abTest;
        requestConfig(listener);
    }

    public static void requestConfig(final ConfigLoadListener listener) {
        loading = true;
        SdkApi.getPayOldClientConfig(abTest, new Listener<String>() {
            @Override
            public void onSuccess(int code, String data) {
                boolean parsed = apply(data);
                if (parsed) {
                    PreferenceStore.forName(SP_NAME).setString(SP_KEY, data);
                }
                finish(code, data, parsed);
                if (listener != null) {
                    if (parsed) {
                        listener.onLoaded(RemoteConfig.parse(data));
                    } else {
                        listener.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                finish(code, message, false);
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    private static void finish(int code, String data, boolean success) {
        loading = false;
        ConfigCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            if (success) {
                callback.onSuccess(data);
            } else {
                callback.onError(code, data);
            }
        }
    }

    /** Parses a client config; false (and nothing changed) when it is not a JSON object. */
    static boolean apply(String json) {
        JSONObject root;
        try {
            root = new JSONObject(json == null ? "" : json);
        } catch (JSONException e) {
            Logger.logDebug("ToSdk", TAG, "config does not parse", e.getMessage());
            return false;
        }
        SdkConfig2 config = new SdkConfig2();
        withdrawConfigString = root.optString("withdrawConfig");
        config.withdrawConfig = WithdrawConfig.parse(withdrawConfigString);
        config.hookConfig = HookConfig.parse(root.optString("hookConfig"));
        config.extraConfig = ExtraConfig.parse(root.optString("extraConfig"));
        config.balanceConfig = FilterConfig.parse(root.optString("balanceConfig"));
        config.switchConfig = SwitchConfig.parse(root.optString("switchConfig"));
        config.widgetConfig = ToggleState.parse(root.optString("widgetConfig"));
        config.adConfig = UserStatus.parse(root.optString("adConfig"));
        config.baiduConfig = BaiduConfig.parse(root.optString("baiduConfig"));
        config.feedsConfig = BaiduFeedsConfig.parse(root.optString("feedsConfig"));
        adConfig = config;
        ConfigHolder.config = ConfigBundle.parse(root.optString("configBundle"));
        String nodes = root.optString("nodesConfig");
        if (!TextUtils.isEmpty(nodes)) {
            NodesConfigHelper.load(nodes);
        }
        String interval = root.optString("intervalConfig");
        if (!TextUtils.isEmpty(interval)) {
            IntervalConfig.parse(interval);
        }
        configString = json;
        speedTestUrl = root.optString("speedTestUrl");
        splashTimeoutMillis = root.optInt("splashTimeoutMillis");
        doubleSplashEnabled = root.optInt("doubleSplashSwitch") == 1;
        externalAdAllowed = root.optInt("externalAdSwitch") == 1;
        flowInfoSwitchOn = root.optInt("flowInfoSwitch") == 1;
        guoshenAdEnabled = root.optInt("guoshenAdSwitch") == 1;
        return true;
    }

    public static String getConfigString() {
        return configString;
    }

    public static WithdrawConfig getWithdrawConfig() {
        return adConfig.withdrawConfig;
    }

    public static String getWithdrawConfigString() {
        return withdrawConfigString;
    }

    public static ExtraConfig getDoubleSplashConfig() {
        return adConfig.extraConfig;
    }

    public static FilterConfig getNativeAdConfig() {
        return adConfig.balanceConfig;
    }

    public static HookConfig getRewardVideoHookConfig() {
        return adConfig.hookConfig;
    }

    public static String getSpeedTestUrl() {
        return speedTestUrl;
    }

    public static int getSplashTimeoutMillis() {
        return splashTimeoutMillis;
    }

    public static boolean isDoubleSplashEnabled() {
        return doubleSplashEnabled;
    }

    public static boolean isExternalAdAllowed() {
        return externalAdAllowed;
    }

    public static boolean isFlowInfoSwitchOn() {
        return flowInfoSwitchOn;
    }

    public static boolean isGuoshenAdEnabled() {
        return guoshenAdEnabled;
    }
}
