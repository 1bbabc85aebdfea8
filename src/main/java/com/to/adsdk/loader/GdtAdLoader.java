/*
 * Singleton loader for the GDT SDK. Native, full-screen video, splash and interstitial loads first
 * initialise the SDK with the entry's title. If that fails, or a precondition is not met, the
 * entry goes back to the matching AdManager method when hasNext() is true; otherwise the listener
 * gets an AdError2. On success, a fresh per-format loader from the gdt package is built and
 * started. The request and buildAdInfo helpers shape the events and AdInfo objects that those
 * loaders report.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.GDTAD;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.listener.DrawAdLoadListener;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.loader.gdt.GdtInterstitialAdLoader;
import com.to.adsdk.loader.gdt.GdtNativeExpressAdLoader;
import com.to.adsdk.loader.gdt.GdtNativeUnifiedAdLoader;
import com.to.adsdk.loader.gdt.GdtRewardVideoAdLoader;
import com.to.adsdk.wrap.splash.GdtSplashAdWrap;
import com.to.base.common.Logger;
import com.to.tosdk.SdkConfig2;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import app.core.ActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtAdLoader extends BaseAdLoader {
    private static final String logTag = "GDTAdLoader";

    public static GdtAdLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The entry's title is passed as the app id. On a false result a load goes on to the next
     * placement, or fails through its listener.
     */
    private boolean initSdk(String appId) {
        Logger.logDebug("ToSdk", logTag, "initSDK", "appId = ", appId);
        // Uses the application context from ActivityStack, not the caller's context. It runs on
        // every native, full-screen, splash and interstitial load; banner and draw video never
        // call it.
        return GDTADManager.getInstance().initWith(ActivityStack.getApplication(), appId);
    }

    /**
     * Unlike the At variant, the channel is fixed to "8" and the entry's preferred URL goes into
     * preferredUrl. A null task leaves the entry fields unset.
     */
    public SdkConfig2.Builder buildRequest(String platform, String channelId, AdEntry task) {
        SdkConfig2.Builder builder = new SdkConfig2.Builder()
                .appId(platform)
                .productId(channelId)
                .channel("8");
        if (task != null) {
            builder
                    .token(task.getActionUrl())
                    .preferredUrl(task.getPreferredUrl())
                    .deepLink(task.getDeepLink())
                    .action(task.getAction());
        }

        return builder;
    }

    private GdtAdLoader() {
        Logger.logDebug("ToSdk", logTag, "GDTAdLoader", GDTAD.class.getCanonicalName());
    }

    public void requestAd(String string_platform, String id, AdEntry task) {
        // Builds and reports the event in one step; string_platform becomes the appId and id
        // becomes the product id.
        reportEvent(buildRequest(string_platform, id, task).build());
    }

    /**
     * Only the numeric SDK error code is recorded, converted to a string. A null error sends the
     * event without it.
     */
    public void requestAdWithError(String string_platform, AdEntry task, AdError myAdError) {
        SdkConfig2.Builder builder = buildRequest("9000000040", string_platform, task);
        if (myAdError != null) {
            builder.errorCode(String.valueOf(myAdError.getErrorCode()));
        }
        reportEvent(builder.build());
    }

    public void requestAdWithTimeout(String string_platform, AdEntry task, long cost) {
        // Same shape as requestAdWithError, but with a different fixed appId and the elapsed cost
        // as the timeout.
        SdkConfig2.Builder builder = buildRequest("9000000039", string_platform, task).timeout(cost);
        reportEvent(builder.build());
    }

    /**
     * The source is fixed to "8", and the second argument goes into weight rather than a URL
     * field. GdtAdLoaderBase passes its request id in this position.
     */
    public AdInfo buildAdInfo(String tokenCode, String preferredParallelURL, String str_platform) {
        AdInfo.Builder builder = new AdInfo.Builder()
                .setSource("8")
                .setActionUrl(tokenCode)
                .setWeight(preferredParallelURL)
                .setAction(str_platform);

        return builder.build();
    }

    /**
     * 加载条幅广告
     */
    @Override
    public void loadBannerAd(Context activity, AdEntry config, AdLoadListener listener) {
        AdInfo adInfo;

        String tokenCode = config.getActionUrl();
        String preferredParallelURL = config.getPreferredUrl();
        String platform = config.getDeepLink();
        String str_platform = config.getAction();

        Logger.logDebug("ToSdk", logTag, "loadBannerAd", "no implementation");
        // No banner is loaded for this SDK. If another placement remains, the entry goes to
        // AdManager.showAd; otherwise a non-null listener gets onAdError with -9995. config must
        // be non-null, because its getters run before any check.
        if (config.hasNext()) {
            AdManager.getInstance().showAd(activity, config, listener);
        } else {
            if (listener != null) {
                adInfo = buildAdInfo(tokenCode, preferredParallelURL, str_platform);
                listener.onAdError(new AdError2(1, String.valueOf(-9995), "method no implementation"), adInfo);
            }
        }
    }

    @Override
    public void loadNativeAd(Context activity, AdEntry task, AdLoadListener adLoadListener) {
        if (task == null) {
            return;
        }
        if (!initSdk(task.getTitle())) {
            Logger.logDebug("ToSdk", logTag, "GDTSDK未初始化!!!");
            if (task.hasNext()) {
                // When init fails, the entry moves on via AdManager.preloadAd. This is the same
                // call that both native loaders make in loadFromPlatform.
                AdManager.getInstance().preloadAd(activity, task, adLoadListener);
            } else if (adLoadListener != null) {
                AdInfo adInfo = buildAdInfo(task.getActionUrl(), task.getPreferredUrl(), task.getAction());
                adLoadListener.onAdError(new AdError2(1, String.valueOf(-9995), "sdk init failed"), adInfo);
            }
            return;
        }

        // The click URL field carries a JSON object that picks the rendering mode. For example,
        // {"isExpressAd":1} selects the express loader. {"isExpressAd":0}, a missing key (optInt
        // gives 0), an empty string, or text that fails to parse all fall back to the unified
        // loader.
        String str_platform = task.getClickUrl();
        boolean isExpressAD = false;
        if (!TextUtils.isEmpty(str_platform)) {
            try {
                JSONObject ob = new JSONObject(str_platform);
                int flag = ob.optInt("isExpressAd");
                isExpressAD = flag == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Fully qualified because this class's own superclass is also named BaseAdLoader.
        com.to.adsdk.extends_.cache.BaseAdLoader<?> helper;
        if (isExpressAD) {
            helper = new GdtNativeExpressAdLoader(activity, task, adLoadListener);
        } else {
            helper = new GdtNativeUnifiedAdLoader(activity, task, adLoadListener);
        }

        helper.load();
    }

    /**
     * 加载插屏广告
     */
    @Override
    public void loadFullScreenVideoAd(@NonNull Context activity, @NonNull AdEntry entry,
                                   AdLoadListener listener) {
        if (entry == null) {
            return;
        }

        if (!initSdk(entry.getTitle())) {
            Logger.logDebug("ToSdk", logTag, "GDTSDK未初始化!!!");
            if (entry.hasNext()) {
                // The fallback here is AdManager.fetchAd, matching
                // GdtInterstitialAdLoader.loadFromPlatform.
                AdManager.getInstance().fetchAd(activity, entry, listener);
            } else if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9995), "sdk init failed"),
                        buildAdInfo(entry.getActionUrl(), entry.getPreferredUrl(), entry.getAction()));
            }
            return;
        }

        String tokenCode = entry.getActionUrl();
        String preferredParallelURL = entry.getPreferredUrl();
        String platform = entry.getDeepLink();
        String str_platform = entry.getAction();

        Logger.logInfo("ToSdk", logTag, "开始加载 插屏广告", entry);

        // GdtInterstitialAdLoader casts the context to Activity, so a plain Context is turned away
        // here. It is either handed to the next placement or reported with -9993.
        if (!(activity instanceof Activity)) {
            Logger.logError("ToSdk", logTag, "context must be Activity", entry);
            if (entry.hasNext()) {
                AdManager.getInstance().fetchAd(activity, entry, listener);
                return;
            }

            if (listener != null) {
                AdInfo adInfo = buildAdInfo(tokenCode, preferredParallelURL, str_platform);
                listener.onAdError(new AdError2(1, String.valueOf(-9993), "context must be Activity"), adInfo);
            }
            return;
        }

        new GdtInterstitialAdLoader(activity, entry, listener)
                .load();
    }

    @Override
    public void loadSplashAd(Activity activity, AdEntry earningTask, ViewGroup container, AdLifecycleListener adLifecycleListener) {
        if (earningTask == null) {
            return;
        }
        if (!initSdk(earningTask.getTitle())) {
            Logger.logDebug("ToSdk", logTag, "GDTSDK未初始化!!!");
            if (earningTask.hasNext()) {
                // Splash has no error callback of its own. When no placement is left, the
                // listener's onAdDismissed receives the AdError2 and the AdInfo.
                AdManager.getInstance().showAdInto(activity, earningTask, container, adLifecycleListener);
            } else if (adLifecycleListener != null) {
                adLifecycleListener.onAdDismissed(new AdError2(1, String.valueOf(-9995), "sdk init failed"),
                        buildAdInfo(earningTask.getActionUrl(), earningTask.getPreferredUrl(), earningTask.getAction()));
            }
            return;
        }

        // Unlike the other formats, splash uses GdtSplashAdWrap directly and passes the container
        // view along with the entry.
        new GdtSplashAdWrap(activity, earningTask, container, adLifecycleListener).loadAd();
    }

    @Override
    public void loadInterstitialAd(Context activity, AdEntry entry, AdLoadListener listener) {
        if (entry == null) {
            return;
        }
        if (!initSdk(entry.getTitle())) {
            Logger.logDebug("ToSdk", logTag, "GDTSDK未初始化!!!");
            if (entry.hasNext()) {
                // Interstitial requests are served by GdtRewardVideoAdLoader. Its loadFromPlatform
                // uses AdManager.loadAd, the same fallback this init failure takes.
                AdManager.getInstance().loadAd(activity, entry, listener);
            } else if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(-9995), "sdk init failed"),
                        buildAdInfo(entry.getActionUrl(), entry.getPreferredUrl(), entry.getAction()));
            }
            return;
        }

        new GdtRewardVideoAdLoader(activity, entry, listener)
                .load();
    }

    /**
     * 加载信息流视频
     */
    @Override
    public void loadDrawVideoAd(Context activity, AdEntry task, DrawAdLoadListener adLoadListener) {
        AdInfo adInfo;

        String tokenCode = task.getActionUrl();
        String preferredParallelURL = task.getPreferredUrl();
        String platform = task.getDeepLink();
        String str_platform = task.getAction();

        Logger.logDebug("ToSdk", logTag, "loadDrawVideoAd", "no implementation", platform, preferredParallelURL);
        // No draw video is loaded for this SDK. The entry goes on through AdManager.requestAd, or
        // the listener receives onAdFailed with -9995. task must be non-null.
        if (task.hasNext()) {
            AdManager.getInstance().requestAd(activity, task, adLoadListener);
        } else {
            if (adLoadListener != null) {
                adInfo = buildAdInfo(tokenCode, preferredParallelURL, str_platform);
                adLoadListener.onAdFailed(new AdError2(1, String.valueOf(-9995), "method no implementation"), adInfo);
            }
        }
    }

    /**
     * 静态内部类单例模式
     */
    static final class InstanceHolder {
        static final GdtAdLoader INSTANCE = new GdtAdLoader();
    }
}
