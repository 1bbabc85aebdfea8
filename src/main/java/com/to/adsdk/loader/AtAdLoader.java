/*
 * Singleton loader for the At ad family. Each load method builds a fresh per-format loader from
 * the extends_ package, or a splash wrapper, and starts it. The request helpers turn an AdEntry
 * and an optional AdInfo into an SdkConfig2 event, which reportEvent sends. buildAdInfo produces
 * the AdInfo objects that listeners receive. Draw video has no loader here: the entry is passed on
 * to AdManager, or the listener is told it failed.
 */
package com.to.adsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.listener.DrawAdLoadListener;
import com.to.adsdk.extends_.anythink.AtBannerAdLoader;
import com.to.adsdk.extends_.anythink.AtInterstitialAdLoader;
import com.to.adsdk.extends_.anythink.AtNativeAdLoader;
import com.to.adsdk.extends_.anythink.AtRewardVideoAdLoader;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.wrap.splash.ATSplashAdWrap;
import com.to.base.common.Logger;
import com.to.tosdk.SdkConfig2;

import app.callback.AdEventLogger;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public class AtAdLoader extends BaseAdLoader {
    public static final String logTag = "ATAdLoader";

    public static AtAdLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Maps the entry onto event fields: actionUrl becomes the token and preferredUrl the service
     * URL, while the deep link and action copy straight across. From adInfo, the id becomes the
     * channel string and the type is cast to int for the log type. Either argument may be null,
     * which leaves those fields unset. The builder is returned so callers can add fields before
     * build().
     */
    public SdkConfig2.Builder buildRequest(String platform, String channelId, AdEntry task, AdInfo adInfo) {
        SdkConfig2.Builder builder = new SdkConfig2.Builder()
                .appId(platform)
                .encryptKey("2")
                .productId(channelId);
        if (task != null) {
            builder
                    .token(task.getActionUrl())
                    .serviceUrl(task.getPreferredUrl())
                    .deepLink(task.getDeepLink())
                    .action(task.getAction());
        }
        if (adInfo != null) {
            builder.channel(String.valueOf(adInfo.getId()))
                    .preferredUrl(adInfo.getPreferredUrl())
                    .customData(adInfo.getCustomData())
                    .logType((int) adInfo.getType());
        }

        return builder;
    }

    /**
     * Private, so the only instance is the one InstanceHolder creates; this debug line is
     * therefore written once, on the first getInstance().
     */
    private AtAdLoader() {
        Logger.logDebug("ToSdk", logTag, "ATAdLoader", AdEventLogger.buildLogInfo());
    }

    /**
     * With networkAdInfo null, only the platform, URLs and action are set. Otherwise its id
     * becomes the source, its preferred URL becomes the weight, and the object itself is kept as
     * the entry.
     */
    public AdInfo buildAdInfo(String tokenCode, String preferredParallelURL, String str_platform, AdInfo networkAdInfo) {
        AdInfo.Builder builder = new AdInfo.Builder()
                .setPlatform("2")
                .setPreferredUrl(preferredParallelURL)
                .setActionUrl(tokenCode)
                .setAction(str_platform);
        if (networkAdInfo != null) {
            builder.setSource(String.valueOf(networkAdInfo.getId()))
                    .setWeight(networkAdInfo.getPreferredUrl())
                    .setEntry(networkAdInfo);
        }

        return builder.build();
    }

    public void requestAdWithCallback(String string_platform, String id, AdEntry task, AdInfo adInfo) {
        reportEvent(buildRequest(string_platform, id, task, adInfo).build());
    }

    /**
     * Builds the same event as requestAdWithCallback, but with a fixed appId and no AdInfo;
     * string_platform fills the product id slot. The error message is added only when loadError is
     * non-null.
     */
    public void requestDefaultAd(String string_platform, AdEntry task, AdError2 loadError) {
        SdkConfig2.Builder builder = buildRequest("9000000040", string_platform, task, null);
        if (loadError != null) {
            builder.errorMessage(loadError.getErrorMessage());
        }
        reportEvent(builder.build());
    }

    public void requestAdWithTimeout(String string_platform, AdEntry task, long cost, AdInfo adInfo) {
        // Adds the elapsed cost as the timeout field, on an event with its own fixed appId.
        SdkConfig2.Builder builder = buildRequest("9000000039", string_platform, task, adInfo).timeout(cost);
        reportEvent(builder.build());
    }

    @Override
    public void loadNativeAd(Context activity, AdEntry task, AdLoadListener listener) {
        new AtNativeAdLoader(activity, task, listener).load();
    }

    @Override
    public void loadFullScreenVideoAd(Context activity, AdEntry task, AdLoadListener listener) {
        new AtInterstitialAdLoader(activity, task, listener).load();
    }

    @Override
    public void loadBannerAd(Context activity, AdEntry task, AdLoadListener listener) {
        new AtBannerAdLoader(activity, task, listener).load();
    }

    @Override
    public void loadSplashAd(Activity activity, AdEntry task, ViewGroup viewGroup, AdLifecycleListener listener) {
        // A null entry returns without touching the listener, so the caller gets no callback at
        // all.
        if (task == null) {
            return;
        }

        new ATSplashAdWrap(activity, task, viewGroup, listener).load();
    }

    @Override
    public void loadInterstitialAd(Context activity, AdEntry task, AdLoadListener listener) {
        // Interstitial requests are served here by AtRewardVideoAdLoader, while
        // AtInterstitialAdLoader handles full-screen video.
        new AtRewardVideoAdLoader(activity, task, listener).load();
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
        // No draw video is ever loaded here. If another placement remains, the entry goes to
        // AdManager.requestAd; otherwise a non-null listener gets error -9995. task must be
        // non-null, because its getters run first.
        if (task.hasNext()) {
            AdManager.getInstance().requestAd(activity, task, adLoadListener);
        } else {
            if (adLoadListener != null) {
                adInfo = buildAdInfo(tokenCode, preferredParallelURL, str_platform, null);
                adLoadListener.onAdFailed(new AdError2(1, String.valueOf(-9995), "method no implementation"), adInfo);
            }
        }
    }

    /**
     * 内部类实现单例模式
     */
    static final class InstanceHolder {
        static final AtAdLoader INSTANCE = new AtAdLoader();
    }
}
