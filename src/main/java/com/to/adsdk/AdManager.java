/*
 * Routes ad requests to a per-platform loader singleton chosen from the entry's type. Every public
 * load method first calls selectAdLoader. If that yields null, the caller's listener gets a
 * no-config AdError2 plus an AdInfo built from the entry. Otherwise the call goes to a single
 * loader method: interstitial, native, full-screen video, banner, splash or draw video. The static
 * helpers reportError and buildErrorResult serve these failure paths, and the class is a lazily
 * created singleton reached through getInstance.
 */
package com.to.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.listener.DrawAdLoadListener;
import com.to.adsdk.loader.AdLoader;
import com.to.adsdk.loader.AtAdLoader;
import com.to.adsdk.loader.BaseAdLoader;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.adsdk.loader.KsAdLoader;
import com.to.adsdk.loader.TTAdLoader;
import com.to.adsdk.wrap.splash.SplashAdWrap;
import com.to.base.common.Logger;
import com.to.base.common.ThreadUtils;
import com.to.tosdk.SdkConfig2;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;

public class AdManager {

    public static final String TAG = "AdManager";

    /**
     * Maps the entry's type string to a loader singleton. An unmatched type, or a loader whose
     * class is absent at runtime, leaves the result null. A null entry returns null without
     * reporting anything.
     */
    private AdLoader selectAdLoader(AdEntry adEntry) {
        AdLoader adLoader = null;
        if (adEntry != null) {
            try {
                switch (adEntry.getType()) {
                    case "1":
                        adLoader = TTAdLoader.getInstance();
                        break;
                    case "2":
                        adLoader = GdtAdLoader.getInstance();
                        break;
                    case "3":
                        adLoader = KsAdLoader.getInstance();
                        break;
                    case "5":
                        adLoader = AtAdLoader.getInstance();
                        break;
                }
            } catch (NoClassDefFoundError logE) {
                // A missing platform class is logged here and treated like an unmatched type, so
                // the fallback below still runs.
                Logger.logError("ToSdk", TAG, "getAdLoader", logE, "adPlatformType:" + adEntry.getType());
            }
            if (adLoader == null) {
                // Fall back to the next configured entry, if any
                if (adEntry.hasNext()) {
                    // Recurses on the same entry object, so each retry reads getType again. The
                    // recursion ends only when a type matches or hasNext returns false.
                    adLoader = selectAdLoader(adEntry);
                } else {
                    // Reached only when no attempt produced a loader. It reports the fixed code
                    // through AdDotReporter before logging.
                    reportError("9000000075", adEntry);
                    Logger.logError("ToSdk", TAG, "AdSceneId: " + adEntry.getDeepLink(), adEntry.getPreferredUrl(), "没有找到有效配置，请检查对应渠道或配置");
                }
            }
        }
        return adLoader;
    }


    public static AdManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE on the first getInstance call, and
     * class-initialisation locking makes the creation happen once.
     */
    static final class Holder {
        static final AdManager INSTANCE = new AdManager();
    }


    /**
     * Dispatches to loadInterstitialAd. With no loader, a non-null listener gets error code
     * "-9998" as a string with ERROR_MSG_NO_CONFIG. preloadAd, fetchAd, showAd and requestAd use
     * this same failure shape.
     */
    public void loadAd(Context context, AdEntry adEntry, com.to.adsdk.extends_.cache.AdLoadListener listener) {
        AdLoader adLoader = selectAdLoader(adEntry);
        if (adLoader == null) {
            if (listener != null) {
                listener.onAdError(new AdError2(1, String.valueOf(BaseAdLoader.ERROR_CODE_NO_CONFIG), BaseAdLoader.ERROR_MSG_NO_CONFIG), buildErrorResult(adEntry));
            }
        } else {
            adLoader.loadInterstitialAd(context, adEntry, listener);
        }
    }

    public void preloadAd(@NonNull Context context, @NonNull AdEntry adEntry, com.to.adsdk.extends_.cache.AdLoadListener cacheListener) {
        AdLoader adLoader = selectAdLoader(adEntry);
        if (adLoader == null) {
            if (cacheListener != null) {
                cacheListener.onAdError(new AdError2(1, String.valueOf(BaseAdLoader.ERROR_CODE_NO_CONFIG), BaseAdLoader.ERROR_MSG_NO_CONFIG), buildErrorResult(adEntry));
            }
        } else {
            // preloadAd forwards to loadNativeAd, fetchAd to loadFullScreenVideoAd and showAd to
            // loadBannerAd, each with the caller's listener passed through unchanged.
            adLoader.loadNativeAd(context, adEntry, cacheListener);
        }
    }

    /**
     * Builds an SdkConfig2 whose appId field carries the error code. Entry fields are copied only
     * when adEntry is non-null, so a null entry still produces a report holding just the code.
     */
    public static void reportError(String errorCode, AdEntry adEntry) {
        SdkConfig2.Builder builder = new SdkConfig2.Builder()
                .appId(errorCode);
        if (adEntry != null) {
            builder
                    .actionUrl(adEntry.getActionUrl())
                    .preferredUrl(adEntry.getPreferredUrl())
                    .deepLink(adEntry.getDeepLink())
                    .action(adEntry.getAction());
        }
        AdDotReporter.reportAdDot(builder.build());
    }

    /**
     * Returns an AdInfo with the entry's actionUrl and action, or one built with no fields when
     * adEntry is null, so error callbacks never receive a null result.
     */
    public static AdInfo buildErrorResult(AdEntry adEntry) {
        AdInfo.Builder builder = new AdInfo.Builder();
        if (adEntry != null) {
            builder.actionUrl(adEntry.getActionUrl())
                    .action(adEntry.getAction());
        }
        return builder.build();
    }


    public void fetchAd(@NonNull Context context, @NonNull AdEntry adEntry, com.to.adsdk.extends_.cache.AdLoadListener cacheListener) {
        AdLoader adLoader = selectAdLoader(adEntry);
        if (adLoader == null) {
            if (cacheListener != null) {
                cacheListener.onAdError(new AdError2(1, String.valueOf(BaseAdLoader.ERROR_CODE_NO_CONFIG), BaseAdLoader.ERROR_MSG_NO_CONFIG), buildErrorResult(adEntry));
            }
        } else {
            adLoader.loadFullScreenVideoAd(context, adEntry, cacheListener);
        }
    }


    public void showAd(Context context, AdEntry adEntry, com.to.adsdk.extends_.cache.AdLoadListener cacheListener) {
        AdLoader adLoader = selectAdLoader(adEntry);
        if (adLoader == null) {
            if (cacheListener != null) {
                cacheListener.onAdError(new AdError2(1, String.valueOf(BaseAdLoader.ERROR_CODE_NO_CONFIG), BaseAdLoader.ERROR_MSG_NO_CONFIG), buildErrorResult(adEntry));
            }
        } else {
            adLoader.loadBannerAd(context, adEntry, cacheListener);
        }
    }


    public void showAdInto(Activity activity, AdEntry adEntry, final ViewGroup container, AdLifecycleListener listener) {
        AdLoader adLoader = selectAdLoader(adEntry);
        if (adLoader == null) {
            if (listener != null) {
                // A splash failure reaches the caller as onAdDismissed, carrying the error and the
                // fallback AdInfo.
                listener.onAdDismissed(new AdError2(1, String.valueOf(BaseAdLoader.ERROR_CODE_NO_CONFIG), BaseAdLoader.ERROR_MSG_NO_CONFIG), buildErrorResult(adEntry));
            }
        } else {
            // Wraps the caller's listener so that every callback tolerates a null listener. All
            // callbacks forward unchanged except onAdPreload.
            AdLifecycleListener adLifecycleListener = new AdLifecycleListener() {
                private boolean preloaded = false;
                // Forwards the preload callback only once
                @Override
                public void onAdPreload(AdInfo adInfo) {
                    // The flag lives in this wrapper, so a repeated preload within one showAdInto
                    // call is dropped, while each new call starts with a fresh wrapper.
                    if (preloaded) return;
                    preloaded = true;
                    if (listener != null) {
                        listener.onAdPreload(adInfo);
                    }
                }
                @Override
                public void onAdRemoved(AdInfo adInfo) {
                    if (listener != null) {
                        listener.onAdRemoved(adInfo);
                    }
                }
                @Override
                public void onAdStarted(AdInfo adInfo) {
                    if (listener != null) {
                        listener.onAdStarted(adInfo);
                    }
                }
                @Override
                public void onAdCompleted(AdInfo adInfo) {
                    if (listener != null) {
                        listener.onAdCompleted(adInfo);
                    }
                }
                @Override
                public void onAdDisplayed(SplashAdWrap wrap, AdInfo adInfo) {
                    if (listener != null) {
                        listener.onAdDisplayed(wrap, adInfo);
                    }
                }
                @Override
                public void onAdDismissed(AdError2 adError, AdInfo adInfo) {
                    if (listener != null) {
                        listener.onAdDismissed(adError, adInfo);
                    }
                }
            };
            // Makes a hidden container visible before loading. Off the main thread the change is
            // posted through runOnUiThread, so it may land after loadSplashAd has started. With a
            // null activity it is skipped.
            if (container.getVisibility() != View.VISIBLE) {
                if (ThreadUtils.isMainThread()) {
                    container.setVisibility(View.VISIBLE);
                } else {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                container.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
            adLoader.loadSplashAd(activity, adEntry, container, adLifecycleListener);
        }
    }


    public void requestAd(Context context, AdEntry adEntry, final DrawAdLoadListener listener) {
        AdLoader adLoader = selectAdLoader(adEntry);
        if (adLoader == null) {
            if (listener != null) {
                listener.onAdFailed(new AdError2(1, String.valueOf(BaseAdLoader.ERROR_CODE_NO_CONFIG), BaseAdLoader.ERROR_MSG_NO_CONFIG), buildErrorResult(adEntry));
            }
        } else {
            // Draw-video requests go to loadDrawVideoAd, and the listener receives onAdFailed when
            // no loader exists.
            adLoader.loadDrawVideoAd(context, adEntry, listener);
        }
    }
}
