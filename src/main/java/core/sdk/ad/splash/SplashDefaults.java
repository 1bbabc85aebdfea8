/*
 * Process-wide resource ids read by InternalSplashActivity; a zero id leaves that default off.
 */
package core.sdk.ad.splash;

/**
 * 闪屏页默认配置
 */
public class SplashDefaults {

    public static int backgroundResId; // 背景
    public static int progressDrawableResId; // 进度条
}
