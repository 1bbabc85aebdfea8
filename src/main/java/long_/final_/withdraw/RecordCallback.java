package long_.final_.withdraw;

/**
 * 提现记录回调
 */
public interface RecordCallback {
    /**
     * 提现记录总数
     *
     * @param record 记录
     * @param total  总计
     */
    void onRecord(int total, String record);

    /**
     * 提现记录获取失败
     *
     * @param errorMessage 错误信息
     */
    void onRecordFailure(String errorMessage);
}
