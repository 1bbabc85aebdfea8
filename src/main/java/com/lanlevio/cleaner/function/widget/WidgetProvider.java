/*
 * Home-screen widget provider. Each update gives the widget's root view a click intent that
 * broadcasts back to this provider, and onReceive turns that broadcast into launching
 * MainActivity. The enable, disable and update callbacks send their state to WidgetManager, and
 * every update also starts KeepLive.
 */
package com.lanlevio.cleaner.function.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.lanlevio.cleaner.v.a.MainActivity;
import android.widget.RemoteViews;

import com.lanlevio.cleaner.R;
import com.fanjun.keeplive.KeepLive;
import com.lib.common.base.BaseApplication;

public class WidgetProvider extends AppWidgetProvider {
    private static final String CLICK_ACTION = "app_widget_click_action";

    /**
     * All given widget ids get the same layout and click intent. Fixed request code 888 with
     * FLAG_UPDATE_CURRENT means every update reuses one PendingIntent and does not create new
     * ones.
     */
    static void updateViews(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.cleaner_app_widget);

        Intent intent = new Intent(context, WidgetProvider.class);
        intent.setAction(CLICK_ACTION);
        remoteViews.setOnClickPendingIntent(R.id.root, PendingIntent
                .getBroadcast(context, 888, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    @Override
    public void onDisabled(Context context) {
        WidgetManager.getInstance().markWidgetRemoved();
    }

    @Override
    public void onEnabled(Context context) {
        WidgetManager.getInstance().markWidgetAdded();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The base class sends the broadcast on to onUpdate, onEnabled and onDisabled.
            // Anything it throws is swallowed, so the click check below still runs.
            super.onReceive(context, intent);
        } catch (Throwable e) {
        }
        // A tap on the widget opens the main screen.
        if (CLICK_ACTION.equals(intent.getAction())) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver
            // context and not from an activity.
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateViews(context, appWidgetManager, appWidgetIds);
        // Passes the application instance to KeepLive.import__6 on every widget update.
        startKeepAlive();
        WidgetManager.getInstance().updateWidgetState();
    }

    private void startKeepAlive() {
        KeepLive.import__6(BaseApplication.getInstance());
    }
}
