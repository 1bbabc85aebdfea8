/*
 * Loads a reward video ad through the TTAdSdk ad manager and reports the outcome to an
 * AdLoadListener. requestAd builds an AdSlot from the code id, the screen size in dp and the
 * device user id, and hands it to loadRewardVideoAd. It then tells the listener at once that the
 * request was made. A loaded ad is wrapped in TtRewardAd with this loader's config and passed to
 * onAdLoaded, while an error is turned into an AdError2 and passed to onAdError. loadFromPlatform
 * skips this path and hands the whole load to the AdManager singleton.
 */
package com.to.adsdk.extends_.platform;

import android.content.Context;

import androidx.annotation.NonNull;

import core.sdk.ad.AdError2;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.adsdk.AdEntry;
import com.to.adsdk.AdManager;
import com.to.adsdk.extends_.cache.AdLoadListener;
import com.to.adsdk.wrap.reward.TtRewardAd;
import com.to.base.common.Logger;
import com.to.base.common.MachineUtils;
import com.to.base.common.ScreenUtils;

/**
 * 激励视频广告 穿山甲平台 广告加载器
 */
public class TTRewardVideoAdLoader extends AdLoaderBase<TtRewardAd> {

    private static final String TAG = "ToTTRewardVideoAdLoader";

    public TTRewardVideoAdLoader(Context context, AdEntry config, AdLoadListener listener) {
        super(context, config, listener);
    }

    /**
     * 交由 AdManager 继续加载广告
     */
    @Override
    protected void loadFromPlatform(Context context, AdEntry config, AdLoadListener listener) {
        AdManager.getInstance().loadAd(context, config, listener);
    }

    /**
     * 穿山甲接口  加载激励视频广告
     */
    @Override
    protected void requestAd(@NonNull final AdLoadListener listener) {
        // The express view size is the full screen converted from px to dp, so it follows the
        // width and height stored in ScreenUtils.
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(new AdSlot.Builder()
                        .setCodeId(getRequestId())
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(ScreenUtils.px2dp(ScreenUtils.screenWidth), ScreenUtils.px2dp(ScreenUtils.screenHeight))
                        .setUserID(MachineUtils.getUserId(context))  //用户id
                        .setOrientation(1)  //期望视频的播放方向
                        .build(), new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Logger.logError("ToSdk", TAG, "loadAdFromPlatform onAdError", code, message, getRequestId());
                        // The platform's int code becomes the string code of an AdError2 with
                        // category 3; for example, code 40001 turns into "40001".
                        listener.onAdError(new AdError2(3, String.valueOf(code), message), buildLoadResult());
                    }

                    // Nothing is done when the video is cached, because the ad is handed over as
                    // soon as onRewardVideoAdLoad fires.
                    @Override
                    public void onRewardVideoCached() {
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        Logger.logInfo("ToSdk", TAG, "loadAdFromPlatform onRewardVideoAdLoad", getRequestId());
                        TtRewardAd rewardAd = new TtRewardAd(ad, config);
                        listener.onAdLoaded(rewardAd, buildLoadResult(), false);
                    }
                }
        );


        // Runs right after the request is handed to the SDK and does not wait for either result
        // callback.
        listener.onAdRequest(buildLoadResult());
    }

}
