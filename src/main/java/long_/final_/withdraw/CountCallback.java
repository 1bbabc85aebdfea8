package long_.final_.withdraw;

/**
 * onCount delivers the count on success, and onMessage delivers a text message.
 */
public interface CountCallback {
    /**
     * 获取成功
     *
     * @param count 次数
     */
    void onCount(int count);

    void onMessage(String msg);
}
