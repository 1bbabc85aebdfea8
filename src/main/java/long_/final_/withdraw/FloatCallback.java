package long_.final_.withdraw;

/**
 * Despite its name, onRate delivers the total withdrawable amount, per its parameter.
 */
public interface FloatCallback {
    /**
     * @param amount 总可提现金额
     */
    void onRate(float amount);

    /**
     * 金额获取失败
     *
     * @param errorMessage 错误信息
     */
    void onFailure(String errorMessage);
}
