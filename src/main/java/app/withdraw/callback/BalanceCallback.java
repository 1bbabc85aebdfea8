package app.withdraw.callback;

/**
 * 红包奖励领取回调
 */
public interface BalanceCallback {
    /**
     * 奖励领取成功时调用
     *
     * @param arrivedCoins   本次获取到的金额
     * @param currentBalance 总金额，包含此次获取的金额
     */
    void onRewardUpdated(float arrivedCoins, float currentBalance);

    /**
     * Receives the failure message of the red packet award request.
     */
    void onRewardFailed(String errMsg);
}
