package app.cache.offer;

import com.anythink.core.common.class_.extends__2;
import com.anythink.core.common.extends$continue;
import com.anythink.core.common.extends$return;
import com.anythink.core.common.final$volatile;

import app.callback.AdErrorFactory;
import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import rewardvideo.sdk.listener.BaseRewardVideoAd;
import rewardvideo.sdk.listener.RewardVideoShowListener;
import rewardvideo.sdk.manager.RewardVideoEventListener;

/**
 * Passes what a reward video reports while it plays on to the placement's listener, tracking
 * each event. The listener's callbacks are named as the reward dispatcher reads them: onAdShown
 * the show, onAdVideoEnd a click, onAdClicked the reward, onAdLoaded the close, onAdClosed the
 * play start.
 */
final class FirstStageLoader implements RewardVideoShowListener {

    private final BaseRewardVideoAd ad;
    private RewardVideoEventListener listener;

    FirstStageLoader(BaseRewardVideoAd ad, RewardVideoEventListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    private void track(int event) {
        final$volatile trackingInfo = ad.getTrackingInfo();
        extends$return.import__8(extends__2.implements__2().class__4()).import__9(event, trackingInfo);
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdClosed(AdInfo.fromAd(ad));
        }
    }

    @Override
    public void onAdShown() {
        track(9);
        if (listener != null) {
            listener.onAdShown(AdInfo.fromAd(ad));
        }
    }

    @Override
    public void onAdClicked() {
        track(6);
        if (listener != null) {
            listener.onAdVideoEnd(AdInfo.fromAd(ad));
        }
    }

    @Override
    public void onAdVideoComplete() {
        extends$continue.import__10(ad.getTrackingInfo(), true);
        if (listener != null) {
            listener.onAdClicked(AdInfo.fromAd(ad));
        }
    }

    @Override
    public void onAdClosed() {
        track(8);
        ad.clearImpressionListener();
        if (listener != null) {
            listener.onAdLoaded(AdInfo.fromAd(ad));
        }
        listener = null;
    }

    @Override
    public void onAdError(String errorCode, String message) {
        AdError2 error = AdErrorFactory.create("4006", errorCode, message);
        extends$continue.class__4(ad.getTrackingInfo(), error);
        if (listener != null) {
            listener.onAdShowFailed(error, AdInfo.fromAd(ad));
        }
    }

    @Override
    public void onDeeplinkCallback(boolean isSuccess) {
    }
}
