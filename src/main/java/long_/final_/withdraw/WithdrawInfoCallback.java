package long_.final_.withdraw;

/**
 * onText reports a failure message, and onInfo delivers the loaded withdraw info.
 */
public interface WithdrawInfoCallback {
    /**
     * 加载失败
     *
     * @param errorMessage 错误信息
     */
    void onText(String errorMessage);

    /**
     * 提现信息获取成功
     *
     * @param toWithdrawInfo 提现信息
     */
    void onInfo(WithdrawInfo toWithdrawInfo);
}
