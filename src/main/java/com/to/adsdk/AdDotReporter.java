/*
 * Validates, logs and sends one ad lifecycle event described by an SdkConfig2 whose
 * general-purpose getters carry ad fields, for example getServiceUrl as the action code, getAppKey
 * as the ad type and getSdkVersion as the ad source. reportAdDot is the entry point: it may drop
 * some events on unsupported devices, looks up a matching ad config id and writes it back into the
 * object with setToken, then sends the event through SdkApi, as a SensorsTracker event built by
 * buildAdDot, and as an UmengEventBuilder event in trackAdStatus. logAdDot prints a readable
 * summary with local checks only when Logger is enabled, and runs again if the server reports
 * failure. The lookup helpers turn codes into display names and return an empty string for null or
 * unknown codes.
 */
package com.to.adsdk;

import android.text.TextUtils;

import com.lib.sensors.SaAdDotBuilder;
import com.lib.sensors.SensorsTracker;
import com.to.base.common.RandomUtils;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.base.network2.AdsConfig;
import com.to.base.network2.EventParams;
import com.to.base.network2.Listener;
import com.to.base.network2.SdkApi;
import com.to.tosdk.SdkConfig2;

import app.core.ActivityStack;
import app.core.install.AdConfigHelper;
import app.umeng.UmengEventBuilder;

import java.util.List;

public class AdDotReporter {

    /**
     * Log tag used for every summary written by logAdDot.
     */
    private final static String dotTag = "AdDot";
    private final static String helperTag = "ToSdkDotHelper";

    /**
     * Maps the aggregation platform code from getDeviceId to a display name; only "2" is known,
     * and anything else, including null, yields an empty string that logAdDot reports as an
     * unmatched platform.
     */
    private static String getAdPlatformName(String tag) {
        if (tag == null) {
            return "";
        }
        switch (tag) {
            case "2":
                return "TOPON";
            default:
        }
        return "";
    }

    /**
     * True only for the two action codes that getAdActionName names as request and request
     * failure; logAdDot uses it to require that the ad source fields stay empty when such an event
     * came through an aggregation platform.
     */
    private static boolean isPlatformAdCode(String adTag) {
        if (adTag == null) {
            return false;
        }
        switch (adTag) {
            case "9000000038":
            case "9000000040":
                return true;
            default:
                return false;
        }
    }

    /**
     * True for the success, show, click and close action codes; for platform events these are the
     * ones where a concrete ad source is known, so logAdDot requires adSource and prints the ECPM
     * level only for them.
     */
    private static boolean isKnownAdCode(String adTag) {
        if (adTag == null) {
            return false;
        }
        switch (adTag) {
            case "9000000039":
            case "9000000041":
            case "9000000042":
            case "9000000043":
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the id of the first ad config for the event's scene (getPackageName) whose new-user
     * or old-user ad id equals the event's ad id, or null when an input is missing or nothing
     * matches. Configs with platform "1" compare against getUserId and require getDeviceId to be
     * "2"; all other configs compare against getEncryptKey and require getDeviceId to be empty.
     * Example: platform "3", empty device id and an encrypt key equal to the old-user id returns
     * that config's id.
     */
    private static String findMatchedAdId(SdkConfig2 sdkConfig) {
        if (sdkConfig == null) {
            return null;
        }
        String packageName = sdkConfig.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        List<AdsConfig> configList = AdConfigHelper.getInstance().getAdConfigList(packageName);
        if (configList == null) {
            return null;
        }
        for (AdsConfig config : configList) {
            if (config == null) {
                continue;
            }
            String adsId = config.getId();
            String adsPlatform = config.getAdsPlatform();
            String newUserId = config.getNewUserAdsId();
            String oldUserId = config.getOldUserAdsId();
            if ("1".equals(adsPlatform)) {
                String deviceId = sdkConfig.getDeviceId();
                if (!"2".equals(deviceId)) {
                    continue;
                }
                String adsUserId = sdkConfig.getUserId();
                if (TextUtils.isEmpty(adsUserId) || (!adsUserId.equals(newUserId) && !adsUserId.equals(oldUserId))) {
                    continue;
                }
            } else {
                String deviceId = sdkConfig.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    continue;
                }
                String adsUserId = sdkConfig.getEncryptKey();
                if (TextUtils.isEmpty(adsUserId) || (!adsUserId.equals(newUserId) && !adsUserId.equals(oldUserId))) {
                    continue;
                }
            }
            // The first config that passes wins, so list order decides between configs with the
            // same ad id.
            return adsId;
        }
        return null;
    }


    /**
     * Maps the ad type code from getAppKey to a display name; codes outside 10 to 15 give an empty
     * string, which logAdDot reports as an unmatched type.
     */
    private static String getAdTypeName(String adTag) {
        if (adTag == null) {
            return "";
        }
        switch (adTag) {
            case "10":
                return "闪屏";
            case "11":
                return "原生信息流";
            case "12":
                return "Banner";
            case "13":
                return "插屏";
            case "14":
                return "激励视频";
            case "15":
                return "Draw视频";
            default:
        }
        return "";
    }

    /**
     * Maps the action code from getServiceUrl to a display name; 9000000075 is the config-error
     * action that logAdDot always treats as passing local checks.
     */
    private static String getAdActionName(String key) {
        if (key == null) {
            return "";
        }
        switch (key) {
            case "9000000038":
                return "广告请求";
            case "9000000039":
                return "广告请求成功";
            case "9000000040":
                return "广告请求失败";
            case "9000000041":
                return "广告展示";
            case "9000000042":
                return "广告点击";
            case "9000000043":
                return "广告关闭";
            case "9000000044":
                return "广告下载开始";
            case "9000000045":
                return "广告下载完成";
            case "9000000046":
                return "广告安装完成";
            case "9000000075":
                return "广告配置错误";
            default:
        }
        return "";
    }

    /**
     * Maps the ad source code from getSdkVersion to a name; codes absent from the switch, such as
     * "18" or "20", give an empty string, which logAdDot reports as an unknown source.
     */
    private static String getAdSourceName(String key) {
        if (key == null) {
            return "";
        }
        String adSource = "";
        switch (key) {
            case "1":
                adSource = "FACEBOOK";
                break;
            case "2":
                adSource = "ADMOB";
                break;
            case "3":
                adSource = "INMOBI";
                break;
            case "4":
                adSource = "FLURRY";
                break;
            case "5":
                adSource = "APPLOVIN";
                break;
            case "6":
                adSource = "MINTEGRAL";
                break;
            case "7":
                adSource = "MOPUB";
                break;
            case "8":
                adSource = "GDT";
                break;
            case "9":
                adSource = "CHARTBOOST";
                break;
            case "10":
                adSource = "TAPJOY";
                break;
            case "11":
                adSource = "IRONSOURCE";
                break;
            case "12":
                adSource = "UNITYADS";
                break;
            case "13":
                adSource = "VUNGLE";
                break;
            case "14":
                adSource = "ADCOLONY";
                break;
            case "15":
                adSource = "TT";
                break;
            case "16":
                adSource = "UNIPLAY";
                break;
            case "17":
                adSource = "ONEWAY";
                break;
            case "19":
                adSource = "JSY";
                break;
            case "21":
                adSource = "APPNEXT";
                break;
            case "22":
                adSource = "BAIDU";
                break;
            case "23":
                adSource = "NEND";
                break;
            case "24":
                adSource = "MAIO";
                break;
            case "25":
                adSource = "STARTAPP";
                break;
            case "26":
                adSource = "SUPERAWESOME";
                break;
            case "28":
                adSource = "KS";
                break;
            case "29":
                adSource = "SIGMOB";
                break;
            case "35":
                adSource = "TOPON_PUSH";
                break;
            case "36":
                adSource = "OGURY";
                break;
            default:
                break;
        }
        return adSource;
    }

    /**
     * Builds a multi-line summary of the event plus a list of local validation errors, then prints
     * it at error level if any check failed or serverFailed is set, otherwise at info level. When
     * Logger is disabled nothing is built. A non-empty getDeviceId marks the event as coming
     * through an aggregation platform, and that decides which source fields are required or
     * forbidden.
     */
    private static void logAdDot(boolean serverFailed, final SdkConfig2 sdkConfig2) {
        if (!Logger.isEnabled()) {
            return;
        }

        // error gathers the failure reasons; it is only appended to the summary when logFailed is
        // still true at the end.
        StringBuilder error = new StringBuilder();
        StringBuilder log = new StringBuilder();
        boolean logFailed = false;

        log.append("\n-------------------------------------------------------------------------------------\n");
        String adTagName = getAdTypeName(sdkConfig2.getAppKey());
        if (TextUtils.isEmpty(sdkConfig2.getAppKey())) {
            logFailed = true;
            error.append("\n").append("adType不能为空");
        } else if (TextUtils.isEmpty(adTagName)) {
            logFailed = true;
            error.append("\n").append("无法匹配adType");
        }
        if (!TextUtils.isEmpty(sdkConfig2.getAppKey())) {
            log.append("adType(广告类型#b2)：")
                    .append(sdkConfig2.getAppKey()).append("(").append(adTagName).append(")");
        }
        if (TextUtils.isEmpty(sdkConfig2.getExtra())) {
            logFailed = true;
            error.append("\n").append("广告追踪Id不能为空");
        }
        log.append("\n").append("adTraceId(广告追踪Id#b11)：").append(sdkConfig2.getExtra());
        if (!TextUtils.isEmpty(sdkConfig2.getPackageName())) {
            log.append("\n").append("adSceneId(广告场景Id#b12)：").append(sdkConfig2.getPackageName());
        }
        if (!TextUtils.isEmpty(sdkConfig2.getChannel())) {
            log.append("\n").append("adScene(广告使用场景#b4)：").append(sdkConfig2.getChannel());
        }
        String adActionName = getAdActionName(sdkConfig2.getServiceUrl());
        if (TextUtils.isEmpty(sdkConfig2.getServiceUrl())) {
            logFailed = true;
            error.append("\n").append("adAction不能为空");
        } else if (TextUtils.isEmpty(adActionName)) {
            logFailed = true;
            error.append("\n").append("无法匹配adAction");
        }
        log.append("\n").append("adAction(广告行为#eventId)：")
                .append(sdkConfig2.getServiceUrl()).append("(").append(adActionName).append(")");

        boolean isPlatform = !TextUtils.isEmpty(sdkConfig2.getDeviceId());
        // Platform events must name a known platform and carry a platform ad id.
        if (isPlatform) {
            String adPlatform = getAdPlatformName(sdkConfig2.getDeviceId());
            if (TextUtils.isEmpty(adPlatform)) {
                logFailed = true;
                error.append("\n").append("无法匹配adPlatform");
            }
            log.append("\n").append("adPlatform(聚合平台#b6)：")
                    .append(sdkConfig2.getDeviceId()).append("(").append(adPlatform).append(")");
            if (TextUtils.isEmpty(sdkConfig2.getUserId())) {
                logFailed = true;
                error.append("\n").append("adPlatformAdId不能为空");
            }
            log.append("\n").append("adPlatformAdId(聚合平台广告位Id#b7)：")
                    .append(sdkConfig2.getUserId());
        }

        // For platform request or request-failure events the source is not known yet, so a filled
        // adSource or adSourceAdId counts as an error.
        if (isPlatform && isPlatformAdCode(sdkConfig2.getServiceUrl())) {
            if (!TextUtils.isEmpty(sdkConfig2.getSdkVersion())) {
                logFailed = true;
                error.append("\n").append("通过聚合广告平台请求广告时无法获取广告源，adSource应为空");
            }
            if (!TextUtils.isEmpty(sdkConfig2.getEncryptKey())) {
                logFailed = true;
                error.append("\n").append("通过聚合广告平台请求广告时无法获取广告源广告Id，adSourceAdId应为空");
            }
        }

        // Direct events, and platform events with a known outcome, must carry a known adSource and
        // an adSourceAdId; a platform request event skips this block, so its empty source is not
        // flagged.
        if (!isPlatform || isKnownAdCode(sdkConfig2.getServiceUrl())) {
            String adSource = getAdSourceName(sdkConfig2.getSdkVersion());
            if (TextUtils.isEmpty(sdkConfig2.getSdkVersion())) {
                logFailed = true;
                error.append("\n").append("adSource不能为空");
            } else if (TextUtils.isEmpty(adSource)) {
                logFailed = true;
                error.append("\n").append("adSource为未知广告源");
            }
            log.append("\n").append("adSource(广告源#b1)：")
                    .append(sdkConfig2.getSdkVersion()).append("(").append(getAdSourceName(sdkConfig2.getSdkVersion())).append(")");
            if (TextUtils.isEmpty(sdkConfig2.getEncryptKey())) {
                logFailed = true;
                error.append("\n").append("adSourceAdId未设置");
            }
            log.append("\n").append("adSourceAdId(广告源广告Id#b8)：").append(sdkConfig2.getEncryptKey());
        }

        if (!TextUtils.isEmpty(sdkConfig2.getCacheTimeText())) {
            log.append("\n").append("adLoadingTime(广告加载耗时#b17)：").append(sdkConfig2.getCacheTimeText()).append("(毫秒)");
        }
        if (isPlatform && isKnownAdCode(sdkConfig2.getServiceUrl())) {
            log.append("\n").append("adEcpmLevel(广告瀑布流排序#b18)：").append(sdkConfig2.getLogLevel());
        }
        // getLogType holds the ECPM; zero is treated as absent and not printed.
        if (sdkConfig2.getLogType() != 0) {
            log.append("\n").append("adEcpm(广告ECPM#b19)：").append(sdkConfig2.getLogType());
        }
        if (!TextUtils.isEmpty(sdkConfig2.getServerHost())) {
            log.append("\n").append("adContentType(广告内容类型#b3)：").append(sdkConfig2.getServerHost());
        }
        if (!TextUtils.isEmpty(sdkConfig2.getCustomData())) {
            log.append("\n").append("adPlatformErrorCode(聚合平台错误码#b15)：").append(sdkConfig2.getCustomData());
        }
        if (!TextUtils.isEmpty(sdkConfig2.getProductId())) {
            log.append("\n").append("adSourceErrorCode(广告源错误码#b16)：").append(sdkConfig2.getProductId());
        }
        if (!TextUtils.isEmpty(sdkConfig2.getToken())) {
            log.append("\n").append("adConfigId(广告配置id#b13)：").append(sdkConfig2.getToken());
        }
        if ("9000000075".equals(sdkConfig2.getServiceUrl())) { // 广告配置错误事件视为本地校验通过
            logFailed = false;
        }

        // The local result is written before serverFailed is applied, so a server rejection still
        // shows "passed" locally but routes the summary to error level.
        log.append("\n").append("参数本地校验：").append(logFailed ? "不通过" : "通过");
        if (serverFailed) {
            logFailed = true;
            // No newline is added before this reason, so it follows any local reasons directly.
            error.append("服务器接收失败");
        }
        if (logFailed) {
            log.append("\n").append("失败原因如下：").append(error);
        }
        log.append("\n-------------------------------------------------------------------------------------\n");

        if (logFailed) {
            Logger.logError(dotTag, log);
        } else {
            Logger.logInfo(dotTag, log);
        }
    }

    /**
     * Builds the analytics event; a name is set only for click, exposure, request, success and
     * failure codes, so other actions give a dot with no event name and reportAdDot skips it. A
     * failure also gets isSucceed false and an errorDetail joining the platform and source error
     * codes with '#', e.g. "E1" and "E2" give "E1#E2".
     */
    private static SaAdDotBuilder.SaAdDot buildAdDot(SdkConfig2 sdkConfig2) {
        SaAdDotBuilder builder = new SaAdDotBuilder();

        switch (sdkConfig2.getServiceUrl()) {
            case "9000000042":
                builder.eventName("adClick");
                break;
            case "9000000041":
                builder.eventName("adExposure");
                break;
            case "9000000038":
                builder.eventName("adRequest");
                break;
            case "9000000039":
                builder.eventName("adResponse");
                break;
            case "9000000040":
                builder.eventName("adResponse");
                builder.isSucceed(false);
                builder.errorDetail(sdkConfig2.getCustomData() + '#' + sdkConfig2.getProductId());
                break;
            default:
        }
        builder.adPlatform(sdkConfig2.getSdkVersion())
                .adId(sdkConfig2.getEncryptKey()) // 广告源的广告Id
                .adTraceId(sdkConfig2.getExtra())
                .adIdThird(sdkConfig2.getUserId()) // 聚合平台的广告Id
                .adPrice(sdkConfig2.getLogType()) // 数字类型
                .adIndex(sdkConfig2.getLogLevel())
                .adPosPlan(sdkConfig2.getToken()) // 广告配置Id
                .adPosSceneName(sdkConfig2.getPackageName())
                .adPosType(sdkConfig2.getAppKey())
                .posId(sdkConfig2.getChannel());
        return builder.build();
    }

    /**
     * Handles one ad event and changes the caller's object in place. Order matters: the matched
     * config id must be stored with setToken before EventParams, logAdDot and buildAdDot read
     * getToken as the ad config id.
     */
    public static void reportAdDot(SdkConfig2 sdkConfig2) {
        if (sdkConfig2 == null) {
            return;
        }
        // 请求与请求失败事件仅在设备检查通过时上报
        if (("9000000038".equals(sdkConfig2.getServiceUrl())
                || "9000000040".equals(sdkConfig2.getServiceUrl()))
                && !MachineUtils.isSupported(ActivityStack.getApplication())) {
            return;
        }
        String adId = findMatchedAdId(sdkConfig2);
        // A null match also overwrites any token the caller had set.
        sdkConfig2.setToken(adId);

        // Final alias so the anonymous listener can capture the event.
        final SdkConfig2 config = sdkConfig2;

        EventParams eventParams = new EventParams.Builder()
                .setEventId(sdkConfig2.getServiceUrl())
                .setParam1(sdkConfig2.getSdkVersion()) // adSource
                .setParam2(sdkConfig2.getAppKey()) // adType
                .setParam3(sdkConfig2.getServerHost()) // adContentType
                .setParam4(sdkConfig2.getChannel()) // adUseScene
                .setParam6(sdkConfig2.getDeviceId()) // adPlatform
                .setParam7(sdkConfig2.getUserId()) // adPlatformAdId
                .setParam8(sdkConfig2.getEncryptKey()) // adSourceAdId
                .setParam11(sdkConfig2.getExtra()) // adTraceId
                .setParam12(sdkConfig2.getPackageName()) // adSceneId
                .setParam13(sdkConfig2.getToken()) // adConfigId
                .setParam14(sdkConfig2.getProductIdValue())
                .setParam15(sdkConfig2.getCustomData()) // adPlatformErrorCode
                .setParam16(sdkConfig2.getProductId()) // adSourceErrorCode
                .setParam17(sdkConfig2.getCacheTimeText()) // adLoadingTime
                .setParam18(sdkConfig2.getLogType()) // adEcpm
                .setParam19(sdkConfig2.getLogLevel()) // adEcpmLevel
                .build();
        // The event is logged once before sending. onFailure logs it again with serverFailed set,
        // so a rejected event appears twice, the second time at error level.
        logAdDot(false, config);
        // Only failure is acted on; a successful send does nothing further.
        SdkApi.doDotAction("", eventParams, new Listener<String>() {
            @Override
            public void onSuccess(int retCode, String result) {
            }

            @Override
            public void onFailure(int code, String e) {
                logAdDot(true, config);
            }
        });

        SaAdDotBuilder.SaAdDot adDot = buildAdDot(sdkConfig2);
        // Events without a mapped name, such as close or download actions, are not passed to the
        // tracker.
        if (!TextUtils.isEmpty(adDot.getEventName())) {
            SensorsTracker.getInstance().trackAdEvent(adDot);
        }

        trackAdStatus(config);
    }

    /**
     * Sends a named status event for request, load success, load failure, show, click and
     * config-mismatch codes, carrying type, scene, platform, source and error-code fields; any
     * other code sends nothing.
     */
    private static void trackAdStatus(SdkConfig2 sdkConfig2) {
        final String eventName;
        switch (sdkConfig2.getServiceUrl()) {
            case "9000000038":
                eventName = "AD_REQUEST";
                break;
            case "9000000039":
                eventName = "AD_LOAD_SUCCEED";
                break;
            case "9000000040":
                eventName = "AD_LOAD_FAILED";
                break;
            case "9000000041":
                eventName = "AD_SHOW";
                break;
            case "9000000042":
                eventName = "AD_CLICK";
                break;
            case "9000000075":
                eventName = "AD_NO_MATCH_CONFIG";
                break;
            default:
                eventName = null;
        }
        if (!TextUtils.isEmpty(eventName)) {
            UmengEventBuilder.create(eventName)
                    .addParam("adType", sdkConfig2.getAppKey())
                    .addParam("adSceneId", sdkConfig2.getPackageName()) // 广告场景Id
                    .addParam("adUseScene", sdkConfig2.getChannel()) // 广告使用场景
                    .addParam("adPlatform", sdkConfig2.getDeviceId())
                    .addParam("adPlatformAdId", sdkConfig2.getUserId())
                    .addParam("adSource", sdkConfig2.getSdkVersion())
                    .addParam("adSourceAdId", sdkConfig2.getEncryptKey())
                    .addParam("adPlatformErrorCode", sdkConfig2.getCustomData())
                    .addParam("adSourceErrorCode", sdkConfig2.getProductId())
                    .send();
        }
    }

    /**
     * Delegates to RandomUtils.randomString with a length argument of 16.
     */
    public static String generateId() {
        return RandomUtils.randomString(16);
    }
}
