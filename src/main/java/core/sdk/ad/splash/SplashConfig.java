/*
 * Callback and settings a splash screen needs: resource ids, a no-ad flag, and a no-ad timeout.
 */
package core.sdk.ad.splash;

public interface SplashConfig {

    void onGoNext();

    boolean isNoSplashAd();

    int getLogoResId();

    int getBgImgResId();

    int getProgressResId();

    int getNoAdLayoutResId();

    int getNoAdTimeOutInterval();
}
