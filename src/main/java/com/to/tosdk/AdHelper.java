/*
 * Looks up the ad slot id configured for an ad type, either at once or by polling AdConfigHelper
 * until it appears or a timeout passes. It also tells whether a class name belongs to one of
 * several third-party ad SDK packages. fetchAdId first reads the id synchronously. Only when that
 * read is empty does it start a CountDownTimer, whose ticks and finish re-read the same source.
 * All results go through notifySuccess or the callback's onFailure.
 */
package com.to.tosdk;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.to.base.common.Logger;

import app.core.install.AdConfigHelper;

public class AdHelper {

    private static final String TAG = "ToAdHelper";

    /**
     * Logs, then delivers the id only when a callback was given; with a null callback the found id
     * is dropped without any other effect.
     */
    private static void notifySuccess(AdIdCallback callback, String adType, String adId) {
        if (callback != null) {
            Logger.logDebug("ToSdk", TAG, "onGetAdIdSuccess", adType, adId);
            callback.onSuccess(adId);
        }
    }

    /**
     * Matches by substring anywhere in the name, not by prefix, so "x.com.baidu.y" counts as an ad
     * SDK as well; null or "" returns false.
     */
    public static boolean isAdSdk(String canonicalName) {
        if (TextUtils.isEmpty(canonicalName)) {
            return false;
        }
        return canonicalName.contains("com.sigmob.sdk")
                || canonicalName.contains("com.mintegral.msdk")
                || canonicalName.contains("com.qq.e.ads")// 广点通
                || canonicalName.contains("com.kwad.sdk")// 快手sdk
                || canonicalName.contains("com.bytedance.sdk.openadsdk")// 穿山甲sdk
                || canonicalName.contains("com.baidu");// 百度
    }

    // 广告位ID未就绪时，每 200ms 轮询一次，最多等待 10s
    public static void fetchAdId(String adType, AdIdCallback callback) {
        // The synchronous read avoids starting a timer at all when the id is already configured.
        String adId = AdConfigHelper.getInstance().getAdId(adType);
        if (!TextUtils.isEmpty(adId)) {
            notifySuccess(callback, adType, adId);
            return;
        }
        // Total 10 000 ms with a 200 ms interval, so about 50 re-reads. CountDownTimer posts
        // through a Handler on the creating thread's Looper, so this call must run on a thread
        // that has one, such as the main thread.
        new CountDownTimer(10 * 1000, 200) {
            @Override
            public void onTick(long l) {
                String adId = AdConfigHelper.getInstance().getAdId(adType);
                if (!TextUtils.isEmpty(adId)) {
                    notifySuccess(callback, adType, adId);
                    // Cancelling stops later ticks and suppresses onFinish, so a success found on
                    // a tick is not reported a second time.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A last read at the deadline, so an id that appears after the final tick still
                // counts as success instead of a timeout.
                String adId = AdConfigHelper.getInstance().getAdId(adType);
                if (!TextUtils.isEmpty(adId)) {
                    notifySuccess(callback, adType, adId);
                } else {
                    if (callback != null) {
                        Logger.logDebug("ToSdk", TAG, "onGetAdIdFailure", adType);
                        // The reason is the fixed text "TimeOut"; with a null callback a timeout
                        // produces nothing, not even the log line.
                        callback.onFailure("TimeOut");
                    }
                }
            }
        }.start();
    }

    public interface AdIdCallback {
        /**
         * 获取广告位ID
         *
         * @param adId 广告位ID，不会为空
         */
        void onSuccess(String adId);

        /**
         * 超时失败
         */
        void onFailure(String reason);
    }
}
