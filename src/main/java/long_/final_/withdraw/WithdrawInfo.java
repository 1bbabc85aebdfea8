/*
 * Plain withdrawal info: the current cash, the next tier's cash and the coins that tier needs. The
 * fields are public and writable, so each getter just returns whatever a caller last assigned; no
 * validation or derivation happens here.
 */
package long_.final_.withdraw;

/**
 * 提现信息
 */
public class WithdrawInfo {
    /**
     * 下次提现所需提现金额
     */
    public float nextWithdrawCash;
    /**
     * 当前提现金额
     */
    public float curWithdrawCash;
    /**
     * 下次提现所需金币数
     */
    public int nextWithdrawNeedCoins;

    /**
     * 获取下次提现所需提现金额
     *
     * @return 下次提现所需提现金额
     */
    public float getNextWithdrawCash() {
        return nextWithdrawCash;
    }

    /**
     * 获取当前提现金额
     *
     * @return 当前提现金额
     */
    public float getCurWithdrawCash() {
        return curWithdrawCash;
    }

    /**
     * 获取下次提现所需金币
     *
     * @return 下次提现所需金币
     */
    public int getNextWithdrawNeedCoins() {
        return nextWithdrawNeedCoins;
    }

    @Override
    public String toString() {
        // Prints current cash before next cash, not in field declaration order.
        return "ToWithdrawInfo{" +
                "curWithdrawCash=" + curWithdrawCash +
                ", nextWithdrawCash=" + nextWithdrawCash +
                ", nextWithdrawNeedCoins=" + nextWithdrawNeedCoins +
                '}';
    }
}
