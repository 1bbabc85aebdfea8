/*
 * Runs two periodic jobs on one background thread once startScheduling is called. Every hour it
 * sends an analytics event and a tracking event, and every five minutes it runs ProtectionTask.
 * The singleton is created lazily by the holder class, and repeated startScheduling calls are
 * ignored.
 */
package com.lanlevio.cleaner.network;

import com.lanlevio.cleaner.function.protect.ProtectionTask;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import com.lib.common.thread.ThreadFactoryBuilder;
import com.lib.sensors.SensorsTracker;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class HeartBeatScheduler implements Runnable {
    private HeartBeatScheduler() {
    }

    public static HeartBeatScheduler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ScheduledExecutorService scheduler;

    /**
     * Synchronized with the null check, so concurrent calls create only one executor. Both jobs
     * run at once and then repeat; because they share a single thread, a slow run of one delays
     * the other.
     */
    public synchronized void startScheduling() {
        if (scheduler != null) {
            return;
        }
        ThreadFactory threadFactory = new ThreadFactoryBuilder()
                .setNameFormat("heart_beat-pool-%d").build();
        scheduler = new ScheduledThreadPoolExecutor(1, threadFactory);
        scheduler.scheduleAtFixedRate(this,0,1, TimeUnit.HOURS);
        scheduler.scheduleAtFixedRate(cleanupTask,0,5,TimeUnit.MINUTES);
    }

    @Override
    public void run() {
        UmengEvent.of("active_background_process").send();
        tick();
        SensorsTracker.getInstance().trackEvent("protectProcess", null);
    }

    /**
     * Empty; run calls it between the two events.
     */
    private void tick() {


    }

    /**
     * Runs every five minutes on the scheduler thread.
     */
    Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            ProtectionTask.getInstance().execute();
        }
    };

    private static class InstanceHolder {
        private static final HeartBeatScheduler INSTANCE = new HeartBeatScheduler();
    }
}
