package app.withdraw.callback;

/**
 * 提现结果回调
 */
public interface RewardCallback {
    public void onStart();

    /**
     * @param arrivedReward       本次提现金额
     * @param currentRedPacketSum 提现后的红包余额
     */
    public void onBalanceUpdated(float arrivedReward, float currentRedPacketSum);

    /**
     * Receives the server's failure message; WithdrawDialog also shows it as a toast.
     */
    void onFailed(String errMsg);
}
