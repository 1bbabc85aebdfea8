/*
 * Singleton that tracks whether the home-screen widget is placed, stored as a boolean in the
 * "cleaner_cache" preferences, and asks the launcher to pin it. WidgetProvider calls
 * markWidgetAdded, markWidgetRemoved and updateWidgetState from its lifecycle callbacks. These set
 * the flag and post an event tagged 260 or 261, and adding or removing also sends analytics.
 * requestPinWidget reads the same flag so that it does not ask again once a widget exists.
 */
package com.lanlevio.cleaner.function.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.function.statistic.UmengEvent;
import app.core.event.TaggedValue;
import app.core.event.EventBusHelper;
import com.lib.common.utils.CommonUtils;
import com.lib.common.utils.SpUtils;
import com.to.base.common.Logger;

import app.core.user.UserInfoManager;

/**
 * 提现快捷方式管理类
 */

public class WidgetManager {
    /**
     * Created eagerly and never replaced, so getInstance and the field give the same object.
     */
    public static final WidgetManager instance = new WidgetManager();

    private WidgetManager() { }

    public static WidgetManager getInstance() {
        return instance;
    }

    /**
     * Same flag write and event as markWidgetAdded but with no analytics. WidgetProvider calls it
     * on every onUpdate, so each refresh sets the flag to true again.
     */
    public void updateWidgetState() {
        SpUtils.getSp("cleaner_cache")
                .putBoolean("sp_key_widget_added", true);
        EventBusHelper.post(new TaggedValue<>(260));
    }



    public void markWidgetAdded() {
        SpUtils.getSp("cleaner_cache")
                .putBoolean("sp_key_widget_added", true);
        EventBusHelper.post(new TaggedValue<>(260));
        UmengEvent.of("add_widget_succeed").send();
        EventTracker.trackElementClick(AppSaPage.ADD_WIDGET, "");
    }

    /**
     * Clears the flag, so a later requestPinWidget will ask the launcher again.
     */
    public void markWidgetRemoved() {
        SpUtils.getSp("cleaner_cache")
                .putBoolean("sp_key_widget_added", false);
        EventBusHelper.post(new TaggedValue<>(261));
        UmengEvent.of("delete_widget_succeed").send();
    }


    /**
     * When user info is present, it is replaced with the result of its getCheckinUserInfo. Nothing
     * happens to it when it is null.
     */
    public void release() {
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            UserInfoManager.getInstance().updateUserInfo(UserInfoManager.getInstance().getUserInfo().getCheckinUserInfo());
        }

        isWidgetAdded();
    }



    /**
     * The pin request goes out only on API 26 or higher, on a ROM that isn't restricted and with a
     * launcher that supports pinning. No configure view or success callback is passed, so the
     * added flag is only set later, through onEnabled. The analytics event, and the saved time
     * when isAutoShow is true, depend on isPinSupported.
     */
    public void requestPinWidget(Context context, boolean isAutoShow) {
        if (isWidgetAdded()) {
            // 已经添加了 widget，就不重复添加了
            Logger.logInfo("ToWithdrawManager", "提现widget已经添加，不重复添加");
            return;
        }

        if (Build.VERSION.SDK_INT >= 26 && !CommonUtils.isRestrictedRom()) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                try {
                    appWidgetManager.requestPinAppWidget(new ComponentName(
                            context, WidgetProvider.class), null, null);
                    if (isPinSupported(context)) {
                        UmengEvent.of("show_widget_guide").send();
                        // 记录自动弹出添加 widget 的时间
                        if (isAutoShow) {
                            SpUtils.getSp("cleaner_cache")
                                    .putLong("sp_key_auto_widget_time", System.currentTimeMillis());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isWidgetAdded() {
        return SpUtils.getSp("cleaner_cache")
                .getBoolean("sp_key_widget_added", false);
    }

    /**
     * && binds tighter than ||, so this is true on API 26 or higher when the ROM is a special one.
     * It is also true on a legacy ROM on exactly API 29 whose manager supports pinning. For
     * example, a legacy ROM on API 30 that is not special gives false.
     */
    public boolean isPinSupported(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        return Build.VERSION.SDK_INT >= 26 && (CommonUtils.isSpecialRom() ||
                CommonUtils.isLegacyRom() && Build.VERSION.SDK_INT == 29 && appWidgetManager != null &&
                        appWidgetManager.isRequestPinAppWidgetSupported());
    }

}
