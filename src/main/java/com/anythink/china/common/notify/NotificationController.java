/*
 * Declares how notifications are produced for a downloading ad material: obtaining the system
 * manager, deriving text from the material, and posting progress.
 */
package com.anythink.china.common.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.anythink.china.common.state.AdMaterial;

/**
 * 统一管理通知相关的接口
 */
public interface NotificationController {
    NotificationManager createNotificationManager(Context context);
    String getNotificationText(AdMaterial material);
    void showProgressNotification(AdMaterial material, long current, long max, boolean startDownload);
}
