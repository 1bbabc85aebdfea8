package com.lanlevio.cleaner;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home screen's widget host: partial updates reach the placed widgets' views too. */
@Implements(AppWidgetManager.class)
public class PartialWidgetUpdates extends ShadowAppWidgetManager {

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int id : appWidgetIds) {
            View view = getViewFor(id);
            if (view != null) {
                views.reapply(RuntimeEnvironment.getApplication(), view);
            }
        }
    }
}
