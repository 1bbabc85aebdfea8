package com.lanlevio.cleaner.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.entry.EntryHelper;
import com.lib.common.base.BaseApplication;

/**
 * The resident notification: the app's five entries (clean, speed up, WeChat, network, cooling)
 * kept in the notification shade, the current one marked. A tap is broadcast to
 * ResidentNotificationHelper's receiver with the entry.
 */
public class ForegroundNotifier {

    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "resident";
    private static boolean shown;
    private static final int[] ITEMS = {R.id.tv_notify_clean, R.id.tv_notify_speedup, R.id.tv_notify_wechat,
            R.id.tv_notify_network, R.id.tv_notify_cooling};
    private static final int MARKED = 0xFFFFE0B2;

    private static PendingIntent entry(Context context, int entry) {
        Intent intent = new Intent(ResidentNotificationHelper.ACTION_NOTIFICATION).setPackage(context.getPackageName());
        EntryHelper.putEntry(intent, entry);
        return PendingIntent.getBroadcast(context, entry, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void showNotification() {
        Context context = BaseApplication.getInstance();
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.setting_notification), NotificationManager.IMPORTANCE_LOW));
        }
        // Entries 1-5 in their order; the one the notification mode names is marked.
        RemoteViews items = new RemoteViews(context.getPackageName(), R.layout.notification_resident);
        int mode = ResidentNotificationHelper.getNotificationMode();
        for (int i = 0; i < ITEMS.length; i++) {
            items.setOnClickPendingIntent(ITEMS[i], entry(context, i + 1));
            items.setInt(ITEMS[i], "setBackgroundColor", i + 1 == mode ? MARKED : Color.TRANSPARENT);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_setting_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(entry(context, EntryHelper.ENTRY_NOTIFICATION_CLEAN))
                .setCustomContentView(items)
                .setOngoing(true);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
        shown = true;
        ResidentNotificationHelper.reportNotificationShown();
    }

    /** Shows it again if it is shown, so it reflects the current state. */
    public static void updateNotification() {
        if (shown) {
            showNotification();
        }
    }

    public static void cancelNotification() {
        NotificationManagerCompat.from(BaseApplication.getInstance()).cancel(NOTIFICATION_ID);
        shown = false;
    }
}
