package long_.final_.withdraw;

/**
 * 总可提现金额回调
 */
public interface AmountCallback {
    /**
     * 总可提现金额
     *
     * @param amount 金额
     */
    void onAmount(float amount);

    /**
     * 金额获取失败
     *
     * @param errorMessage 错误信息
     */
    void onFailure(String errorMessage);
}
