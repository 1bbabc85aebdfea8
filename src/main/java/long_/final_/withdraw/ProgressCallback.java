package long_.final_.withdraw;

/**
 * 提现进度回调
 */
public interface ProgressCallback {
    /**
     * @param currentCoin 当前金币
     * @param rate        兑现率
     */
    void onProgress(int currentCoin, float rate);

    /**
     * 金币获取失败
     *
     * @param errorMessage 错误信息
     */
    void onFailure(String errorMessage);
}
