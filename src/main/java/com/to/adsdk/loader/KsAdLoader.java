/*
 * Loads Kuaishou ads for the shared AdLoader contract, with one lazily built singleton serving
 * every ad type. Each load first makes sure the Kuaishou SDK is initialised, passing the entry's
 * getTitle value as the app id. It then parses getPreferredUrl into a numeric code id. When init
 * fails, the entry and listener go back to AdManager if hasNext is true; otherwise the listener
 * gets an AdError2. A bad code id fails the listener directly. Draw ads are requested here, and
 * interstitial, full-screen and splash loads are handed to dedicated loader classes. Banner and
 * native loads are never requested from Kuaishou. Request, success and error events are tracked
 * through reportEvent.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.listener.DrawAdLoadListener;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.extends_.kuaishou.KsInterstitialAdLoader;
import com.to.adsdk.extends_.kuaishou.KsRewardVideoAdLoader;
import com.to.adsdk.wrap.draw.KsDrawAdWrap;
import com.to.adsdk.wrap.splash.KsFeedAdView;
import com.to.base.common.Logger;
import com.to.tosdk.SdkConfig2;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import app.core.ActivityStack;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class KsAdLoader extends BaseAdLoader {
    public static final String TAG3 = "KSAdLoader";

    /**
     * Process-wide record of a confirmed init. Once set it is never cleared, so later loads skip
     * the reflection check in isSdkInited.
     */
    private static AtomicBoolean sInitDone = new AtomicBoolean(false);

    /**
     * Holder defers construction, and so the SDK version log in the constructor, until the first
     * call.
     */
    public static KsAdLoader getInstance() {
        return Holder.INSTANCE;
    }

    private KsAdLoader() {
        Logger.logDebug("ToSdk", TAG3, "KSAdLoader", KsAdSDK.getSDKVersion());
    }

    /**
     * Calls KsAdSDK.init with the context passed in. It returns true when appId is non-empty and
     * init was invoked, not when the SDK confirms success; for example, an empty title gives false
     * and no init call.
     */
    private boolean initKsSdk(Context context,String appId) {
        Logger.logDebug("ToSdk", TAG3, "initKSSDK",appId);
        if (!TextUtils.isEmpty(appId)){
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .build());
            return true;
        }
        return false;
    }

    /**
     * 检测快手SDK初始化状态
     */
    private boolean isSdkInited(String appId){
        // Fast path once any earlier call has seen the SDK initialised.
        if (sInitDone.get()){
            return true;
        }
        // Reflection reads the SDK's private static sInited flag, so an init already done
        // elsewhere in the process is detected and not repeated.
        try {
            Class<?> aClass = null;
            aClass = Class.forName("com.kwad.sdk.api.KsAdSDK");
            Field field = aClass.getDeclaredField("sInited");
            field.setAccessible(true);
            AtomicBoolean isInitDone = (AtomicBoolean)field.get(null);
            boolean isInitDoneBool = isInitDone.get();
            // Initialises only when the flag is false, using the application from ActivityStack
            // rather than a caller's context; the result of initKsSdk then becomes the answer.
            if (!isInitDoneBool){
                isInitDoneBool = initKsSdk(ActivityStack.getApplication(),appId);
            }
            // Only success is cached, so after a false result the next load checks and tries to
            // initialise again.
            if (isInitDoneBool){
                sInitDone.set(true);
            }
            return isInitDoneBool;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void loadDrawVideoAd(Context context, AdEntry adEntry, DrawAdLoadListener listener) {
        // A failed init goes back to AdManager.requestAd when hasNext is true; otherwise the
        // listener gets -9995.
        if (!isSdkInited(adEntry.getTitle())){
            Logger.logDebug("ToSdk", TAG3, "KSSDK未初始化!!!");
            if (adEntry.hasNext()) {
                AdManager.getInstance().requestAd(context, adEntry, listener);
            } else if (listener != null) {
                listener.onAdFailed(new AdError2(1, String.valueOf(-9995), "sdk init failed"),
                        buildAdParams(adEntry.getActionUrl(), adEntry.getPreferredUrl(), adEntry.getAction()));
            }
            return;
        }
        final String actionUrl = adEntry.getActionUrl();
        final String adCodeId = adEntry.getPreferredUrl();
        final String adO = adEntry.getAction();
        // Null or non-numeric ids parse to 0, and 0 itself is also rejected, so "abc", null and
        // "0" all fail here with -9998 and no other entry is tried.
        long adCodeIdLong = parseAdCodeId(adCodeId);
        if (adCodeIdLong == 0){
            Logger.logError("ToSdk", TAG3, "adCodeId error", adCodeId);
            if (listener != null) {
                listener.onAdFailed(
                        new AdError2(
                                1,
                                String.valueOf(-9998),
                                "no or wrong ad config"),
                        buildAdParams(actionUrl, adCodeId, adO));
            }
            return;
        }

        // ===================================================================
        Logger.logInfo("ToSdk", TAG3, "开始加载 Draw视频广告", adCodeId);
        // ===================================================================
        KsScene drawScene =
                new KsScene.Builder(adCodeIdLong)
                    .adNum(1)
                    .build();

        // Start time for the load-time figure sent with the success event.
        final long loadAdStartTime = System.currentTimeMillis();
        // Requests a single draw ad; the anonymous listener captures the final locals above and
        // the parameters.
        KsAdSDK.getLoadManager().loadDrawAd(drawScene, new KsLoadManager.DrawAdListener() {

            @Override
            public void onError(int code, String msg) {
                Logger.logInfo("ToSdk", TAG3, "loadDrawAd", "onError", code, msg, adCodeId);
                // The error is tracked before any fallback, so it is recorded even when another
                // entry is tried next.
                reportLoadError("15", adEntry, code);
                if (adEntry.hasNext()){
                    AdManager.getInstance().requestAd(context,adEntry,listener);
                }else {
                    if (listener != null) {
                        listener.onAdFailed(
                                new AdError2(
                                        3,
                                        String.valueOf(code),
                                        msg),
                                buildAdParams(actionUrl, adCodeId, adO));
                    }
                }
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> ads) {
                Logger.logInfo("ToSdk", TAG3, "onDrawAdLoad", adCodeId);
                // Only the first ad is used. A null or empty list yields -9996, and no other entry
                // is tried.
                KsDrawAd nad = null;
                if (ads != null && !ads.isEmpty()){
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
                long loadAdFinishTime = System.currentTimeMillis();
                // Elapsed milliseconds from request to callback; for example, a start of 1000 and
                // a finish of 1350 give 350.
                long loadTime = loadAdFinishTime - loadAdStartTime;
                reportLoadSuccess("15", adEntry, loadTime);

                if (listener != null) {
                    // The wrapper is built only when there is a listener to receive it.
                    KsDrawAdWrap ksDrawAdWrap = new KsDrawAdWrap(nad,adEntry);
                    listener.onAdLoaded(ksDrawAdWrap);
                }
            }
        });
        // The request event is sent right after loadDrawAd is called, whatever the outcome.
        reportLoadEvent("9000000038", "15", adEntry);
    }

    @Override
    public void loadInterstitialAd(Context context, AdEntry adEntry, AdLoadListener listener) {
        // Same init and code id checks as draw loads, but the fallback uses AdManager.loadAd and
        // failures arrive through onAdError.
        if (!isSdkInited(adEntry.getTitle())){
            Logger.logDebug("ToSdk", TAG3, "KSSDK未初始化!!!");
            if (adEntry.hasNext()) {
                AdManager.getInstance().loadAd(context, adEntry, listener);
            } else if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9995), "sdk init failed"),
                        buildAdParams(adEntry.getActionUrl(), adEntry.getPreferredUrl(), adEntry.getAction()));
            }
            return;
        }
        final String actionUrl = adEntry.getActionUrl();
        final String adCodeId = adEntry.getPreferredUrl();
        final String digest = adEntry.getDeepLink();
        final String adO = adEntry.getAction();
        long adCodeIdLong = parseAdCodeId(adCodeId);
        if (adCodeIdLong == 0){
            Logger.logError("ToSdk", TAG3, "adCodeId error", adCodeId);
            if (listener != null) {
                listener.onAdError(
                        new AdError2(
                                1,
                                String.valueOf(-9998),
                                "no or wrong ad config"),
                        buildAdParams(actionUrl, adCodeId, adO));
            }
            return;
        }
        // Only validation happens here. KsRewardVideoAdLoader gets the whole entry and listener
        // and performs the request.
        KsRewardVideoAdLoader loader = new KsRewardVideoAdLoader(context,adEntry,listener);
        loader.load();
    }

    @Override
    public void loadBannerAd(Context context, AdEntry adEntry, AdLoadListener listener) {
        // No Kuaishou banner request is made and no init check runs. The entry moves on through
        // AdManager.showAd, or fails with -9995 and "method no implementation".
        final String actionUrl = adEntry.getActionUrl();
        final String adCodeId = adEntry.getPreferredUrl();
        final String digest = adEntry.getDeepLink();
        final String adO = adEntry.getAction();
        Logger.logDebug("ToSdk", TAG3, "loadBannerAd", "no implementation", digest, adCodeId);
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
        // Fallback for full-screen loads goes through AdManager.fetchAd.
        if (!isSdkInited(adEntry.getTitle())){
            Logger.logDebug("ToSdk", TAG3, "KSSDK未初始化!!!");
            if (adEntry.hasNext()) {
                AdManager.getInstance().fetchAd(context, adEntry, listener);
            } else if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9995), "sdk init failed"),
                        buildAdParams(adEntry.getActionUrl(), adEntry.getPreferredUrl(), adEntry.getAction()));
            }
            return;
        }
        final String actionUrl = adEntry.getActionUrl();
        final String adCodeId = adEntry.getPreferredUrl();
        final String digest = adEntry.getDeepLink();
        final String adO = adEntry.getAction();
        long adCodeIdLong = parseAdCodeId(adCodeId);
        if (adCodeIdLong == 0){
            Logger.logError("ToSdk", TAG3, "adCodeId error", adCodeId);
            if (listener != null) {
                listener.onAdError(
                        new AdError2(
                                1,
                                String.valueOf(-9998),
                                "no or wrong ad config"),
                        buildAdParams(actionUrl, adCodeId, adO));
            }
            return;
        }
        // KsInterstitialAdLoader receives the entry and listener and performs the request.
        KsInterstitialAdLoader loader = new KsInterstitialAdLoader(context,adEntry,listener);
        loader.load();
    }

    @Override
    public void loadNativeAd(Context context, AdEntry adEntry, AdLoadListener listener) {
        // Same as loadBannerAd, except that the fallback call is AdManager.preloadAd.
        final String actionUrl = adEntry.getActionUrl();
        final String adCodeId = adEntry.getPreferredUrl();
        final String digest = adEntry.getDeepLink();
        final String adO = adEntry.getAction();
        Logger.logDebug("ToSdk", TAG3, "loadNativeAd", "no implementation", digest, adCodeId);
        // 复用adSDK提供的方法加载下一个平台的广告
        if (adEntry.hasNext()) {
            AdManager.getInstance().preloadAd(context, adEntry, listener);
        } else {
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9995), "method no implementation"), buildAdParams(actionUrl, adCodeId, adO));
            }
        }
    }

    @Override
    public void loadSplashAd(final Activity context, final AdEntry adEntry, final ViewGroup container, final AdLifecycleListener lifecycleListener) {
        // Splash failures are reported through onAdDismissed with an AdError2, and the fallback
        // hands the same container to AdManager.showAdInto.
        if (!isSdkInited(adEntry.getTitle())){
            Logger.logDebug("ToSdk", TAG3, "KSSDK未初始化!!!");
            if (adEntry.hasNext()) {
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
        final long adCodeIdLong = parseAdCodeId(adCodeId);
        if (adCodeIdLong == 0){
            Logger.logError("ToSdk", TAG3, "adCodeId error", adCodeId);
            if (lifecycleListener != null) {
                lifecycleListener.onAdDismissed(
                        new AdError2(
                                1,
                                String.valueOf(-9998),
                                "no or wrong ad config"),
                        buildAdParams(actionUrl, adCodeId, adO));
            }
            return;
        }
        // KsFeedAdView gets the already parsed code id and loads into the given container.
        KsFeedAdView ksFeedAdView = new KsFeedAdView(context,adEntry,adCodeIdLong,lifecycleListener);
        ksFeedAdView.loadAd(container);
    }

    /**
     * Sends a tracking event with the given id; used for the request event after a load has
     * started.
     */
    public void reportLoadEvent(String eventId, String adType, AdEntry adEntry) {
        SdkConfig2.Builder builder = buildTrackEvent(eventId, adType, adEntry);
        reportEvent(builder.build());
    }

    /**
     * Error events carry the SDK error code as a string; for example, 5 becomes "5".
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
                .setProvider("28");
        if (adEntry != null) {
            builder.setActionUrl(adEntry.getActionUrl())
                    .setAdCodeId(adEntry.getPreferredUrl())
                    .setDeepLink(adEntry.getDeepLink())
                    .setAction(adEntry.getAction());
        }
        return builder;
    }

    /**
     * Returns 0 on any parse failure, so callers treat 0 as no usable id; for example, "123" gives
     * 123 and "12a" gives 0.
     */
    public long parseAdCodeId(String adCodeId) {
        long adCodeIdLong = 0;
        try {
            adCodeIdLong = Long.parseLong(adCodeId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return adCodeIdLong;
    }

    /**
     * Builds the AdInfo sent with every failure callback in this class, tagged with the same
     * provider code as the tracking events.
     */
    public AdInfo buildAdParams(String actionUrl, String adCodeId, String adO) {
        AdInfo.Builder builder = new AdInfo.Builder();
        return builder.setProvider("28").setActionUrl(actionUrl).setAdCodeId(adCodeId).setAction(adO).build();
    }

    /**
     * Holder pattern: class initialisation creates INSTANCE once, on the first getInstance call.
     */
    static final class Holder {
        static final KsAdLoader INSTANCE = new KsAdLoader();
    }

}
