/*
 * Result callback delivering either an error code with message or an IntPair.
 */
package long_.final_.withdraw;

/**
 * 提现结果回调
 */
public interface ResultCallback {
    void onResult(int errorCode, String errorMessage);
    void onIntPair(IntPair pair);
}
