/*
 * Adds a reward callback, with its reward flag, to the event listener.
 */
package rewardvideo.sdk.manager;

import core.sdk.ad.AdInfo;

public interface ExtendedRewardListener extends RewardVideoEventListener {
    void onAdRewarded(AdInfo adInfo, boolean isAdRewarded);
}
