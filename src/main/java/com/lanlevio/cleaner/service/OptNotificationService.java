package com.lanlevio.cleaner.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.core.event.EventBusHelper;
import app.core.event.TaggedValue;

/**
 * The notification clean's listener: counts the notifications other apps left that the user may
 * clear, reports the count (event 263), and clears them when the clean page asks (event 264).
 * Ongoing ones and this app's own are kept.
 */
public class OptNotificationService extends NotificationListenerService {

    /** Notifications the next clean would remove. */
    public static int activeCount;

    public static boolean isListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static void openNotificationSettings(Activity activity) {
        activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private List<StatusBarNotification> clearable() {
        List<StatusBarNotification> found = new ArrayList<>();
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification notification : active) {
                if (notification.isClearable() && !getPackageName().equals(notification.getPackageName())) {
                    found.add(notification);
                }
            }
        }
        return found;
    }

    private void report() {
        activeCount = clearable().size();
        EventBusHelper.post(new TaggedValue<>(263, activeCount));
    }

    @Override
    public void onListenerConnected() {
        report();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        report();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        report();
    }

    @Subscribe
    public void onClean(TaggedValue<?> event) {
        if (event.getTag() != 264) {
            return;
        }
        for (StatusBarNotification notification : clearable()) {
            cancelNotification(notification.getKey());
        }
        activeCount = 0;
    }
}
