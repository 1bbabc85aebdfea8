package app.withdraw.callback;

/**
 * 余额获取回调
 */
public interface AmountCallback {
    /**
     * 余额获取成功时调用
     *
     * @param balance 当前余额
     */
    void onAmountLoaded(float balance);

    /**
     * Receives the failure message of the user-info request unchanged.
     */
    void onLoadFailed(String errMsg);
}
