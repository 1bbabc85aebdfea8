/*
 * Wraps the SDK's SplashAD so that fetching and showing a splash ad are separate steps, reported
 * through one AdLifecycleListener and the GdtAdLoader singleton. loadAd() calls fetchAdOnly. When
 * onADLoaded fires, the adLoaded flag is set and the wrapper is handed to onAdDisplayed, after
 * which show() draws the ad into a parent view. If no ad is returned, the next entry is tried
 * through AdManager.showAdInto with the parent given to the constructor, and the caller gets
 * onAdDismissed only when no entry is left.
 */
package com.to.adsdk.wrap.splash;

import android.app.Activity;
import android.view.ViewGroup;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.loader.GdtAdLoader;
import com.to.base.common.Logger;

/**
 * 优量汇 包装广告实现
 */
public class GdtSplashAdWrap extends SplashAdWrap {

    private static final String TAG = "GDTSplashAdWrap";
    private SplashAD splashAD;
    private AdLifecycleListener callback;
    /**
     * Set from the SDK's onADLoaded callback and read by isValid from show(); it is volatile so
     * that a write on one thread is seen by a read on another.
     */
    private volatile boolean adLoaded;

    public GdtSplashAdWrap(Activity activity, AdEntry config, ViewGroup parent, AdLifecycleListener callback) {
        super(config);
        this.callback = callback;
        // Taken when the wrapper is built, so the time reported in onADLoaded runs from
        // construction; for example, built at 2,000 ms and loaded at 2,600 ms gives 600.
        final long startTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, getSlotId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                Logger.logDebug("ToSdk", TAG, "onADDismissed");
                if (GdtSplashAdWrap.this.callback != null) {
                    callback.onAdPreload(buildResult());
                }
                
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.logDebug("ToSdk", TAG, "onNoAD", adError.getErrorCode(), adError.getErrorMsg());
                GdtAdLoader.getInstance().requestAdWithError("10", config, adError);
                // The fallback uses the parent passed to the constructor, not a parent given later
                // to show().
                if (config.hasNext()) {
                    AdManager.getInstance().showAdInto(activity, config, parent, callback);
                } else {
                    if (GdtSplashAdWrap.this.callback != null && adError != null) {
                        // The SDK's error code becomes the string code of an AdError2 with
                        // category 3, and no dismissal is sent when adError is null.
                        callback.onAdDismissed(new AdError2(3, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()), buildResult());
                    }
                }

            }

            @Override
            public void onADPresent() {
                Logger.logDebug("ToSdk", TAG, "onADPresent");
                if (GdtSplashAdWrap.this.callback != null) {
                    callback.onAdCompleted(buildResult());
                }
                GdtAdLoader.getInstance().requestAd("9000000041", "10", config);
            }

            @Override
            public void onADClicked() {
                Logger.logDebug("ToSdk", TAG, "onADClicked");
                if (GdtSplashAdWrap.this.callback != null) {
                    callback.onAdRemoved(buildResult());
                }
                GdtAdLoader.getInstance().requestAd("9000000042", "10", config);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Logger.logDebug("ToSdk", TAG, "onADTick", millisUntilFinished);
            }

            @Override
            public void onADExposure() {
                Logger.logDebug("ToSdk", TAG, "onADExposure");
            }

            @Override
            public void onADLoaded(long expireTime) {
                Logger.logDebug("ToSdk", TAG, "onADLoaded", expireTime);
                // Set before the callback so that a show() called from inside onAdDisplayed
                // already sees the ad as ready.
                adLoaded = true;
                if (GdtSplashAdWrap.this.callback != null) {
                    callback.onAdDisplayed(GdtSplashAdWrap.this, buildResult());
                }

                GdtAdLoader.getInstance().requestAdWithTimeout("10", config, System.currentTimeMillis() - startTime);
            }
        });
    }

    /**
     * 构建广告结果
     */
    private AdInfo buildResult() {
        return GdtAdLoader.getInstance().buildAdInfo(getAdSource(), getSlotId(), getAppId());
    }

    /**
     * 广告是否准备好，true 代表准备好已经可以使用
     */
    @Override
    public boolean isValid() {
        // True only once the SDK object exists and fetchAdOnly has reported onADLoaded.
        return splashAD != null && adLoaded;
    }

    /**
     * 优量汇 加载开屏广告
     */
    public void loadAd() {
        Logger.logInfo("ToSdk", TAG, "\u5f00\u59cb\u52a0\u8f7d \u5f00\u5c4f\u5e7f\u544a", getAppId(), getSlotId());
        // Only fetches the ad; nothing is drawn until show() calls showAd.
        splashAD.fetchAdOnly();
        if (callback != null) {
            // onAdStarted runs right after the fetch is started, not after it finishes.
            callback.onAdStarted(buildResult());
        }
        GdtAdLoader.getInstance().requestAd("9000000038", "10", config);
    }

    /**
     * 优量汇 显示开屏广告
     * @param activity  上下文，用于展示广告
     * @param parent   广告容器，用于展示广告
     */
    @Override
    public void show(Activity activity, ViewGroup parent) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isValid()) {
            // Draws into the parent given here, which may differ from the parent given to the
            // constructor.
            splashAD.showAd(parent);
        } else {
            if (callback != null) {
                // Reached before onADLoaded has fired, or after a fetch that returned no ad.
                callback.onAdDismissed(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildResult());
            }
        }
    }


}
