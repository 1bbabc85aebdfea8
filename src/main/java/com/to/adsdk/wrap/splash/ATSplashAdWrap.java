/*
 * Wraps an ATSplashAd so a splash ad can be loaded, shown and reported through one
 * AdLifecycleListener. The constructor reads a fetch timeout from the JSON in getClickUrl and
 * creates the platform ad with a listener, and load() then sets size extras and starts the fetch.
 * When loading succeeds and the ad is ready, the wrapper hands itself to onAdDisplayed so the
 * caller can call show(). When loading fails or the ad is not ready, the next entry is tried
 * through AdManager.showAdInto, and the caller gets onAdDismissed only when no entry is left. Each
 * stage is also reported through the AtAdLoader singleton.
 */
package com.to.adsdk.wrap.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import core.sdk.ad.check.AdCheckUtil;
import app.sdk.splash.api.ATSplashAd;
import app.sdk.splash.api.ATSplashAdListener;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.listener.AdLifecycleListener;
import com.to.adsdk.loader.AtAdLoader;
import com.to.base.common.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AT 开屏广告包装实现
 */
public class ATSplashAdWrap extends SplashAdWrap {

    private static final String TAG = "ATSplashAdWrap";
    private ATSplashAd splashAd;
    private AdLifecycleListener callback;
    private ViewGroup container;

    public ATSplashAdWrap(Activity activity, AdEntry config, ViewGroup container, AdLifecycleListener callback) {
        super(config);
        JSONObject jsonObject = null;
        String extJson = config.getClickUrl();
        if (!TextUtils.isEmpty(extJson)) {
            try {
                jsonObject = new JSONObject(extJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Falls back to 0 when the JSON is empty, fails to parse or has no fetchAdTimeout key,
        // because optInt returns 0 for a missing key; for example, {"fetchAdTimeout":5000} gives
        // 5000.
        int timeout = 0;
        if (jsonObject != null) {
            timeout = jsonObject.optInt("fetchAdTimeout");
        }
        Logger.logInfo("ToSdk", TAG, "fetchAdTimeout", timeout);
        this.callback = callback;

        // Captured at construction rather than in load(), so the time reported in onAdLoaded also
        // includes any gap before load() is called.
        final long startTime = System.currentTimeMillis();
        splashAd = new ATSplashAd(activity, getSlotId(), null, new ATSplashAdListener() {
            @Override
            public void onAdDismiss(AdInfo adInfo) {
                Logger.logInfo("ToSdk", TAG, "onAdDismiss");
                if (ATSplashAdWrap.this.callback != null) {
                    // The platform's dismiss event is passed on to the callback as onAdPreload.
                    callback.onAdPreload(buildAdResult(adInfo));
                }
            }

            @Override
            public void onAdLoaded() {
                Logger.logInfo("ToSdk", TAG, "onAdLoaded");
                // Reports the time elapsed since construction together with the ad source id of
                // the loaded ad; for example, built at 1,000 ms and loaded at 1,750 ms gives 750.
                AtAdLoader.getInstance().requestAdWithTimeout("10", ATSplashAdWrap.this.config, System.currentTimeMillis() - startTime, splashAd.getAdInfo().getAdSourceId());

                // Here isValid means splashAd.isReady(), not the one-hour age check from
                // CachedAdWrap.
                if (isValid()) {
                    if (callback != null) {
                        callback.onAdDisplayed(ATSplashAdWrap.this, buildAdResult(null));
                    }
                } else {
                    // When a further entry is left, the splash is retried on it using the
                    // container field, which show() sets.
                    if (ATSplashAdWrap.this.config.hasNext()) {
                        AdManager.getInstance().showAdInto(activity, ATSplashAdWrap.this.config, container, callback);
                    } else {
                        if (callback != null) {
                            // Category 1 with code -9992 is the same not-ready error that show()
                            // reports.
                            callback.onAdDismissed(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildAdResult(null));
                        }
                    }
                }
            }

            @Override
            public void onAdShow(AdInfo adInfo) {
                AdInfo adInfo1 = buildAdResult(adInfo);
                Logger.logInfo("ToSdk", TAG, "onAdShow");
                if (callback != null) {
                    // A shown ad is passed on as onAdCompleted, and a click further down is passed
                    // on as onAdRemoved.
                    callback.onAdCompleted(adInfo1);
                }
                AtAdLoader.getInstance().requestAdWithCallback("9000000041", "10", config, adInfo);
                ((AdCheckUtil) null).checkAdWithView(getAdSource(), adInfo1, ATSplashAdWrap.this.container);
            }

            @Override
            public void onAdClick(AdInfo adInfo) {
                Logger.logInfo("ToSdk", TAG, "onAdClick");
                if (callback != null) {
                    callback.onAdRemoved(buildAdResult(adInfo));
                }
                AtAdLoader.getInstance().requestAdWithCallback("9000000042", "10", config, adInfo);

            }

            @Override
            public void onNoAdError(AdError2 adError) {
                Logger.logInfo("ToSdk", TAG, "onNoAdError", adError);
                // The failure is reported before any fallback, so it is recorded even when a later
                // entry succeeds.
                AtAdLoader.getInstance().requestDefaultAd("10", config, adError);
                if (config.hasNext()) {
                    AdManager.getInstance().showAdInto(activity, config, container, callback);
                } else {
                    // Without a platform error no dismissal is sent, even when no entry is left.
                    if (callback != null && adError != null) {
                        callback.onAdDismissed(new AdError2(adError), buildAdResult(null));
                    }
                }

            }
        }, timeout);

    }


    /**
     * 构建广告结果
     */
    private AdInfo buildResult() {
        // Unlike buildAdResult, this passes getAdSource as the first value and passes no platform
        // AdInfo.
        return AtAdLoader.getInstance().buildAdInfo(getAdSource(), getSlotId(), getAppId(), null);
    }

    /*
     * 广告是否准备好，true 代表准备好已经可以使用
     */
    @Override
    public boolean isValid() {
        return splashAd.isReady();
    }

    /**
     * 加载开屏广告
     */
    public void load() {
        Map<String, Object> map = new HashMap<>();
        // Only positive values are added, so a zero or negative slot type or weight leaves that
        // key out of the map.
        if (config.getSlotType() > 0) {
            map.put("key_width", config.getSlotType());
        }
        if (config.getWeight() > 0) {
            map.put("key_height", config.getWeight());
        }
        splashAd.setLocalExtra(map);
        splashAd.loadAd();
        // Reported right after loadAd is started, without waiting for its result.
        AtAdLoader.getInstance().requestAdWithCallback("9000000038", "10", config, null);
    }


    /**
     * 构建广告结果
     */
    private AdInfo buildAdResult(AdInfo adInfo) {
        return AtAdLoader.getInstance().buildAdInfo(getCodeId(), getSlotId(), getAppId(), adInfo);
    }

    /**
     * 显示开屏广告
     * @param activity 上下文，用于展示广告
     * @param parent  广告容器，用于展示广告
     */
    @Override
    public void show(Activity activity, ViewGroup parent) {
        // A missing or finishing activity returns quietly, with no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isValid()) {
            // Storing the container lets a later fallback in onAdLoaded show the next ad in the
            // same view.
            this.container = parent;
            splashAd.show(activity, parent);
        } else {
            if (callback != null) {
                callback.onAdDismissed(new AdError2(1, String.valueOf(-9992), "ad not ready"), buildResult());
            }
        }
    }


}
