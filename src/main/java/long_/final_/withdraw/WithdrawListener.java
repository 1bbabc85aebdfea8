package long_.final_.withdraw;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdInfo;
import core.sdk.ad.reward.RewardVideoAd;

/**
 * Only onMove and onMessage are required. Every other callback defaults to a no-op, so subclasses
 * override just the events they use.
 */
public abstract class WithdrawListener {

    /**
     * 广告对话框显示
     *
     * @param ad 广告
     */
    public void onShowDialog(AdInfo ad) {
    }

    /**
     * 广告对话框关闭
     *
     * @param ad 广告
     */
    public void onCloseDialog(AdInfo ad) {
    }

    /**
     * 进度更新
     *
     * @param progress         进度
     * @param newcomerProgress 新人进度
     */
    public abstract void onMove(float progress, float newcomerProgress);

    /**
     * 消息
     *
     * @param msg 信息
     */
    public abstract void onMessage(String msg);

    /**
     * 广告对话框渲染失败
     *
     * @param ad    广告信息
     * @param error 错误
     */
    public void onBind(AdError2 error, AdInfo ad) {
    }

    /**
     * 广告加载完成
     *
     * @param ad 广告
     */
    public void onAttach(AdInfo ad) {
    }

    /**
     * 广告被点击
     *
     * @param adInfo 广告信息
     * @param error  错误
     */
    public void onLink(AdInfo adInfo, AdError2 error) {
    }

    /**
     * 激励视频播放结束或播放错误
     *
     * @param ad     激励视频广告
     * @param adInfo 广告
     * @param isEnd  是否播放结束
     */
    public void onTransfer(RewardVideoAd ad, AdInfo adInfo, boolean isEnd) {
    }

    /**
     * 广告开始展示
     *
     * @param ad 广告
     */
    public void onEnter(AdInfo ad) {
    }

    /**
     * 广告关闭或展示错误
     *
     * @param ad 广告
     */
    public void onExit(AdInfo ad) {
    }

    public void onCancel(AdInfo adInfo) {

    }

    public void onStart() {

    }

    public void onDismiss(AdInfo adInfo) {
    }
}
