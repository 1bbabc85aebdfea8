/*
 * Adapts a TTRewardVideoAd to the reward-ad wrapper. showAd attaches an interaction listener and a
 * download listener to the platform ad before starting playback. Interaction callbacks become
 * RewardAdListener events with a fresh AdInfo each, and show, bar click and close also send a dot
 * report. The download listener reports the active, finished and installed events once each. Three
 * flags guard those reports; they belong to this wrapper instance and are never reset, so a second
 * showAd on the same wrapper does not report them again.
 */
package com.to.adsdk.wrap.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.TTAdLoader;
import com.to.tosdk.SdkConfig2;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import core.sdk.ad.reward.RewardAdListener;

public class TtRewardAd extends RewardAdBase {

    private TTRewardVideoAd rewardVideoAd;
    /**
     * Each flag turns true the first time its download event arrives and then stays true for this
     * instance's lifetime.
     */
    private boolean activeReported, installReported, finishReported;

    public TtRewardAd(TTRewardVideoAd rewardVideoAd, AdEntry config) {
        super(config);
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public boolean isValid() {
        // Only checks that the platform ad exists; neither expiry nor an earlier show is checked
        // here.
        return rewardVideoAd != null;
    }

    public AdInfo buildRewardInfo() {
        return TTAdLoader.buildAdParams(getCodeId(), getSlotId(), getAppId());
    }

    @Override
    public void showAd(Activity activity, RewardAdListener listener) {
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The show report is sent before either listener event.
                reportEvent("9000000041");
                if (listener != null) {
                    listener.onAdShown(buildRewardInfo());
                }
                if (listener != null) {
                    listener.onAdPlayStart(buildRewardInfo());
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) {
                    listener.onAdClicked(buildRewardInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdClose() {
                reportEvent("9000000043");
                if (listener != null) {
                    listener.onAdClosed(buildRewardInfo());
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onAdPlayEnd(buildRewardInfo());
                }
            }

            @Override
            public void onVideoError() {
                if (listener != null) {
                    // The callback gives no error details, so a fixed error of type 1 with code
                    // -9991 is passed on.
                    listener.onAdPlayFailed(buildRewardInfo(), new AdError2(1, String.valueOf(-9991), "ad render error"));
                }
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                // The reward is forwarded only when the verify flag is set, whatever the amounts say.
                if (b && listener != null) {
                    listener.onAdReward(buildRewardInfo());
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {
                // However many times the active callback fires, only the first one sends a report.
                if(!activeReported){
                    activeReported = true;
                    reportEvent("9000000044");
                }
            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                if(!finishReported){
                    finishReported = true;
                    reportEvent("9000000045");
                }
            }

            @Override
            public void onInstalled(String s, String s1) {
                if(!installReported){
                    installReported = true;
                    reportEvent("9000000046");
                }
            }
        });
        // Playback starts only after both listeners are attached.
        rewardVideoAd.showRewardVideoAd(activity);
    }

    private void reportEvent(String code) {
        // Unlike the GDT wrapper, the slot id goes into deviceId here, and the channel is "15".
        AdDotReporter.reportAdDot(new SdkConfig2.Builder()
                .token(getCodeId())
                .appId(code)
                .productId("14")
                .channel("15")
                .deviceId(getSlotId())
                .serverHost(getAdSource())
                .customData(getAppId())
                .build());
    }
}
