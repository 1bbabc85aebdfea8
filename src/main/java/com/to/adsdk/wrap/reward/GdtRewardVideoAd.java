/*
 * Adapts a GDT RewardVideoAD to the reward-ad wrapper. It implements RewardAdListener itself, so
 * it sits between the platform-side callbacks and the caller's listener and passes each event
 * through unchanged. The RewardVideoAD is injected after construction by setRewardVideoAd and must
 * be set before showAd. Shown, click and close events also send a dot report built from this
 * wrapper's config, and the placement id read from the config's preferred URL at construction goes
 * into every report.
 */
package com.to.adsdk.wrap.reward;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.VideoAdValidity;
import com.to.adsdk.AdDotReporter;
import com.to.adsdk.AdEntry;
import com.to.tosdk.SdkConfig2;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import core.sdk.ad.reward.RewardAdListener;

public class GdtRewardVideoAd extends RewardAdBase implements RewardAdListener {

    private String posId;
    private RewardVideoAD rewardVideoAd;
    private RewardAdListener listener;

    public GdtRewardVideoAd(AdEntry config) {
        super(config);
        posId = config.getPreferredUrl();
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdClicked(adInfo);
        }
        // The caller's listener is notified before the click report; onAdClosed below does the
        // opposite.
        reportEvent("9000000042");
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        reportEvent("9000000043");
        if (listener != null) {
            listener.onAdClosed(adInfo);
        }
    }

    @Override
    public void onAdPlayEnd(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdPlayEnd(adInfo);
        }
    }

    @Override
    public void onAdPlayFailed(AdInfo adInfo, AdError2 adError) {
        if (listener != null) {
            listener.onAdPlayFailed(adInfo, adError);
        }
    }

    @Override
    public void onAdPlayStart(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdPlayStart(adInfo);
        }
    }

    @Override
    public void onAdReward(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdReward(adInfo);
        }
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdShown(adInfo);
        }
        reportEvent("9000000041");
    }

    public void setRewardVideoAd(RewardVideoAD ad) {
        this.rewardVideoAd = ad;
    }

    @Override
    public boolean isValid() {
        if(rewardVideoAd == null){
            return false;
        }
        VideoAdValidity validity = rewardVideoAd.checkValidity();
        // An ad already shown or past its expiry is invalid; any other validity state counts as
        // valid.
        if (VideoAdValidity.SHOWED.equals(validity) || VideoAdValidity.OVERDUE.equals(validity)) {
            return false;
        }
        return true;
    }

    @Override
    public void showAd(Activity activity, RewardAdListener listener) {
        // The listener is swapped in before showing, so callbacks raised during or after showAD go
        // to this caller.
        this.listener = listener;
        rewardVideoAd.showAD(activity);
    }

    private void reportEvent(String code) {
        // The event code goes into appId, the code id into token and the placement id into
        // deviceId, with the fixed product "14" and channel "8".
        AdDotReporter.reportAdDot(new SdkConfig2.Builder()
                .token(getCodeId())
                .appId(code)
                .productId("14")
                .channel("8")
                .deviceId(posId)
                .serverHost(getAdSource())
                .customData(getAppId())
                .build());
    }

}
