package com.lanlevio.cleaner;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The home screen's widget host: partial updates reach the placed widgets' views too, once a
 * widget has had a full update (before that the host ignores them).
 */
@Implements(AppWidgetManager.class)
public class PartialWidgetUpdates extends ShadowAppWidgetManager {

    private final Set<Integer> updated = new HashSet<>();

    @Implementation
    @Override
    protected void updateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int id : appWidgetIds) {
            updated.add(id);
        }
        super.updateAppWidget(appWidgetIds, views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int id : appWidgetIds) {
            View view = getViewFor(id);
            if (view != null && updated.contains(id)) {
                views.reapply(RuntimeEnvironment.getApplication(), view);
            }
        }
    }
}
