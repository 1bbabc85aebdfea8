/*
 * Home-screen widget that shows progress toward a coin withdrawal target. updateWidget first sends
 * a full layout with a click broadcast. It then pushes the progress bar, tip text, total
 * withdrawal count and action label as separate partial updates to every instance. The provider
 * callbacks pass widget addition, removal, clicks and update requests to WithdrawWidgetManager,
 * while the displayed content changes only through updateWidget.
 */
package com.to.withdraw.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;

import com.to.base.common.Logger;
import com.to.base.common.StringUtils;
import com.to.tosdk.R;

import long_.final_.withdraw.WidgetInfo;
import sdk.core.withdraw.WithdrawManager;
import to.sdk.withdraw.manager.WithdrawWidgetManager;

/**
 * 提现widget，显示提现进度
 */
public class WithdrawWidgetProvider extends AppWidgetProvider {
    /**
     * Action of the click broadcast. onReceive uses it to tell clicks apart from the standard
     * widget broadcasts that reach the same receiver.
     */
    private static final String CLICK_EVENT_ACTION = "app_widget_click_event";

    public static void updateWidget(Context context, WidgetInfo widgetInfo) {
        // A null info leaves every widget unchanged.
        if (widgetInfo != null) {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, WithdrawWidgetProvider.class);

            // All placed instances of this provider, and each one receives the same content.
            int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);

            // Integer percentage, truncated: 300 of 1000 coins gives 30. Past the target it
            // exceeds 100, which switches the texts below.
            int progress = widgetInfo.currentCoin * 100 / widgetInfo.targetCoin;
            // The host ignores partial updates until a widget has had a full one, so the layout
            // and its click come first; each helper then sends its own partial update to every
            // instance of this widget, so fields change one at a time.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.to_withdraw_widget);
            remoteViews.setOnClickPendingIntent(R.id.rl_root, createClickIntent(context, CLICK_EVENT_ACTION));
            widgetManager.updateAppWidget(ids, remoteViews);
            setWidgetProgress(context, progress, R.id.progress_bar);
            // At 100 or more, the tip names only the withdrawable amount, targetCoin divided by
            // coinRatio. Below 100 it also names the remaining coins followed by the coin name,
            // for example 700 with the name appended. The strings are parsed as HTML so that
            // markup in the resources is rendered.
            CharSequence tipSequence = progress >= 100 ?
                    Html.fromHtml(context.getString(R.string.to_withdraw_widget_tips2,
                            String.valueOf(widgetInfo.targetCoin / WithdrawManager.coinRatio))) :
                    Html.fromHtml(context.getString(R.string.to_withdraw_widget_tips,
                            String.valueOf(widgetInfo.targetCoin / WithdrawManager.coinRatio),
                            widgetInfo.targetCoin - widgetInfo.currentCoin + WithdrawManager.getCoinName()));
            setWidgetText(context, tipSequence, R.id.tv_tips);
            CharSequence countSequence = Html.fromHtml(context.getString(R.string.to_withdraw_total_count, StringUtils.formatCount(widgetInfo.totalWithdrawCount)));
            setWidgetText(context, countSequence, R.id.tv_count);
            // Uses the same 100 threshold as the tip, so the label and tip always agree.
            String actionText = progress >= 100 ? "去提现" : "去赚钱";
            setWidgetText(context, actionText, R.id.tv_action);
        }
    }

    @Override
    public void onDisabled(Context context) {
        Logger.logInfo("ToWithdrawManager", "提现widget被移除");
        WithdrawWidgetManager.getInstance().removeWidget();
    }

    @Override
    public void onEnabled(Context context) {
        WithdrawWidgetManager.getInstance().markWidgetAdded();
        Logger.logInfo("ToWithdrawManager", "提现widget添加成功");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (CLICK_EVENT_ACTION.equals(action)) {
            Logger.logInfo("ToWithdrawManager", "提现widget被点击");
            WithdrawWidgetManager.getInstance().onWidgetClicked(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WithdrawWidgetManager.getInstance().requestWithdrawInfo();
        Logger.logInfo("ToWithdrawManager", "提现widget更新");
    }

    /**
     * Sends a RemoteViews holding just this one text change as a partial update, so other fields
     * keep their last values. The instance ids are looked up again on each call.
     */
    private static void setWidgetText(Context context, CharSequence content, @IdRes int widgetId) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WithdrawWidgetProvider.class);

        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(componentName);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.to_withdraw_widget);
        remoteViews.setTextViewText(widgetId, content);
        widgetManager.partiallyUpdateAppWidget(ids, remoteViews);
    }

    /**
     * Same partial-update pattern for the progress bar, which is determinate with a maximum of
     * 100.
     */
    private static void setWidgetProgress(Context context, int progress, @IdRes int widgetId) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WithdrawWidgetProvider.class);

        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(componentName);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.to_withdraw_widget);
        remoteViews.setProgressBar(widgetId, 100, progress, false);
        widgetManager.partiallyUpdateAppWidget(ids, remoteViews);
    }

    /**
     * Explicit broadcast back to this provider that carries the action, which is how a tap reaches
     * onReceive. Request code 0 with no flags is used for every call.
     */
    private static PendingIntent createClickIntent(Context context, String action) {
        Intent intent = new Intent(context, WithdrawWidgetProvider.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
