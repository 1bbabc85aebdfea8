/*
 * Builds parameter maps for a remote API and sends them through HttpRequester, holding most calls
 * back until a traceId is known. init must run first: it picks baseUrl and apiPath by environment,
 * applies the system-property override, composes serverUrl and installs a default TLS socket
 * factory. Most public methods fill a HashMap with shared fields (appId, channel, the id from
 * getAppUserId, version numbers) and hand it to request, which parks the task in pendingRequests
 * while HttpRequester.traceId is empty. reportCommonUserInfo obtains the traceId, then drains that
 * queue, patches queued traceId values and starts the login-history report. A few calls
 * (enqueueWithRetry users, getCosSign) go straight to HttpRequester and skip the queue. All state
 * is static and shared by every caller.
 */
package com.to.base.network2;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.to.base.common.CryptUtils;
import com.to.base.common.DeviceUtils;
import com.to.base.common.MachineUtils;
import com.lib.common.utils.NetworkUtils;
import com.to.base.common.PreferenceStore;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.ChannelManager;
import com.to.tosdk.statement.AppStatementHelper;
import app.core.ActivityStack;
import app.core.install.AdConfigHelper;
import app.core.install.AppConfigLoader;
import app.core.install.LocationHelper;
import app.core.user.UserInfoManager;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkApi {
    /**
     * Environment selectors read by init. ENV_PROD and ENV_TEST each have their own branch; every
     * other value, ENV_DEV included, falls to the default dev branch.
     */
    public static final int ENV_PROD = 1;
    public static final int ENV_TEST = 2;
    public static final int ENV_DEV = 3;

    /**
     * Set by init and read by most request builders. Several methods (submitAward, doBindingUser,
     * getWithdrawConfigList and others) take their own appId parameter, which shadows this field
     * for that request.
     */
    public static String appId; // 客户端的appId
    public static String channel; // 客户端的渠道
    /**
     * Sent as the oaid parameter by several reports, and used by getAppUserId as the fallback
     * after the Android id. It stays null until setOaid is called.
     */
    public static String oaid; // 客户端的oaid
    /**
     * Stored by init only; environment checks in this class compare baseUrl instead of reading
     * this value.
     */
    public static int envType; // 环境类型

    /**
     * Appended to baseUrl in init to form serverUrl. The override URL gets this path too.
     */
    private static final String API_PATH = CryptUtils.decrypt("");

    /**
     * Candidate base URLs. init copies exactly one of them into baseUrl according to envType.
     */
    private static final String URL_PROD = CryptUtils.decrypt("");
    private static final String URL_TEST = CryptUtils.decrypt("");
    private static final String URL_DEV = CryptUtils.decrypt("");

    /**
     * PATH_PROD is used only for ENV_PROD; PATH_SUFFIX is used for ENV_TEST and the default
     * branch.
     */
    private static final String PATH_PROD = CryptUtils.decrypt("");
    private static final String PATH_SUFFIX = CryptUtils.decrypt("");

    /**
     * Null until init runs. requestWithBaseUrl prefixes it and isReleaseEnv compares it, so both
     * depend on init having been called.
     */
    private static String baseUrl;
    /**
     * Computed once in init as baseUrl + API_PATH. Almost every request targets it, so changing
     * baseUrl later does not move these requests unless init runs again.
     */
    private static String serverUrl;
    /**
     * Public, set by init alongside baseUrl. The request methods here do not build URLs from it.
     */
    public static String apiPath;

    /**
     * Cache for getAppUserId; once non-empty it is returned without reading preferences again.
     */
    private static String appUserId;

    /**
     * Set true before the user-info report starts and cleared in both its success and failure
     * callbacks, so a second call while one is in flight returns immediately.
     */
    private static boolean reportingUserInfo;

    /**
     * Holds requests created while HttpRequester.traceId is empty. They are drained in arrival
     * order by the success callback of reportCommonUserInfo and otherwise stay queued.
     */
    private static LinkedList<HttpRequester.RequestTask> pendingRequests = new LinkedList<>();

    /**
     * 初始化
     *
     * @param appId     appId
     * @param envType   环境类型
     * @param channel 渠道
     */
    public static void init(String appId, int envType, String channel) {
        // The three arguments are stored before the URL is chosen, so they are already set by the
        // time any request builder reads them.
        SdkApi.appId = appId;
        SdkApi.channel = channel;
        SdkApi.envType = envType;

        // Example: envType 3 (ENV_DEV) or any unknown value such as 0 takes the default branch,
        // giving the dev URL and PATH_SUFFIX.
        switch (envType) {
            case ENV_PROD: {
                baseUrl = URL_PROD;
                apiPath = PATH_PROD;
            }
            break;
            case ENV_TEST: {
                baseUrl = URL_TEST;
                apiPath = PATH_SUFFIX;
            }
            break;
            default: {
                baseUrl = URL_DEV;
                apiPath = PATH_SUFFIX;
            }
        }

        // The setting tosdk.server.url points the client at another server (the local stand-in).
        String serverOverride = System.getProperty("tosdk.server.url");
        // Only baseUrl is replaced; apiPath keeps the environment's value and API_PATH is still
        // appended below.
        if (!TextUtils.isEmpty(serverOverride)) {
            baseUrl = serverOverride;
        }
        // Must follow the override check so that serverUrl reflects it.
        serverUrl = baseUrl + API_PATH;

        // Runs on every init. A failure inside is only printed, and the URLs above stay set.
        initSsl();
    }

    /**
     * 发送请求
     *
     * @param url      url
     * @param function function
     * @param params   params参数
     * @param listener listener
     */
    public static void requestWithBaseUrl(String url, String function, Map<String, Object> params, Listener<String> listener) {
        // Joins the fragment directly to baseUrl, skipping API_PATH and adding no separator. The
        // request still goes through the traceId queue like the others.
        request(baseUrl + url, function, params, listener);
    }

    /**
     * 初始化ssl
     */
    private static void initSsl() {
        try {
            // Any failure here, such as a missing TLS provider, goes to the catch below and leaves
            // the previous default factory in place.
            SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sc.init(null, null, null);
            // Replaces the process-wide default factory, so every HttpsURLConnection opened
            // afterwards uses this context, not only this class's requests.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报一些深度用户信息给服务器
     *
     * @param listener listener
     */
    public static void doCommonLoginHis(Listener<String> listener) {
        // Stays empty when UserInfoManager has no user info, so the request can still be sent for
        // users who have not bound an account.
        String openId = "";
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            openId = UserInfoManager.getInstance().getUserInfo().getWechatOpenId();
        }
        // Location values are boxed and may be null; they are put into the map as they are, with
        // no default filled in.
        Double latitude = LocationHelper.getInstance().getLatitude();
        Double longitude = LocationHelper.getInstance().getLongitude();
        String province = LocationHelper.getInstance().getAdminArea();
        String city = LocationHelper.getInstance().getLocality();
        String position = LocationHelper.getInstance().getAddressLine();

        // Needs the application from ActivityStack; every device lookup below uses this context.
        Context context = ActivityStack.getApplication();
        Map<String, Object> params = new HashMap<>();

        params.put("androidID", DeviceUtils.getAndroidId(context));
        params.put("appId", appId);
        params.put("appUserId", getAppUserId());
        // Fixed value: the installed-app list is not collected here.
        params.put("installedList", "no_need");
        // Converts the root check into the strings "1" or "0" that the server expects.
        params.put("isRoot", DeviceUtils.isRooted() ? "1" : "0");
        params.put("", openId);
        // If no traceId exists yet, this may be null or empty. Because the key is present, the
        // queue drain in reportCommonUserInfo overwrites it with the real traceId before sending.
        params.put("traceId", HttpRequester.traceId);
        params.put("appPackageName", context.getPackageName());
        params.put("appReqType", "android");
        params.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(context)));
        params.put("appVersionName", DeviceUtils.getVersionName(context));
        params.put("channel", channel);
        params.put("city", city);
        // Screen sizes are sent as strings read from ScreenUtils static fields, which must already
        // be filled by the time this runs.
        params.put("highScreen", String.valueOf(ScreenUtils.screenHeight));
        params.put("imei", DeviceUtils.getImei(context));
        params.put("internetType", NetworkUtils.getInternetType(context));
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // The MAC address is read once and sent under both mac and wifiMac.
        String mac = DeviceUtils.getMacAddress(context);
        params.put("mac", mac);
        params.put("phoneBrand", Build.BRAND);
        params.put("phoneModel", Build.MODEL);
        params.put("position", position);
        params.put("province", province);
        // The SDK version code and name are literals repeated in many methods below; a version
        // change has to update every copy.
        params.put("sdkVersionCode", 485);
        params.put("sdkVersionName", "cleaner_4.8.5_6785");
        params.put("systemLang", DeviceUtils.getLocaleTag());
        params.put("systemVersion", DeviceUtils.getAndroidVersion());
        params.put("wideScreen", String.valueOf(ScreenUtils.screenWidth));
        params.put("wifiMac", mac);

        // 如果取到了机器码, 上传上去
        String machineId = MachineUtils.getMachineId(context);
        // Optional fields are added only when a value was actually obtained, so the server sees
        // the key missing rather than an empty value.
        if (!TextUtils.isEmpty(machineId)) {
            params.put("", machineId);
        }
        // 如果取到了wifi ssid, 也上传上去
        String wifiSsid = DeviceUtils.getWifiSsid(context);
        if (!TextUtils.isEmpty(wifiSsid)) {
            params.put("wifiName", wifiSsid);
        }

        // Goes through the traceId queue. It is called again after a successful user-info report,
        // and by then it is sent at once.
        request(serverUrl, "doCommonLoginHis", params, listener);
    }

    /**
     * 上报统计信息
     *
     * @param casePath   事件路径
     * @param params     额外参数
     * @param listener   listener
     */
    public static void doDotAction(String casePath, EventParams params, Listener<String> listener) {
        // Shares the device-identity fields with doCommonLoginHis but adds a client timestamp and
        // the event path for each event.
        Context context = ActivityStack.getApplication();
        Map<String, Object> map = new HashMap<>();

        map.put("appId", appId);
        map.put("appReqType", "android");
        map.put("mac", DeviceUtils.getMacAddress(context));
        map.put("appUserId", getAppUserId());
        map.put("", MachineUtils.getMachineId(context));
        // Client time in epoch milliseconds, formatted as a decimal string.
        map.put("cliTimestamp", String.valueOf(System.currentTimeMillis()));
        map.put("deviceId", DeviceUtils.getAndroidId(context));
        // If the traceId is still empty, the queue drain replaces it, because the key exists in
        // the map.
        map.put("traceId", HttpRequester.traceId);
        map.put("appPackageName", context.getPackageName());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(context)));
        map.put("appVersionName", DeviceUtils.getVersionName(context));
        map.put("channel", channel);
        map.put("oaid", oaid);
        map.put("imei", DeviceUtils.getImei(context));
        map.put("sdkVersionCode", 485);
        map.put("sdkVersionName", "cleaner_4.8.5_6785");
        map.put("", casePath);
        map.put("internetType", NetworkUtils.getInternetType(context));

        // Caller-supplied event parameters are merged last, so any key they share with the fields
        // above (for example channel) overrides the built-in value.
        if (params != null) {
            map.putAll(params.toMap());
        }

        request(serverUrl, "doDotAction", map, listener);
    }

    /**
     * 获取默认的外部广告配置
     *
     * @param listener listener
     */
    public static void getDefaultAdConfig(Listener<String> listener) {
        // A null abTest makes getExternalAdConfig leave the abTest key out entirely.
        getExternalAdConfig(null, listener);
    }

    /**
     * 修改用户余额
     *
     * @param coin     余额
     * @param listener listener
     */
    public static void handleCommonUserGold(int coin, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("channel", channel);
        // The gold change travels in encryptStr, a JSON object of appUserId, gold and a
        // millisecond timestamp encrypted with AesUtils. The plain fields above are sent
        // unencrypted beside it.
        try {
            JSONObject secret = new JSONObject();
            secret.put("appUserId", getAppUserId());
            secret.put("gold", coin);
            secret.put("timestamp", System.currentTimeMillis());
            String encryptStr = AesUtils.encrypt(secret.toString(), "", "");
            map.put("encryptStr", encryptStr);
        } catch (Exception e) {
            // If building or encrypting the JSON throws, the error is only printed and the request
            // still goes out without encryptStr.
            e.printStackTrace();
        }

        map.put("sdkVersionCode", 485);

        request(serverUrl, "handleCommonUserGold", map, listener);
    }

    /**
     * 获取用户余额
     *
     * @param listener listener
     */
    public static void getCommonUserGold(Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("channel", channel);
        map.put("sdkVersionCode", 485);

        request(serverUrl, "getCommonUserGold", map, listener);
    }

    /**
     * 获取兑换ab测试值
     *
     * @param abTtest  abTtest ab测试字段
     * @param listener listener
     */
    public static void getPayOldClientConfig(String abTtest, Listener listener) {
        // Accepts a raw Listener, so the result type is not checked at compile time.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId);
        map.put("channel", channel);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("sdkVersionCode", 485);

        // abTest is sent only when non-empty; null and "" both omit the key.
        if (!TextUtils.isEmpty(abTtest)) {
            map.put("abTest", abTtest);
        }
        request(serverUrl, "getPayOldClientConfig", map, listener);
    }

    /**
     * 获取红包配置
     *
     * @param listener listener
     */
    public static void getAdsRedpacketConfig(Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("channel", channel);
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("sdkVersionCode", 485);

        request(serverUrl, "getAdsRedpacketConfig", map, listener);
    }

    /**
     * 获取用户红包信息
     *
     * @param listener listener
     */
    public static void getUserRedPacketInfo(Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());

        request(serverUrl, "getUserRedPacketInfo", map, listener);
    }

    /**
     * 提交奖励
     *
     * @param unitKey       单元key
     * @param amount        金额
     * @param taskId        任务id
     * @param listener      listener
     */
    public static void submitAward(String appId, String unitKey,
                                   String amount, String taskId,
                                   int awardType, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("awardValue", amount);
        map.put("", unitKey);
        map.put("", taskId);
        // awardType is sent as typeValue; addAward fixes it to 1.
        map.put("typeValue", awardType);

        request(serverUrl, "", map, listener);
    }

    /**
     * 提交奖励, 奖励类型为1
     *
     * @param unitKey  单元key
     * @param amount   金额
     * @param listener listener
     */
    public static void addAward(String appId, String unitKey,
                                   String amount, Listener<String> listener) {
        // Fixes the award type to 1 and passes no task id.
        submitAward(appId, unitKey, amount, "", 1, listener);
    }

    /**
     * 金币奖励
     *
     * @param unitKey  单元key
     * @param amount   金额
     * @param listener listener
     */
    public static void doGoldAward(String appId, String unitKey,
                                   String amount, Listener<String> listener) {
        // Uses the caller's appId like submitAward. The award amount is passed through as a string
        // without being parsed.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("awardValue", amount);
        map.put("", unitKey);

        request(serverUrl, "doGoldAward", map, listener);
    }

    /**
     * 金币兑换
     *
     * @param unitKey       单元key
     * @param amount        金额
     * @param listener      listener
     */
    public static void doGoldConsume(String appId, String unitKey,
                                   String amount, Listener<String> listener) {
        // Builds the same fields as doGoldAward and differs only in the server function that is
        // called.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("awardValue", amount);
        map.put("", unitKey);

        request(serverUrl, "doGoldConsume", map, listener);
    }

    /**
     * 解锁领取奖励
     *
     * @param unitKey  单元key
     * @param amount   奖励金额
     * @param configId 广告配置
     * @param listener listener
     */
    public static void doRedPacketAward(String unitKey, String amount, int configId, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        // awardValue is sent only when the parsed amount is positive. Example: "0.5" parses to 0.5
        // and is included; "0" parses to 0 and is left out.
        if (DeviceUtils.parseFloat(amount) > 0) {
            map.put("awardValue", amount);
        }
        // A configId of zero or below means no ad configuration and omits the key.
        if (configId > 0) {
            map.put("configId", configId);
        }
        map.put("", unitKey);
        // Unlike request, this passes needRand as false to HttpRequester while still using the
        // traceId queue.
        enqueueOrRequest(serverUrl, "doRedPacketAward", false, map, listener);
    }

    /**
     * 领取奖励
     *
     * @param unitKey  单元key
     * @param listener listener
     */
    public static void doRedPacketAwardByThere(String unitKey, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("", unitKey);

        request(serverUrl, "doRedPacketAwardByThere", map, listener);
    }

    /**
     * 获取是否 在兑换配置列表，在里面的才高亮
     *
     * @param listener listener
     */
    public static void getListPayCostConfig(Listener<String> listener) {
        // Carries the shared app, user, version and channel fields with nothing specific to the
        // call.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("channel", channel);
        map.put("sdkVersionCode", 485);

        request(serverUrl, "getListPayCostConfig", map, listener);
    }

    /**
     * 满足条件奖励
     *
     * @param unitKey  单元key
     * @param listener listener
     */
    public static void doCostAward(String unitKey, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("", unitKey);
        request(serverUrl, "doCostAward", map, listener);
    }

    /**
     * 获取协议配置
     *
     * @param listener listener
     */
    public static void getAgreementConfig(Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("channel", channel);
        map.put("sdkVersionCode", 485);

        request(serverUrl, "getAgreementConfig", map, listener);
    }

    /**
     * 绑定微信用户信息
     *
     * @param listener       listener
     */
    public static void doBindingUser(String appId, String invitationCode, String unitKey,
                                     String from, String taskId, String inviteId, int grade, Listener<String> listener) {
        // The parameter names do not match the keys they fill: invitationCode goes to
        // originGoldValue, unitKey to wechatHeadImgurl, from to wechatNickname, taskId to
        // wechatOpenId and inviteId to wechatUnionId. Callers must pass values in that positional
        // order.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("originGoldValue", invitationCode);
        map.put("wechatHeadImgurl", unitKey);
        map.put("wechatNickname", from);
        map.put("wechatOpenId", taskId);
        map.put("wechatUnionId", inviteId);
        map.put("", grade);

        request(serverUrl, "doBindingUser", map, listener);
    }

    /**
     * 解除绑定用户, 正式环境下不允许调用
     *
     * @param listener listener
     */
    public static void doDelBindUser(Listener<String> listener) {
        // When isReleaseEnv reports true, the listener, if any, gets code -1 and a fixed message;
        // no request is built. A null listener makes the refusal silent.
        if (isReleaseEnv()) {
            if (listener != null) {
                listener.onFailure(-1, "\u6b63\u5f0f\u73af\u5883\u4e0d\u5141\u8bb8\u8c03\u7528!");
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());

        request(serverUrl, "doDelBindUser", map, listener);
    }

    /**
     * 更新签到, 正式环境下不允许调用
     *
     * @param listener listener
     */
    public static void doUpdateCheckIn(Listener<String> listener) {
        // Same guard as doDelBindUser: when isReleaseEnv is true the call fails locally with code
        // -1.
        if (isReleaseEnv()) {
            if (listener != null) {
                listener.onFailure(-1, "\u6b63\u5f0f\u73af\u5883\u4e0d\u5141\u8bb8\u8c03\u7528!");
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Sends only the user id, with no appId or channel.
        map.put("appUserId", getAppUserId());

        request(serverUrl, "doUpdateCheckIn", map, listener);
    }

    /**
     * 获取提现组件配置
     *
     * @param taskId   任务id
     * @param listener listener
     */
    public static void getWithdrawWidgetsConfig(String taskId, Listener<String> listener) {
        Application application = ActivityStack.getApplication();

        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(application)));
        map.put("channel", channel);
        map.put("sdkVersionCode", 485);
        map.put("", taskId);
        // typeValue is fixed at 1 for widget configuration; the other withdraw lists use their own
        // fixed values or the caller's mark.
        map.put("typeValue", 1);

        request(serverUrl, "getWithdrawWidgetsConfig", map, listener);
    }

    /**
     * 获取提现配置
     *
     * @param callbackType 请求源, 通过来源区分不同提现配置显示
     * @param mark         类型值
     * @param listener     listener
     */
    public static void getWithdrawConfigList(String appId, String callbackType, int mark, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("", callbackType);
        // The caller's mark becomes typeValue; getWithdrawConfigListDefault passes 1.
        map.put("typeValue", mark);
        map.put("appUserId", getAppUserId());
        map.put("channel", channel);
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("sdkVersionCode", 485);

        request(serverUrl, "getWithdrawConfigList", map, listener);
    }

    /**
     * 获取支付提现配置列表
     *
     * @param hbType   红包类型
     * @param listener listener
     */
    public static void listPayWithdrawConfigList(String appId, String hbType, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("", hbType);
        // Fixed typeValue 3 distinguishes this list from the widget (1) and red-packet (2)
        // variants.
        map.put("typeValue", 3);
        map.put("appUserId", getAppUserId());
        map.put("channel", channel);
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("sdkVersionCode", 485);

        request(serverUrl, "listPayWithdrawConfigList", map, listener);
    }

    /**
     * 获取红包配置
     *
     * @param hbType   红包类型
     * @param listener listener
     */
    public static void getRedPacketConfigList(String appId, String hbType, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("", hbType);
        // Fixed typeValue 2; this request sends no channel or version fields.
        map.put("typeValue", 2);
        map.put("appUserId", getAppUserId());

        request(serverUrl, "getRedPacketConfigList", map, listener);
    }

    /**
     * 获取提现配置
     *
     * @param hbType   红包类型
     * @param listener listener
     */
    public static void getWithdrawConfigListDefault(String appId, String hbType, Listener<String> listener) {
        // The hbType argument fills the callbackType position of getWithdrawConfigList, with mark
        // fixed at 1.
        getWithdrawConfigList(appId, hbType, 1, listener);
    }

    /**
     * 获取sdk配置
     *
     * @param listener listener
     */
    public static void getPayAppConfigInfo(Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("sdkVersionCode", 485);
        map.put("channel", channel);

        // Calls HttpRequester.enqueueWithRetry directly, so it skips the traceId queue and can run
        // before any user-info report has succeeded.
        HttpRequester.enqueueWithRetry(serverUrl, "getPayAppConfigInfo", map, listener);
    }

    /**
     * 获取初始化信息
     *
     * @param initParam 初始化参数
     * @param listener  listener
     */
    public static void getInitInfo(String appId, String initParam, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        // deviceId is filled with the app user id, not a hardware identifier.
        map.put("deviceId", getAppUserId());
        map.put("", initParam);
        // Also skips the traceId queue through enqueueWithRetry.
        HttpRequester.enqueueWithRetry(serverUrl, "getInitInfo", map, listener);
    }

    /**
     * 用户提现申请
     *
     * @param callbackType 提现入口
     * @param hbType       红包类型
     * @param amount       金额
     * @param scene        场景代码
     * @param taskId       任务id
     * @param listener     listener
     */
    public static void doWithdrawApply(String appId, String callbackType, String hbType,
                                              String amount, String scene, String taskId, int grade, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        // The withdrawal entry point is sent under gvalue and the amount under inValue.
        map.put("gvalue", callbackType);
        map.put("", hbType);
        map.put("inValue", amount);
        map.put("", scene);
        map.put("", taskId);
        map.put("sdkVersionCode", 485);

        // A negative grade, such as -1, leaves the key out; 0 and above are sent.
        if (grade >= 0) {
            map.put("grade", grade);
        }
        request(serverUrl, "doWithdrawApply", map, listener);
    }

    /**
     * 用户提现申请
     *
     * @param unitKey      单元key
     * @param income       收益
     * @param hbType       红包类型
     * @param scene        场景代码
     * @param grade        档位
     * @param withdrawType 提现类型
     * @param listener     listener
     */
    public static void doWithdrawApplyByThere(String unitKey, String income, String hbType, String scene,
                                              int grade, int withdrawType, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("", unitKey);
        map.put("income", income);
        map.put("", hbType);
        map.put("", scene);
        // Unlike doWithdrawApply, grade and withdrawType are always sent here, whatever their
        // value.
        map.put("grade", grade);
        map.put("withdrawType", withdrawType);

        request(serverUrl, "doWithdrawApplyByThere", map, listener);
    }

    /**
     * 获取提现详情
     *
     * @param orderId  订单id
     * @param listener listener
     */
    public static void getPayWithdrawDetails(String orderId, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        // Only the order id is sent; app and user ids are not attached to this lookup.
        map.put("orderId", orderId);
        request(serverUrl, "getPayWithdrawDetails", map, listener);
    }

    /**
     * 获取提现记录
     *
     * @param hbType      红包id
     * @param currentPage 页码
     * @param listener    listener
     */
    public static void getWithdrawList(String appId, String hbType, int currentPage, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("", hbType);
        // The page number is sent as current; pages start wherever the server counts from, since
        // nothing here adjusts it.
        map.put("current", currentPage);
        map.put("appUserId", getAppUserId());

        request(serverUrl, "getWithdrawList", map, listener);
    }

    /**
     * 获取cpa配置
     *
     * @param hbType   金额
     * @param scene    场景代码
     * @param taskId   任务id
     * @param listener listener
     */
    public static void getCpaConfig(String hbType, String scene, String taskId, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        // The hbType argument is sent under the amount key.
        map.put("amount", hbType);
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("", taskId);
        map.put("", scene);
        map.put("channel", channel);
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("sdkVersionCode", 485);

        request(serverUrl, "getCpaConfig", map, listener);
    }

    /**
     * 修改用户数量
     *
     * @param numType  数量类型
     * @param amount   数量
     * @param listener listener
     */
    public static void handleCommonUserNum(String numType, double amount, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("channel", channel);
        // Same encrypted-payload scheme as handleCommonUserGold, with numType and num in place of
        // gold. The amount stays a double inside the JSON.
        try {
            JSONObject secret = new JSONObject();
            secret.put("appUserId", getAppUserId());
            secret.put("numType", numType);
            secret.put("num", amount);
            secret.put("timestamp", System.currentTimeMillis());
            String encryptStr = AesUtils.encrypt(secret.toString(), "", "");
            map.put("encryptStr", encryptStr);
        } catch (Exception e) {
            // On failure the request is still sent, without encryptStr.
            e.printStackTrace();
        }

        map.put("sdkVersionCode", 485);

        request(serverUrl, "handleCommonUserNum", map, listener);
    }

    /**
     * 获取用户数量
     *
     * @param numType  数量类型
     * @param listener listener
     */
    public static void getCommonUserNum(String numType, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("channel", channel);
        map.put("sdkVersionCode", 485);
        // numType is sent in plain form here, because reading does not use the encrypted payload.
        map.put("numType", numType);

        request(serverUrl, "getCommonUserNum", map, listener);
    }

    /**
     * 获取自定义配置
     *
     * @param configType 配置类型
     * @param listener   listener
     */
    public static void getCommonUserConfig(String configType, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("channel", channel);
        map.put("sdkVersionCode", 485);
        // configType is sent in plain form; only the setter wraps values in encryptStr.
        map.put("configType", configType);

        request(serverUrl, "getCommonUserConfig", map, listener);
    }

    /**
     * 设置自定义配置
     *
     * @param configType   配置类型
     * @param configValues 配置值
     * @param listener     listener
     */
    public static void setCommonUserConfig(String configType, String configValues, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("channel", channel);
        // configValues are placed in the encrypted JSON under config, next to configType and a
        // timestamp; nothing about them is sent unencrypted.
        try {
            JSONObject secret = new JSONObject();
            secret.put("appUserId", getAppUserId());
            secret.put("configType", configType);
            secret.put("config", configValues);
            secret.put("timestamp", System.currentTimeMillis());
            String encryptStr = AesUtils.encrypt(secret.toString(), "", "");
            map.put("encryptStr", encryptStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("sdkVersionCode", 485);

        request(serverUrl, "setCommonUserConfig", map, listener);
    }

    /**
     * 获取退出弹窗广告位配置
     *
     * @param listener listener
     */
    public static void getExitAdConfig(Listener<String> listener) {
        Application application = ActivityStack.getApplication();

        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(application)));
        map.put("channel", channel);
        map.put("sdkVersionCode", 485);

        request(serverUrl, "getExitAdConfig", map, listener);
    }

    /**
     * 获取中台sdk获取用户信息
     *
     * @param listener listener
     */
    public static void getSysUserInfo(Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        // Sends only app and user ids.
        map.put("appUserId", getAppUserId());

        request(serverUrl, "getSysUserInfo", map, listener);
    }

    /**
     * 上报用户信息
     *
     * @param callback callback
     */
    public static void reportCommonUserInfo(final Listener<String> callback) {
        // A call made while a report is in flight returns without invoking its callback, so
        // callers may never hear back from it.
        if (reportingUserInfo) {
            return;
        }
        reportingUserInfo = true;
        Map<String, Object> map = new HashMap<>();
        Context context = ActivityStack.getApplication();
        map.put("appId", appId);
        map.put("channel", channel);
        map.put("oaid", oaid);
        map.put("androidID", DeviceUtils.getAndroidId(context));
        map.put("mac", DeviceUtils.getMacAddress(context));
        map.put("appUserId", getAppUserId());
        map.put("appPackageName", context.getPackageName());
        map.put("imei", DeviceUtils.getImei(context));
        map.put("systemVersion", DeviceUtils.getAndroidVersion());
        map.put("phoneBrand", Build.BRAND);
        map.put("phoneModel", Build.MODEL);
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(context)));
        map.put("sdkVersionCode", 485);

        // Goes straight to HttpRequester.enqueue rather than through enqueueOrRequest; otherwise
        // this report would itself be queued waiting for the traceId it is meant to fetch.
        HttpRequester.enqueue(serverUrl, "doCommonUserInfo", false, map, new Listener<String>() {
            @Override
            public void onSuccess(int code, String msg) {
                // Cleared before parsing, so an exception below cannot leave the guard stuck at
                // true.
                reportingUserInfo = false;

                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // optString yields "" when the response has no traceId; in that case the queue
                    // is left alone and requests keep waiting.
                    HttpRequester.traceId = jsonObject.optString("traceId");
                    boolean isMatched = jsonObject.optBoolean("isMatched");

                    // This local channel shadows the static field: the server's channel goes only
                    // to ChannelManager, and the field sent with later requests is unchanged.
                    String channel = jsonObject.optString("channel");
                    String adPlatform = jsonObject.optString("adPlatform");
                    String adChannel = jsonObject.optString("adChannel");
                    String unionSite = jsonObject.optString("unionSite");
                    ChannelManager.updateChannelInfo(channel, adChannel, adPlatform, unionSite);
                    AdConfigHelper.getInstance().fetchConfig(isMatched);

                    // Everything below depends on a non-empty traceId; an empty one skips
                    // draining, remote settings and the login-history report.
                    if (!TextUtils.isEmpty(HttpRequester.traceId)) {
                        // 拿到traceId后, 发送之前排队的请求
                        HttpRequester.RequestTask task;
                        // poll removes tasks head first, so queued requests are sent in the order
                        // they were created.
                        while ((task = pendingRequests.poll()) != null) {
                            Map<String, Object> params = task.getParams();
                            // Only tasks that already carry a traceId key get it updated, such as
                            // doCommonLoginHis and doDotAction; other tasks are sent as built.
                            if (params != null && params.containsKey("traceId")) {
                                params.put("traceId", HttpRequester.traceId);
                            }
                            HttpRequester.submit(task);
                        }
                        // Runs after the drain, so the login-history request is not queued behind
                        // older tasks; with traceId now set it is sent immediately.
                        AppConfigLoader.loadRemoteSettings();
                        SdkApi.doCommonLoginHis(null);
                    }
                } catch (JSONException ignore) {
                    ignore.printStackTrace();
                }

                if (callback != null) {
                    callback.onSuccess(code, msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Queued requests stay in pendingRequests after a failure; they wait for a later
                // report, which enqueueOrRequest may trigger.
                reportingUserInfo = false;
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * 获取用户激活值
     *
     * @param eventName eventName
     * @param listener  listener
     */
    public static void getUserActiveValue(String eventName, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("channel", channel);
        map.put("sdkVersionCode", 485);
        // Sent with the shared app, user, version and channel fields; reportUserActiveValue adds
        // the value to the same set.
        map.put("", eventName);

        request(serverUrl, "getUserActiveValue", map, listener);
    }

    /**
     * 上报用户激活值
     *
     * @param eventName  eventName
     * @param activeValue 激活值
     * @param listener listener
     */
    public static void reportUserActiveValue(String eventName, int activeValue, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("channel", channel);
        map.put("sdkVersionCode", 485);
        map.put("", eventName);
        // The active value is sent as an int under value.
        map.put("value", activeValue);

        request(serverUrl, "reportUserActiveValue", map, listener);
    }

    /**
     * 获取支付sdk计划
     *
     * @param listener listener
     */
    public static void getPayPlanScene(Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("channel", channel);
        map.put("sdkVersionCode", 485);
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));

        // Uses the retrying path, which also skips the traceId queue.
        HttpRequester.enqueueWithRetry(serverUrl, "getPayPlanScene", map, listener);
    }

    /**
     * 获取json参数配置
     *
     * @param widgetType 作为appId上传
     * @param listener   listener
     */
    public static void getJsonParam(String widgetType, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        // The widget type is sent as appId in place of the static app id.
        map.put("appId", widgetType);
        map.put("appUserId", getAppUserId());
        HttpRequester.enqueueWithRetry(serverUrl, "getJsonParam", map, listener);
    }

    /**
     * 上报广告主信息
     *
     * @param params   params
     * @param listener listener
     */
    public static void reportAdvertiserInfo(AdReportParams params, Listener<String> listener) {
        // The map comes from params.toMap() and is modified in place, so it must be mutable. appId
        // and appUserId set here override any values it already held.
        Map<String, Object> map = params.toMap();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());

        request(serverUrl, "reportAdvertiserInfo", map, listener);
    }

    /**
     * 清理积分
     *
     * @param listener listener
     */
    public static void clearCommonUserGoldCoin(Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());

        request(serverUrl, "clearCommonUserGoldCoin", map, listener);
    }

    /**
     * 获取抽奖配置
     *
     * @param listener listener
     */
    public static void getDrawConfig(Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());

        // The function contains a slash, so it adds a sub-path under serverUrl; the draw calls
        // below follow the same pattern.
        request(serverUrl, "draw/getConfig", map, listener);
    }

    /**
     * 获取签到配置
     *
     * @param activityId 活动id
     * @param listener   listener
     */
    public static void getSysUserSignInfo(int activityId, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());

        request(serverUrl, "draw/getCheckInConfig", map, listener);
    }

    /**
     * 获取进度
     *
     * @param activityId 活动id
     * @param listener   listener
     */
    public static void getSysSignProgressInfo(int activityId, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());

        request(serverUrl, "draw/getProgress", map, listener);
    }

    /**
     * 获取中奖消息列表
     *
     * @param activityId 活动id
     * @param listener   listener
     */
    public static void getSysPrizeMsgList(int activityId, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        // Only the activity and app ids are sent; the prize message list is not tied to a user.
        map.put("appId", appId);

        request(serverUrl, "draw/getPrizeMsgList", map, listener);
    }

    /**
     * 获取抽奖次数
     *
     * @param activityId 活动id
     * @param listener   listener
     */
    public static void getSysSelfChangeCount(int activityId, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());

        request(serverUrl, "draw/getChangeCount", map, listener);
    }

    /**
     * 获取奖品配置
     *
     * @param activityId 活动id
     * @param listener   listener
     */
    public static void getSysPrizeList(int activityId, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        // Like the prize message list, the prize configuration is requested without a user id.
        map.put("appId", appId);

        request(serverUrl, "draw/getPrizeConfig", map, listener);
    }

    /**
     * 抽奖
     *
     * @param activityId 活动id
     * @param adDraw     是否观看激励视频
     * @param listener   listener
     */
    public static void doSysSelfDraw(int activityId, boolean adDraw, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        // adDraw is sent as a boolean, marking whether this draw follows a rewarded video.
        map.put("adDraw", adDraw);

        request(serverUrl, "draw/doDraw", map, listener);
    }

    /**
     * 签到
     *
     * @param activityId 活动id
     * @param index      index
     * @param listener   listener
     */
    public static void doSysSelfSign(int activityId, int index, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("", index);

        request(serverUrl, "draw/doCheckIn", map, listener);
    }

    /**
     * 增加抽奖次数
     *
     * @param activityId 活动id
     * @param listener   listener
     */
    public static void doSysSelfAddChange(int activityId, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        // changeType is fixed at 1, so each call asks for one kind of increase.
        map.put("changeType", 1);

        request(serverUrl, "draw/addChange", map, listener);
    }

    /**
     * 获取cos签名
     *
     * @return response
     */
    public static ApiResponse getCosSign() {
        // With no traceId the method returns null instead of queueing, because a synchronous
        // caller cannot wait on the queue; callers must handle null.
        if (TextUtils.isEmpty(HttpRequester.traceId)) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Sends an empty parameter map and returns whatever HttpRequester.requestSync returns, on
        // the calling thread.
        return HttpRequester.requestSync(serverUrl, "getCosSign", map);
    }

    /**
     * 获取服务器时间戳
     *
     * @param listener listener
     */
    public static void getServerTime(Listener listener) {
        // Passes null params with the retrying path, so this call runs even before a traceId
        // exists.
        HttpRequester.enqueueWithRetry(serverUrl, "getServerTime", null, listener);
    }

    /**
     * 获取外部的广告策略
     *
     * @param abTest   abTest
     * @param listener listener
     */
    public static void getExternalAdConfig(String abTest, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        // abTest is added only when non-empty; key order has no effect because the map is a
        // HashMap.
        if (!TextUtils.isEmpty(abTest)) {
            map.put("abTest", abTest);
        }

        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        map.put("channel", channel);
        map.put("sdkVersionCode", 485);

        request(serverUrl, "getExternalAdConfig", map, listener);
    }

    /**
     * 绑定用户账号信息
     *
     * @param cpAppUserId cpAppUserId
     * @param phoneNum    手机号
     * @param listener    listener
     */
    public static void doUserAccountInfoBind(String cpAppUserId, String phoneNum, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("cpAppUserId", cpAppUserId);
        map.put("phoneNum", phoneNum);
        // The phone number and partner user id are sent as given, with no format check here.
        request(serverUrl, "doUserAccountInfoBind", map, listener);
    }

    /**
     * 提交反馈
     *
     * @param feedbackValue 反馈参数
     * @param feedBackType  反馈类型
     * @param phoneMsg      手机信息
     * @param questionStr   问题描述
     * @param imgUrl        图片地址
     * @param listener      listener
     */
    public static void doFeedbackInfo(String feedbackValue, String feedBackType, String phoneMsg,
                                      String questionStr, String imgUrl, Listener<String> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("", feedbackValue);
        map.put("feedBackType", feedBackType);
        map.put("phoneMsg", phoneMsg);
        map.put("questionStr", questionStr);
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(ActivityStack.getApplication())));
        // Sends the version name but not the numeric SDK version code used by most other calls.
        map.put("sdkVersionName", "cleaner_4.8.5_6785");
        map.put("imgUrl", imgUrl);
        request(serverUrl, "doFeedbackInfo", map, listener);
    }

    /**
     * 上报回调事件
     *
     * @param eventName eventName
     * @param listener  listener
     */
    public static void callbackEvent(String eventName, Listener<String> listener) {
        Application application = ActivityStack.getApplication();

        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(application)));
        map.put("channel", channel);
        map.put("imei", DeviceUtils.getImei(application));
        map.put("mac", DeviceUtils.getMacAddress(application));
        // oaid is sent as currently stored and may be null if setOaid has not run yet.
        map.put("oaid", oaid);
        map.put("sdkVersionCode", 485);
        map.put("eventName", eventName);

        request(serverUrl, "callbackEvent", map, listener);
    }

    /**
     * 带公共参数的通用请求
     *
     * @param function function
     * @param params   额外参数, 可为空
     * @param listener listener
     */
    public static void requestCommon(String function, Map<String, Object> params, Listener<String> listener) {
        Application application = ActivityStack.getApplication();

        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appUserId", getAppUserId());
        map.put("appVersion", String.valueOf(DeviceUtils.getVersionCode(application)));
        map.put("channel", channel);
        map.put("sdkVersionCode", 485);
        // Extra params are merged after the shared fields, so a caller can override, for example,
        // appId or channel by passing the same key.
        if (params != null && !params.isEmpty()) {
            map.putAll(params);
        }

        request(serverUrl, function, map, listener);
    }

    private static void request(String url, String function, Map<String, Object> params, Listener<String> listener) {
        // The public builders come here, which always sets needRand to true; doRedPacketAward
        // bypasses this to pass false.
        enqueueOrRequest(url, function, true, params, listener);
    }

    private static void enqueueOrRequest(String url, String function, boolean needRand, Map<String, Object> params, Listener<String> listener) {
        // Every request that goes through here without a traceId is queued instead of sent; the
        // traceId itself arrives only through reportCommonUserInfo.
        if (TextUtils.isEmpty(HttpRequester.traceId)) {
            // 还没有traceId, 先排队, 等用户信息上报成功后再发送
            pendingRequests.add(new HttpRequester.RequestTask(url + function, function, params, needRand, listener));
            // A report is started only when AppStatementHelper.isDialogShown is true; otherwise
            // the task waits until something else calls reportCommonUserInfo. Repeated calls while
            // a report is in flight are absorbed by the reportingUserInfo guard.
            if (AppStatementHelper.isDialogShown) {
                reportCommonUserInfo(null);
            }
        } else {
            // With a traceId present the request is handed to HttpRequester at once, keeping the
            // caller's needRand choice.
            HttpRequester.enqueue(url, function, needRand, params, listener);
        }
    }

    public static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }


    /**
     * Wraps the given requesters in a ParallelResultCollector; the varargs array is passed on as
     * is.
     */
    public static <T> ParallelResultCollector createItemSet(Requester<T>... requests) {
        return new ParallelResultCollector<>(requests);
    }

    public static String getAppUserId() {
        // Resolution order when nothing is cached: the stored preference, then the Android id,
        // then oaid, then the MAC address, then a random UUID. The first non-empty one wins.
        if (TextUtils.isEmpty(appUserId)) {
            PreferenceStore prefs = PreferenceStore.forName("sp_name_sdk");
            appUserId = prefs.getString("sp_key_app_user_id");
            if (TextUtils.isEmpty(appUserId)) {
                String androidId = DeviceUtils.getAndroidId(ActivityStack.getApplication());
                // A null Android id passes this check and is assigned, but the isEmpty test below
                // then falls through to oaid. Example: preference empty, Android id "abc" gives
                // "abc", which is stored and then cached.
                if (!"".equals(androidId)) {
                    appUserId = androidId;
                }
            }
            if (TextUtils.isEmpty(appUserId)) {
                appUserId = oaid;
            }
            if (TextUtils.isEmpty(appUserId)) {
                appUserId = DeviceUtils.getMacAddress(ActivityStack.getApplication());
            }
            if (TextUtils.isEmpty(appUserId)) {
                // The UUID fallback means the result is never empty after this block, so every
                // request gets some user id.
                appUserId = UUID.randomUUID().toString();
            }
            // The resolved value is written back on each resolution, so later launches read the
            // same id from preferences even if the device identifiers change.
            prefs.setString("sp_key_app_user_id", appUserId);
        }
        return appUserId;
    }

    public static boolean isReleaseEnv() {
        // True only when baseUrl equals URL_DEV. It is false for any other environment and after a
        // server override, because the override replaces baseUrl.
        return URL_DEV.equals(baseUrl);
    }

    public static void setOaid(String oaid) {
        // To take part in getAppUserId, this must be set before the first id is resolved;
        // afterwards the cached id does not change.
        SdkApi.oaid = oaid;
    }
}
