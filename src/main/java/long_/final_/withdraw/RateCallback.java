package long_.final_.withdraw;

/**
 * onRate delivers the rate, and onFailure delivers the error message.
 */
public interface RateCallback {
    /**
     * @param rate 兑现率
     */
    void onRate(float rate);

    /**
     * 金额获取失败
     *
     * @param errorMessage 错误信息
     */
    void onFailure(String errorMessage);
}
