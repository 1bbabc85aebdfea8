/*
 * Supplies a splash screen's resource ids, its skip-ad flag and no-ad timeout, plus a hook called
 * to go to the next page.
 */
package long_.final_.withdraw;

public interface SplashConfig {
    /**
     * @return 背景图
     */
    int getBgImgResId();
    int getLogoResId();

    /**
     * @return 无广告兜底布局
     */
    int getNoAdLayoutResId();
    int getProgressResId();
    boolean isNoSplashAd();

    /**
     * @return 广告超时时间间隔
     */
    int getNoAdTimeOutInterval();

    /**
     * 跳转下一页
     */
    void onGoNext();
}
