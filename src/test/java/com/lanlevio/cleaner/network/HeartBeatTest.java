package com.lanlevio.cleaner.network;

import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.lanlevio.cleaner.service.ForegroundNotifier;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledExecutorService;

/** From the start, the heartbeat sends its event and the protection task puts the notification back. */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {

    @Test
    public void theHeartbeatReportsAndTheProtectionTaskRestoresTheNotification() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ForegroundNotifier.showNotification();
        notifications.cancelAll(); // the system took it away
        // The scheduler is a process-wide singleton: as in a new process, it starts again.
        Field running = HeartBeatScheduler.class.getDeclaredField("scheduler");
        running.setAccessible(true);
        ScheduledExecutorService old = (ScheduledExecutorService) running.get(HeartBeatScheduler.getInstance());
        if (old != null) {
            old.shutdownNow();
            running.set(HeartBeatScheduler.getInstance(), null);
        }
        long before = MobclickAgent.events.stream().filter(e -> e.id.equals("active_background_process")).count();
        HeartBeatScheduler.getInstance().startScheduling();
        try {
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end && (notifications.getActiveNotifications().length == 0
                    || MobclickAgent.events.stream().filter(e -> e.id.equals("active_background_process")).count() == before)) {
                Thread.sleep(20);
            }
            assertTrue(MobclickAgent.events.stream().filter(e -> e.id.equals("active_background_process")).count() > before);
            assertTrue(notifications.getActiveNotifications().length > 0);
        } finally {
            ((ScheduledExecutorService) running.get(HeartBeatScheduler.getInstance())).shutdownNow();
            running.set(HeartBeatScheduler.getInstance(), null);
        }
    }
}
