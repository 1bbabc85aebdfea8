package app.withdraw.callback;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import core.sdk.ad.reward.RewardVideoAd;

/**
 * 过程监听回调
 */
public abstract class WithdrawListener {


    /**
     * Every hook except onBalanceChanged and onError has an empty default, so subclasses override
     * only the events they handle.
     */
    public void onStageChanged(RewardVideoAd process, AdInfo record, boolean next) {
    }

    public void onRecordUpdated(AdInfo record) {
    }

    public void onRecordRemoved(AdInfo record) {
    }

    public void onItemBound(AdError2 response, AdInfo record) {

    }

    public void onRecordBound(AdInfo record) {

    }

    public void onRecordSubmitted(AdInfo record, AdError2 response) {

    }

    /**
     * Abstract, so every listener must handle balance changes and errors.
     */
    public abstract void onBalanceChanged(float current, float total);


    public void onDismiss() {

    }


    public void onWithdrawRecordShown(AdInfo adInfo) {

    }

    public void onWithdrawRecordFailed(AdInfo adInfo) {

    }

    public void onWithdrawRecordCancelled(AdInfo adInfo) {

    }

    public void onWithdrawRecordLoaded(AdInfo adInfo) {

    }


    /**
     * 错误回调
     *
     * @param error 错误信息
     */
    public abstract void onError(String error);

}
