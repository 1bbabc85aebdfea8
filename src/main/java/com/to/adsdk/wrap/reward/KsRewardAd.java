/*
 * Adapts a KsRewardVideoAd to the reward-ad wrapper. showAd installs a fresh interaction listener
 * on the platform ad and then starts playback. Each platform callback becomes a listener event
 * carrying an AdInfo built from this wrapper's ids through KsAdLoader. Play start, click and
 * dismiss also send a load event through KsAdLoader.
 */
package com.to.adsdk.wrap.reward;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.KsAdLoader;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import core.sdk.ad.reward.RewardAdListener;

public class KsRewardAd extends RewardAdBase {

    private KsRewardVideoAd rewardVideoAd;

    public KsRewardAd(KsRewardVideoAd rewardVideoAd, AdEntry config) {
        super(config);
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public boolean isValid() {
        // Valid only while the platform ad exists and reports itself enabled.
        return rewardVideoAd != null && rewardVideoAd.isAdEnable();
    }

    public AdInfo buildRewardInfo() {
        return KsAdLoader.getInstance().buildAdParams(getCodeId(), getSlotId(), getAppId());
    }

    @Override
    public void showAd(Activity activity, RewardAdListener listener) {
        // Set anew on every showAd call, so only the listener from the latest call receives
        // events.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked(buildRewardInfo());
                }
                reportEvent("9000000042");
            }

            @Override
            public void onPageDismiss() {
                // The close report is sent before the listener runs, so it goes out even if the
                // listener throws.
                reportEvent("9000000043");
                if (listener != null) {
                    listener.onAdClosed(buildRewardInfo());
                }
            }

            @Override
            public void onRewardVerify() {
                if (listener != null) {
                    listener.onAdReward(buildRewardInfo());
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (listener != null) {
                    listener.onAdPlayEnd(buildRewardInfo());
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                if (listener != null) {
                    // The two platform error ints are carried as strings, the first as the code
                    // and the second as the message, under error type 3.
                    listener.onAdPlayFailed(buildRewardInfo(), new AdError2(3, String.valueOf(i), String.valueOf(i1)));
                }
            }

            @Override
            public void onVideoPlayStart() {
                reportEvent("9000000041");
                if (listener != null) {
                    // One AdInfo is shared by the shown and play-start events here, while the
                    // other callbacks build a new one each time.
                    AdInfo info = buildRewardInfo();
                    listener.onAdShown(info);
                    listener.onAdPlayStart(info);
                }
            }
        });
        // Called after the listener is attached, so events from this playback reach it; the second
        // argument is passed as null.
        rewardVideoAd.showRewardVideoAd(activity, null);
    }

    private void reportEvent(String code) {
        KsAdLoader.getInstance().reportLoadEvent(code, "14", config);
    }
}
