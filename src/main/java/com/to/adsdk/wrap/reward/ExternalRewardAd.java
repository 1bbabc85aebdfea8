/*
 * Wraps an externally managed RewardVideoManager as a reward ad. showAd stores the listener and
 * starts the manager, and the manager's owner then calls the dispatch methods, each of which
 * rebuilds an AdInfo and forwards the event to the stored listener. Show, ad-click and close also
 * send a report event through AtAdLoader, while reward, play end and error only reach the
 * listener. The listener is set only by showAd, so a dispatch before it still sends its report but
 * notifies nobody.
 */
package com.to.adsdk.wrap.reward;

import android.app.Activity;

import com.to.adsdk.AdEntry;
import com.to.adsdk.loader.AtAdLoader;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import core.sdk.ad.reward.RewardAdListener;
import rewardvideo.sdk.manager.RewardVideoManager;

public class ExternalRewardAd extends RewardAdBase {

    /**
     * Not final and may be null; showAd and isValid both treat a null manager as not ready.
     */
    private RewardVideoManager adWrapper;
    private RewardAdListener listener;

    public ExternalRewardAd(RewardVideoManager adWrapper, AdEntry config) {
        super(config);
        this.adWrapper = adWrapper;
    }

    @Override
    public void showAd(Activity activity, RewardAdListener listener) {
        // Stored before the readiness check, so later dispatch calls reach this listener even when
        // this show attempt fails.
        this.listener = listener;
        if (adWrapper != null && adWrapper.isReady()) {
            adWrapper.showAdInActivity(activity);
        } else {
            if (this.listener != null) {
                // Fails synchronously with a null source AdInfo, so for this attempt the listener
                // sees no shown or play-start event.
                this.listener.onAdPlayFailed(buildInfo(null), new AdError2(1, String.valueOf(-9992), "ad not ready"));
            }
        }
    }

    @Override
    public boolean isValid() {
        return adWrapper != null && adWrapper.isReady();
    }

    public void dispatchRewardVerify(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdReward(buildInfo(adInfo));
        }
    }

    public void dispatchShow(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdShown(buildInfo(adInfo));
            // One platform show becomes two listener events, shown then play start, each with its
            // own freshly built AdInfo.
            listener.onAdPlayStart(buildInfo(adInfo));
        }
        reportEvent("9000000041", adInfo);
    }

    public void dispatchClick(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdPlayEnd(buildInfo(adInfo));
        }
    }

    public void dispatchAdClicked(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdClicked(buildInfo(adInfo));
        }
        reportEvent("9000000042", adInfo);
    }

    public void dispatchClose(AdInfo adInfo) {
        // The close report goes out before the listener call, while show and ad-click notify the
        // listener first.
        reportEvent("9000000043", adInfo);
        if (listener != null) {
            listener.onAdClosed(buildInfo(adInfo));
        }
    }

    public void dispatchError(AdError2 error, AdInfo adInfo) {
        if (listener != null) {
            // The incoming error is wrapped in a new AdError2 built from it rather than passed on
            // as the same object.
            listener.onAdPlayFailed(buildInfo(adInfo), new AdError2(error));
        }
    }

    public void reportEvent(String code, AdInfo adInfo) {
        // Every event code is sent with the fixed value "14" and this wrapper's config.
        AtAdLoader.getInstance().requestAdWithCallback(code, "14", config, adInfo);
    }

    public RewardVideoManager getAdWrapper() {
        return adWrapper;
    }

    private AdInfo buildInfo(AdInfo adInfo) {
        return AtAdLoader.getInstance().buildAdInfo(getCodeId(), getSlotId(), getAppId(), adInfo);
    }
}
