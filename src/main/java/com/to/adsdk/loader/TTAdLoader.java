/*
 * Loads ads through TTAdSdk for the shared AdLoader contract, with one lazily built singleton
 * serving every ad type. Before each load, isSdkReady checks TTAdSdk.isInitSuccess and, if needed,
 * initialises the SDK from the entry's getTitle and getImageUrl values. When that fails, the entry
 * goes back to AdManager if hasNext is true; otherwise the listener gets a -9995 error. Draw and
 * splash ads are requested here through TTAdNative. Interstitial, full-screen and native loads go
 * to loader classes, some chosen by flags in the JSON text from getClickUrl. Banner loads are
 * never requested, and request, success and error events are tracked through reportEvent.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.listener.DrawAdLoadListener;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.extends_.platform.TTExpressFeedLoader;
import com.to.adsdk.extends_.platform.TTFullScreenVideoLoader;
import com.to.adsdk.extends_.platform.TTNativeFeedLoader;
import com.to.adsdk.extends_.platform.TTRewardVideoAdLoader;
import com.to.adsdk.extends_.platform.TTRewardVideoLoader;
import com.to.adsdk.wrap.draw.TTDrawAdWrap;
import com.to.adsdk.wrap.splash.TTSplashAdWrap;
import com.to.base.common.Logger;
import com.to.base.common.ScreenUtils;
import com.to.tosdk.SdkConfig2;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import app.core.ActivityStack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 穿山甲广告加载器
 */
public class TTAdLoader extends BaseAdLoader {

    public static final String TAG2 = "TTAdLoader";

    /**
     * Both appId and appName must be non-empty. True means TTAdSdk.init was called, not that it
     * succeeded, and the application from ActivityStack is used rather than a caller's context.
     */
    private boolean initSdk(String appId,String appName) {
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)){
            Logger.logDebug("ToSdk", TAG2, "initTTAdSdk start",appId,appName);
            // SDK debug output follows the Logger switch, and multi-process support is turned off.
            TTAdConfig adConfig = new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true)
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(Logger.isEnabled())
                    .directDownloadNetworkType(4, 5)
                    .supportMultiProcess(false)
                    .build();
            TTAdSdk.init(ActivityStack.getApplication(), adConfig);
            Logger.logDebug("ToSdk", TAG2, "initTTAdSdk end");
            return true;
        }
        return false;
    }

    /**
     * Class initialisation of Holder creates the singleton once, on the first getInstance call.
     */
    static final class Holder {
        static final TTAdLoader INSTANCE = new TTAdLoader();
    }

    public static TTAdLoader getInstance() {
        return TTAdLoader.Holder.INSTANCE;
    }

    /**
     * Private so that only Holder creates it; logs the SDK version, which reaches
     * TTAdSdk.getAdManager() at construction.
     */
    private TTAdLoader() {
        Logger.logDebug("ToSdk", TAG2, "TTAdLoader",TTAdSdk.getAdManager().getSDKVersion());
    }

    @Override
    public void loadDrawVideoAd(final Context context, final AdEntry adEntry, final DrawAdLoadListener listener) {
        // A null entry returns without any listener callback.
        if (adEntry == null)
            return;
        // The SDK is initialised lazily on the first load. When that cannot happen, the load goes
        // on to the next placement, or fails through the listener.
        boolean isInitSuccess = isSdkReady(adEntry.getTitle(),adEntry.getImageUrl());
        // A failed init goes back to AdManager.requestAd when hasNext is true; otherwise the
        // listener gets -9995.
        if (!isInitSuccess) {
            Logger.logDebug("ToSdk", TAG2, "穿山甲SDK未初始化!!!");
            if (adEntry.hasNext()) {
                AdManager.getInstance().requestAd(context, adEntry, listener);
            } else if (listener != null) {
                listener.onAdFailed(new AdError2(1, String.valueOf(-9995), "sdk init failed"),
                        buildAdParams(adEntry.getActionUrl(), adEntry.getPreferredUrl(), adEntry.getAction()));
            }
            return;
        }
        // ======================================================初始化参数
        final String adCodeId = adEntry.getPreferredUrl();
        final String adO = adEntry.getAction();
        final String actionUrl = adEntry.getActionUrl();
        // The express view size is the screen size converted from px to dp, and only one ad is
        // requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setExpressViewAcceptedSize(
                        ScreenUtils.px2dp(ScreenUtils.screenWidth),
                        ScreenUtils.px2dp(ScreenUtils.screenHeight))
                .setImageAcceptedSize(640,320)
                .setAdCount(1)
                .build();
        // ======================================================请求广告
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Start time for the load-time figure sent on success.
        final long startTime = System.currentTimeMillis();
        ttAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger.logError("ToSdk", TAG2, "loadDrawVideoAd onAdError", code, message, adCodeId);
                // The error is tracked first. Then the entry falls through to AdManager.requestAd
                // if hasNext is true, or else the listener gets the SDK's code and message with
                // type 3.
                reportLoadError("15", adEntry, code);
                if (adEntry.hasNext()) {
                    AdManager.getInstance().requestAd(context, adEntry, listener);
                } else {
                    if (listener != null) {
                        listener.onAdFailed(
                                new AdError2(
                                        3,
                                        String.valueOf(code),
                                        message),
                                buildAdParams(actionUrl, adCodeId, adO));
                    }
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used. A null or empty list yields -9996, and no other entry
                // is tried.
                TTNativeExpressAd nad = null;
                if (ads != null && !ads.isEmpty()) {
                    nad = ads.get(0);
                }
                if (nad == null) {
                    if (listener != null) {
                        listener.onAdFailed(
                                new AdError2(
                                        1,
                                        String.valueOf(-9996),
                                        "ad is empty"),
                                buildAdParams(actionUrl, adCodeId, adO));
                    }
                    return;
                }
                final long endTime = System.currentTimeMillis();
                // Load time in milliseconds; for example, a start of 2000 and an end of 2600
                // report 600.
                reportLoadSuccess("15", adEntry, endTime - startTime);
                if (listener != null) {
                    TTDrawAdWrap drawAdWrap = new TTDrawAdWrap(nad, adEntry);
                    listener.onAdLoaded(drawAdWrap);
                }
            }
        });
        // The request event goes out right after loadExpressDrawFeedAd is called, whatever the
        // outcome.
        reportLoadEvent("9000000038", "15", adEntry);
    }

    @Override
    public void loadInterstitialAd(Context context, AdEntry adEntry, AdLoadListener listener) {
        if (adEntry == null)
            return;
        // A failed init falls back through AdManager.loadAd.
        boolean isInitSuccess = isSdkReady(adEntry.getTitle(),adEntry.getImageUrl());
        if (!isInitSuccess) {
            Logger.logDebug("ToSdk", TAG2, "穿山甲SDK未初始化!!!");
            if (adEntry.hasNext()) {
                AdManager.getInstance().loadAd(context, adEntry, listener);
            } else if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9995), "sdk init failed"),
                        buildAdParams(adEntry.getActionUrl(), adEntry.getPreferredUrl(), adEntry.getAction()));
            }
            return;
        }
        // TTRewardVideoAdLoader receives the entry and listener and performs the request.
        TTRewardVideoAdLoader loader = new TTRewardVideoAdLoader(context, adEntry, listener);
        loader.load();
    }

    @Override
    public void loadBannerAd(Context context, AdEntry adEntry, AdLoadListener listener) {
        // Banner loads never touch TTAdSdk and make no null or init check. The entry moves on
        // through AdManager.showAd, or fails with -9995 and "method no implementation".
        final String actionUrl = adEntry.getActionUrl();
        final String adCodeId = adEntry.getPreferredUrl();
        final String digest = adEntry.getDeepLink();
        final String adO = adEntry.getAction();
        Logger.logDebug("ToSdk", TAG2, "loadBannerAd", "no implementation", digest, adCodeId);
        // 复用adSDK提供的方法加载下一个平台的广告
        if (adEntry.hasNext()) {
            AdManager.getInstance().showAd(context, adEntry, listener);
        } else {
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9995), "method no implementation"), buildAdParams(actionUrl, adCodeId, adO));
            }
        }
    }

    @Override
    public void loadFullScreenVideoAd(Context context, AdEntry adEntry, AdLoadListener listener) {
        if (adEntry == null)
            return;
        boolean isInitSuccess = isSdkReady(adEntry.getTitle(),adEntry.getImageUrl());
        if (!isInitSuccess) {
            Logger.logDebug("ToSdk", TAG2, "穿山甲SDK未初始化!!!");
            if (adEntry.hasNext()) {
                // Fallback for full-screen loads goes through AdManager.fetchAd.
                AdManager.getInstance().fetchAd(context, adEntry, listener);
            } else if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9995), "sdk init failed"),
                        buildAdParams(adEntry.getActionUrl(), adEntry.getPreferredUrl(), adEntry.getAction()));
            }
            return;
        }
        // getClickUrl may hold JSON flags. Unparseable text leaves jsonObject null, exactly as an
        // empty value does.
        String clickUrl = adEntry.getClickUrl();
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(clickUrl)) {
            try {
                jsonObject = new JSONObject(clickUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean isFullScreenVideoAd = false;
        if (jsonObject != null) {
            // optInt gives 0 for a missing key, so only an explicit 1 picks the full-screen
            // loader. For example, {"isFullScreenVideo":1} leads to TTFullScreenVideoLoader, while
            // {} or non-JSON text leads to TTRewardVideoLoader.
            isFullScreenVideoAd = jsonObject.optInt("isFullScreenVideo") == 1;
        }
        if (isFullScreenVideoAd) {
            TTFullScreenVideoLoader loader = new TTFullScreenVideoLoader(context, adEntry, listener);
            loader.load();
        }else {
            TTRewardVideoLoader loader = new TTRewardVideoLoader(context, adEntry, listener);
            loader.load();
        }
    }

    @Override
    public void loadNativeAd(Context context, AdEntry adEntry, AdLoadListener listener) {
        if (adEntry == null)
            return;
        boolean isInitSuccess = isSdkReady(adEntry.getTitle(),adEntry.getImageUrl());
        if (!isInitSuccess) {
            Logger.logDebug("ToSdk", TAG2, "穿山甲SDK未初始化!!!");
            if (adEntry.hasNext()) {
                // Fallback for native loads goes through AdManager.preloadAd.
                AdManager.getInstance().preloadAd(context, adEntry, listener);
            } else if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9995), "sdk init failed"),
                        buildAdParams(adEntry.getActionUrl(), adEntry.getPreferredUrl(), adEntry.getAction()));
            }
            return;
        }
        String clickUrl = adEntry.getClickUrl();
        boolean isExpressAd = false;
        if (!TextUtils.isEmpty(clickUrl)) {//附加标记 是否支持模板渲染
            try {
                JSONObject jsonObject = new JSONObject(clickUrl);
                // Same rule as for full-screen loads: only isExpressAd equal to 1 chooses
                // TTExpressFeedLoader. A missing key, an empty value or bad JSON leads to
                // TTNativeFeedLoader.
                int isExpress = jsonObject.optInt("isExpressAd");
                isExpressAd = isExpress == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (isExpressAd){//模板渲染
            TTExpressFeedLoader loader = new TTExpressFeedLoader(context, adEntry, listener);
            loader.load();
        }else {//自渲染
            TTNativeFeedLoader loader = new TTNativeFeedLoader(context, adEntry, listener);
            loader.load();
        }
    }

    /**
     * Checks the SDK's own success flag first, so init is not repeated once it has worked.
     * Otherwise the answer of initSdk is used, which only shows that init was called.
     */
    private boolean isSdkReady(String appId,String appName){
        boolean isInitSuccess = TTAdSdk.isInitSuccess();
        if (!isInitSuccess){
            isInitSuccess = initSdk(appId,appName);
        }
        return isInitSuccess;
    }


    @Override
    public void loadSplashAd(@NonNull final Activity context,
                             @NonNull final AdEntry adEntry,
                             final ViewGroup container,
                             final AdLifecycleListener lifecycleListener) {
        // A null entry returns without any listener callback.
        if (adEntry == null)
            return;
        boolean isInitSuccess = isSdkReady(adEntry.getTitle(),adEntry.getImageUrl());
        if (!isInitSuccess) {
            Logger.logDebug("ToSdk", TAG2, "穿山甲SDK未初始化!!!");
            if (adEntry.hasNext()) {
                // Fallback reuses the same container and listener through AdManager.showAdInto;
                // with no next entry, failure arrives through onAdDismissed.
                AdManager.getInstance().showAdInto(context, adEntry, container, lifecycleListener);
            } else if (lifecycleListener != null) {
                lifecycleListener.onAdDismissed(new AdError2(1, String.valueOf(-9995), "sdk init failed"),
                        buildAdParams(adEntry.getActionUrl(), adEntry.getPreferredUrl(), adEntry.getAction()));
            }
            return;
        }
        // ======================================================初始化参数
        final String adCodeId = adEntry.getPreferredUrl();
        final String adO = adEntry.getAction();
        final String actionUrl = adEntry.getActionUrl();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // The values of getSlotType and getWeight are passed as the accepted image width and
        // height.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adEntry.getSlotType(), adEntry.getWeight())
                .build();
        // ======================================================准备请求广告
        Logger.logInfo("ToSdk", TAG2, "开始加载 开屏广告", adCodeId);

        // onAdStarted fires before the request, so the listener sees it even when the load then
        // fails.
        if (lifecycleListener != null) {
            lifecycleListener.onAdStarted(buildAdParams(actionUrl, adCodeId, adO));
        }
        final long loadAdStartTime = System.currentTimeMillis();
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @MainThread
            @Override
            public void onError(int code, String message) {
                Logger.logError("ToSdk", TAG2, "loadSplashAd onAdError", code, message, adCodeId);
                // The error is tracked. Then the same container and listener go to
                // AdManager.showAdInto if hasNext is true, or else onAdDismissed gets the SDK code
                // with type 3.
                reportLoadError("10", adEntry, code);
                if (adEntry.hasNext()) {
                    AdManager.getInstance().showAdInto(context, adEntry, container, lifecycleListener);
                } else if (lifecycleListener != null) {
                    lifecycleListener.onAdDismissed(
                            new AdError2(
                                    3,
                                    String.valueOf(code),
                                    message),
                            buildAdParams(actionUrl, adCodeId, adO));
                }
            }

            @MainThread
            @Override
            public void onTimeout() {
                // The timeout set in the loadSplashAd call ends the splash with -9999 through
                // onAdDismissed and is tracked as an error; no other entry is tried on this path.
                Logger.logError("ToSdk", TAG2, "loadSplashAd onTimeout");
                if (lifecycleListener != null) {
                    lifecycleListener.onAdDismissed(
                            new AdError2(
                                    1,
                                    String.valueOf(-9999),
                                    "time out"),
                            buildAdParams(actionUrl, adCodeId, adO));
                }
                reportLoadError("10", adEntry, -9999);
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.logInfo("ToSdk", TAG2, "loadSplashAd onSplashAdLoad");
                if (lifecycleListener != null) {
                    // The wrapper is given the same listener, and onAdDisplayed is how a loaded
                    // splash is signalled.
                    final TTSplashAdWrap ttSplashAdWrap = new TTSplashAdWrap(adEntry, ad, lifecycleListener);
                    lifecycleListener.onAdDisplayed(ttSplashAdWrap, buildAdParams(actionUrl, adCodeId, adO));
                }
                // Success is tracked whether or not a listener exists.
                final long loadAdFinishTime = System.currentTimeMillis();
                final long loadTime = loadAdFinishTime - loadAdStartTime;
                reportLoadSuccess("10", adEntry, loadTime);
            }

        }, 5000);//5s超时时长
        // The request event is sent right after loadSplashAd is called, whatever the outcome.
        reportLoadEvent("9000000038", "10", adEntry);
    }

    public void reportLoadEvent(String eventId, String adType, AdEntry adEntry) {
        SdkConfig2.Builder builder = buildTrackEvent(eventId, adType, adEntry);
        reportEvent(builder.build());
    }

    /**
     * Error events carry the error code as a string; for example, a timeout sends "-9999".
     */
    public void reportLoadError(String adType, AdEntry adEntry, int errorCode) {
        SdkConfig2.Builder builder = buildTrackEvent("9000000040", adType, adEntry);
        builder.setErrorCode(String.valueOf(errorCode));
        reportEvent(builder.build());
    }

    /**
     * Success events add the load time in milliseconds.
     */
    public void reportLoadSuccess(String adType, AdEntry adEntry, long loadTime) {
        SdkConfig2.Builder builder = buildTrackEvent("9000000039", adType, adEntry);
        reportEvent(builder.setLoadTime(loadTime).build());
    }


    /**
     * Shared builder for the request, success and error events. The provider code is fixed for
     * this loader, and entry fields are added only when adEntry is non-null.
     */
    public SdkConfig2.Builder buildTrackEvent(String eventId, String adType, AdEntry adEntry) {
        SdkConfig2.Builder builder = new SdkConfig2.Builder();
        builder.setEventId(eventId)
                .setAdType(adType)
                .setProvider("15");
        if (adEntry != null) {
            builder.setActionUrl(adEntry.getActionUrl())
                    .setAdCodeId(adEntry.getPreferredUrl())
                    .setDeepLink(adEntry.getDeepLink())
                    .setAction(adEntry.getAction());
        }
        return builder;
    }

    /**
     * Static, so it can be called without the instance; builds the AdInfo sent with every listener
     * callback, tagged with this loader's provider code.
     */
    public static AdInfo buildAdParams(String actionUrl, String adCodeId, String adO) {
        AdInfo.Builder builder = new AdInfo.Builder();
        return builder.setProvider("15").setActionUrl(actionUrl).setAdCodeId(adCodeId).setAction(adO).build();
    }
}
