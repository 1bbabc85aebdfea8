package com.lanlevio.cleaner;

import static com.lanlevio.cleaner.Screens.await;
import static com.lanlevio.cleaner.Screens.startedBefore;
import static com.lanlevio.cleaner.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import com.lanlevio.cleaner.service.OptNotificationService;
import com.lanlevio.cleaner.v.a.NotificationManageActivity;
import com.lanlevio.cleaner.v.fragment.notification.NotificationCleanFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With the listener allowed, the notification clean counts what other apps left that may be
 * cleared, clears it (ongoing ones stay) and ends in the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Screens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Screens.stopBackend();
    }

    private static StatusBarNotification posted(Application app, String pkg, int id, boolean ongoing) {
        Notification notification = new NotificationCompat.Builder(app, "c").setContentTitle("n" + id)
                .setOngoing(ongoing).build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, notification,
                android.os.Process.myUserHandle(), 0);
    }

    @Test
    public void clearableNotificationsAreCountedAndClearedOngoingOnesStay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startedBefore(app);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, OptNotificationService.class).flattenToString());
        OptNotificationService service = Robolectric.setupService(OptNotificationService.class);
        shadowOf(service).addActiveNotification(posted(app, "com.example.chat", 1, false));
        shadowOf(service).addActiveNotification(posted(app, "com.example.news", 2, false));
        shadowOf(service).addActiveNotification(posted(app, "com.example.music", 3, true));
        service.onListenerConnected();
        assertEquals(2, OptNotificationService.activeCount);

        NotificationManageActivity page = Robolectric.buildActivity(NotificationManageActivity.class).setup().get();
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof NotificationCleanFragment);
        Fragment clean = page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        tap(clean.getView().findViewById(R.id.tv_action));

        await(() -> service.getActiveNotifications().length == 1);
        assertTrue(service.getActiveNotifications()[0].isOngoing());
        await(() -> shadowOf(page).getNextStartedActivity() != null || page.isFinishing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutListenerAccessTheSettingsOpenUnderTheFingerGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startedBefore(app);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        NotificationManageActivity page = Robolectric.buildActivity(NotificationManageActivity.class).setup().get();
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof NotificationCleanFragment);
        Fragment clean = page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        tap(clean.getView().findViewById(R.id.tv_action));
        java.util.List<String> started = new java.util.ArrayList<>();
        for (Intent next = shadowOf(page).getNextStartedActivity(); next != null; next = shadowOf(page).getNextStartedActivity()) {
            started.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        }
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            started.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        }
        assertTrue(started.contains(com.lanlevio.cleaner.v.a.FGA.class.getName()));
        assertTrue(started.contains("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }
}
