package long_.final_.withdraw;

public abstract class BaseTask {
    /**
     * Does nothing by default, so subclasses override it only if they need it.
     */
    public void onInit() {
    }

    /**
     * 执行任务
     */
    public abstract void execute();

    /**
     * 计算金币
     *
     * @param rate      兑现率
     * @param totalCoin 总金币
     */
    public abstract void onCalculate(float rate, int totalCoin);

    /**
     * 任务完成后回调
     *
     * @param msg 信息
     */
    public abstract void onResult(String msg);
}
