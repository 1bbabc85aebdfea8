package long_.final_.withdraw;

/**
 * Generic result: onData receives the value, or onFailure receives a reason.
 */
public interface Callback2<T> {
    /**
     * 数据返回
     *
     * @param data 数据
     */
    void onData(T data);

    /**
     * 数据获取失败
     *
     * @param reason 原因
     */
    void onFailure(String reason);
}
