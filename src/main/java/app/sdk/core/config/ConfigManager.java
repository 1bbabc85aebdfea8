package app.sdk.core.config;

import app.remote.config.IntervalConfig;

/**
 * The hot-start splash settings, from the remote config's interval part.
 */
public class ConfigManager {

    public static class SplashConfig {
        public boolean enabled;
        /** Least time between two hot-start splashes. */
        public int intervalSeconds;
    }

    public static SplashConfig getSplashConfig() {
        SplashConfig config = new SplashConfig();
        config.enabled = IntervalConfig.isEnabled();
        config.intervalSeconds = IntervalConfig.getInterval();
        return config;
    }
}
