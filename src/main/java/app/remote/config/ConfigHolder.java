/*
 * Read-only static view over one shared ConfigBundle held in config. Each getter checks config for
 * null and falls back to a fixed default until config is assigned. The group getters return the
 * bundle's group field unchanged, so they can still return null after a partial parse.
 */
package app.remote.config;

/**
 * Static accessors over the held ConfigBundle; defaults apply while none is set.
 */
public class ConfigHolder {
    /**
     * Protected and static, so it is shared by every caller and can be assigned only from this
     * package or subclasses. Nothing here synchronizes access to it.
     */
    protected static ConfigBundle config;

    public static boolean isEnabled() {
        return config != null && config.enabled;
    }

    public static int getMaxRetries() {
        return config != null ? config.maxRetries : 0;
    }

    public static int getRetryDelay() {
        // With no config the delay is 5, but a loaded bundle whose key was absent gives 0, so the
        // two cases differ.
        return config != null ? config.retryDelay : 5;
    }

    public static boolean isDebugMode() {
        // Defaults to true without a config, which matches parse, since parse also treats a
        // missing key as 1.
        return config != null ? config.debugMode : true;
    }

    public static boolean isVerbose() {
        return config != null ? config.verbose : true;
    }

    public static boolean isCacheEnabled() {
        return config != null ? config.cacheEnabled : true;
    }

    public static ConfigBundle.ConfigGroup getHeaderGroup() {
        return config != null ? config.headerGroup : null;
    }

    public static ConfigBundle.ConfigGroup getSidebarGroup() {
        return config != null ? config.sidebarGroup : null;
    }

    public static ConfigBundle.ConfigGroup getFooterGroup() {
        return config != null ? config.footerGroup : null;
    }

    public static ConfigBundle.ConfigGroup getBannerGroup() {
        return config != null ? config.bannerGroup : null;
    }

    public static ConfigBundle.ConfigGroup getPopupGroup() {
        return config != null ? config.popupGroup : null;
    }

    public static ConfigBundle.ConfigGroup getOverlayGroup() {
        return config != null ? config.overlayGroup : null;
    }

    public static ConfigBundle.ConfigGroup getInterstitialGroup() {
        return config != null ? config.interstitialGroup : null;
    }

    public static ConfigBundle.ConfigGroup getRewardGroup() {
        return config != null ? config.rewardGroup : null;
    }

    public static ConfigBundle.ConfigGroup getSplashGroup() {
        return config != null ? config.splashGroup : null;
    }

    public static ConfigBundle.ConfigGroup getNativeGroup() {
        return config != null ? config.nativeGroup : null;
    }
}
