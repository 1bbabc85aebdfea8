/*
 * Wraps a splash ad that the SDK has already loaded, so this class only attaches listeners,
 * reports events and places the ad's view. The constructor stores the ad and the callback, then
 * sets a download listener and an interaction listener on the ad. Clicks, shows, skips and
 * time-outs go to the AdLifecycleListener, and these events, along with download progress, are
 * sent to AdDotReporter through reportEvent. show() takes the ad's view and puts it into the
 * parent in place of whatever the parent held, or reports an error to the callback instead.
 */
package com.to.adsdk.wrap.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdEntry;
import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.loader.TTAdLoader;
import com.to.base.common.Logger;
import com.to.tosdk.SdkConfig2;

/**
 * 穿山甲  开屏广告的 包装器
 * 开屏广告使用 android.view.ViewGroup 来展示广告
 */
public class TTSplashAdWrap extends SplashAdWrap {
    public static final String TAG = "TTSplashAdWrap";
    /**
     * Lets only the first onDownloadActive call report an event. It is never reset, so a paused
     * and resumed download does not report again.
     */
    private boolean installStarted;
    private TTSplashAd splashAd;
    private AdLifecycleListener callback;

    public TTSplashAdWrap(AdEntry config, TTSplashAd ad, AdLifecycleListener callback) {
        super(config);
        splashAd = ad;
        this.callback = callback;
        // Listeners are attached once, here, so the ad passed in must not be null.
        setListeners();
    }

    private void setListeners() {
        splashAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.logInfo("ToSdk", TAG, "onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.logInfo("ToSdk", TAG, "onDownloadActive");
                // 只在首次开始下载时上报
                if (!installStarted) {
                    installStarted = true;
                    reportEvent("9000000044");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.logInfo("ToSdk", TAG, "onDownloadFinished");
                // Reported on every finish and every install, with no guard like the one for the
                // start of a download.
                reportEvent("9000000045");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.logInfo("ToSdk", TAG, "onInstalled");
                reportEvent("9000000046");
            }
        });
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                Logger.logInfo("ToSdk", TAG, "loadSplashAd onAdClicked", i);
                if (callback != null) {
                    // Clicks go to onAdRemoved and shows go to onAdCompleted, the same mapping the
                    // other splash wrappers in this package use.
                    callback.onAdRemoved(buildResult());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View view, int i) {
                Logger.logInfo("ToSdk", TAG, "loadSplashAd onAdShow", i);
                if (callback != null) {
                    callback.onAdCompleted(buildResult());
                }
                reportEvent("9000000041");
            }

            @Override
            public void onAdSkip() {
                Logger.logInfo("ToSdk", TAG, "loadSplashAd onAdSkip");
                if (callback != null) {
                    // A skip and a time-out both end in onAdPreload, so the callback cannot tell
                    // them apart.
                    callback.onAdPreload(buildResult());
                }

            }

            @Override
            public void onAdTimeOver() {
                Logger.logInfo("ToSdk", TAG, "loadSplashAd onAdTimeOver");
                if (callback != null) {
                    callback.onAdPreload(buildResult());
                }
            }
        });
    }

    /**
     * 构建广告结果
     */
    private AdInfo buildResult() {
        // Uses getAdSource as the first value passed to the static TTAdLoader builder.
        return TTAdLoader.buildAdParams(getAdSource(), getSlotId(), getAppId());
    }

    /*
     * 广告是否准备好，true 代表准备好已经可以使用
     */
    @Override
    public boolean isValid() {
        // Only checks that an ad object was passed in, because it arrives already loaded; there is
        // no age limit.
        return splashAd != null;
    }

    private void reportEvent(String eventId) {
        // Each event carries this wrapper's code, slot, source and app ids, with the fixed ad type
        // "10" and platform "15".
        AdDotReporter.reportAdDot(new SdkConfig2.Builder()
                .setCodeId(getCodeId())
                .setEventId(eventId)
                .setAdType("10")
                .setPlatformId("15")
                .setSlotId(getSlotId())
                .setAdSource(getAdSource())
                .setAppId(getAppId())
                .build());
    }

    /**
     * 通过 android.view.ViewGroup 显示广告
     *
     * @param parent 广告容器
     */
    @Override
    public void show(Activity activity, ViewGroup parent) {
        View adView = null;
        AdError2 errObj = null;
        if (!isValid()) {
            errObj = new AdError2(1, String.valueOf(-9992), "ad not ready");
        } else {
            adView = splashAd.getSplashView();
            // A missing view and a null parent both give code -9994, so callers cannot tell which
            // one caused the failure.
            if (adView == null || parent == null) {
                errObj = new AdError2(1, String.valueOf(-9994), "ad view is null");
            }
        }
        if (errObj != null) {
            if (callback != null) {
                callback.onAdDismissed(errObj, buildResult());
            }
        } else {
            // Clears the parent first so the splash view becomes its only child.
            parent.removeAllViews();
            parent.addView(adView);
        }

    }

}
