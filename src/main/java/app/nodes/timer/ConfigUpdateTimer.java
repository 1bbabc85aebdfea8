/*
 * Single shared timer that, once started, asks the remote config manager for a new config on a
 * fixed repeating schedule on its own background thread.
 */
package app.nodes.timer;

import com.to.base.common.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.remote.config.AdConfigManager;

public class ConfigUpdateTimer {

    private static final String TAG = "ConfigUpdateTimer";

    /**
     * 8 * 60 * 60 = 28,800 seconds. It serves as both the initial delay and the period, so the
     * first request comes eight hours after start, not at once.
     */
    private static final long UPDATE_INTERVAL_SECONDS = 8 * 60 * 60;

    /**
     * The instance is created once, by class initialization on the first getInstance call.
     */
    private static class UpdateTimerHolder {
        private final static ConfigUpdateTimer INSTANCE = new ConfigUpdateTimer();
    }

    public static ConfigUpdateTimer getInstance() {
        return ConfigUpdateTimer.UpdateTimerHolder.INSTANCE;
    }

    private ConfigUpdateTimer() {
    }

    public void start() {
        // Every call makes a new executor, so calling start twice schedules two separate repeating
        // requests.
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug(TAG, "scheduleAtFixedRate", "run");
                AdConfigManager.requestConfig(null);
            }
        }, UPDATE_INTERVAL_SECONDS, UPDATE_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

}
