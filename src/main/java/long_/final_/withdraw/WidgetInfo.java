/*
 * Plain data holder of the user's coins, the coin target for the withdrawal tier and the total
 * withdrawal count, with a debug string form.
 */
package long_.final_.withdraw;

public class WidgetInfo {
    /**
     * 当前用户金币
     */
    public int currentCoin;
    /**
     * 提现档行金币
     */
    public int targetCoin;
    /**
     * 提现总次数
     */
    public int totalWithdrawCount;

    @Override
    public String toString() {
        return "ToWidgetInfo{" +
                "currentCoin=" + currentCoin +
                ", targetCoin=" + targetCoin +
                ", totalWithdrawCount=" + totalWithdrawCount +
                '}';
    }
}
