/*
 * Listener for the cash-card reward flow, which WithdrawManager.showCardReward stores in its
 * static cardCallback. The ad lifecycle hooks default to empty bodies, so a subclass overrides
 * only the events it needs.
 */
package app.withdraw.callback;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import core.sdk.ad.reward.RewardVideoAd;

/**
 * 过程监听回调
 */
public abstract class WithdrawListener {


    public void onAdResult(RewardVideoAd ad, AdInfo info, boolean success) {
    }

    public void onAdReward(AdInfo info) {
    }

    public void onAdPlayStart(AdInfo info) {
    }

    public void onAdShowFailed(AdError2 error, AdInfo info) {

    }

    public void onAdShownEvent(AdInfo info) {

    }

    public void onAdPlayFailed(AdInfo info, AdError2 error) {

    }

    /**
     * Subclasses must implement this and onError; onError also receives the unavailable-reward
     * message from showCardReward.
     */
    public abstract void onBalanceChanged(float current, float total);


    public void onDismiss() {

    }


    public void onAdClicked(AdInfo adInfo) {

    }

    public void onAdClosedEvent(AdInfo adInfo) {

    }

    public void onWithdrawRecordCancelled(AdInfo adInfo) {

    }

    public void onAdDismissed(AdInfo adInfo) {

    }


    /**
     * 错误回调
     *
     * @param error 错误信息
     */
    public abstract void onError(String error);

}
