package rewardvideo.sdk.manager;

import app.callback.AdInfo;

/**
 * Only listeners of this type get onAdRewarded from RewardVideoManager.
 */
public interface ExtendedRewardListener extends RewardVideoEventListener {
    void onAdRewarded(AdInfo adInfo, boolean isAdRewarded);
}
