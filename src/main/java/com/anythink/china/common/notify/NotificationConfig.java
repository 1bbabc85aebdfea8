/*
 * Holds a notification builder together with its current progress value and maximum.
 */
package com.anythink.china.common.notify;

import androidx.core.app.NotificationCompat;

public final class NotificationConfig {
    public NotificationCompat.Builder builder;
    public int maxProgress;
    public int currentProgress;
}
