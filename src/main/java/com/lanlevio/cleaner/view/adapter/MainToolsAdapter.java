/*
 * Builds and maintains the home screen's tool list of MainEntryBean rows. buildItems assembles the
 * first set of rows; which rows appear depends on the remote flow-info switch and on widget
 * pinning support. The update methods find a row by its titleRes, which serves as its key, then
 * change its fields or remove or insert rows. They then call notifyDataSetChanged so convert
 * redraws the whole list from the beans. The notification row is filled from shared state: a
 * stored unlock flag, plus OptNotificationService's listener status and active count.
 */
package com.lanlevio.cleaner.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.widget.WidgetManager;
import com.lanlevio.cleaner.model.main.MainEntryBean;
import com.lanlevio.cleaner.service.OptNotificationService;
import com.lib.common.base.BaseApplication;
import com.lib.common.base.recycler.BaseRecyclerAdapter;
import com.lib.common.base.recycler.BaseViewHolder;
import com.lib.common.utils.SpUtils;
import com.lib.common.utils.FileUtils;

import java.util.ArrayList;

import app.remote.config.AdConfigManager;

/**
 * 主页常用工具列表
 */

public class MainToolsAdapter extends BaseRecyclerAdapter<MainEntryBean> {

    /**
     * buildItems is static because it runs inside the super call, before this instance exists.
     */
    public MainToolsAdapter(Context context, @LayoutRes int resource) {
        super(context, resource, buildItems(context));
    }

    /**
     * Row order is: the optional widget row, then the photo cleaner, then the notification and
     * video-unlock rows when the flow-info switch is on, then the QQ cleaner, network and apps
     * rows. With the switch off, the list is photo, QQ, network, apps.
     */
    private static ArrayList<MainEntryBean> buildItems(Context context) {
        ArrayList<MainEntryBean> entryBeans = new ArrayList<>();

        //桌面组件
        MainEntryBean widgetBean = createWidgetItem(context);
        //QQ管家
        MainEntryBean qqCleanerBean = new MainEntryBean();
        qqCleanerBean.iconRes = R.drawable.ic_home_tool_qqclean;
        qqCleanerBean.titleRes = R.string.main_qq_cleaner_title;
        qqCleanerBean.descString = context.getString(R.string.main_qq_cleaner_desc);
        qqCleanerBean.actionString = context.getString(R.string.main_qq_action);
        qqCleanerBean.colorRes = R.drawable.color_main_tools_action;
        qqCleanerBean.bgRes = R.drawable.bg_main_tools_action;
        //手机相册管理
        MainEntryBean picCleanerBean = new MainEntryBean();
        picCleanerBean.iconRes = R.drawable.ic_home_tool_photocleaning;
        picCleanerBean.titleRes = R.string.main_pic_cleaner_title;
        picCleanerBean.descString = context.getString(R.string.main_pic_cleaner_desc);
        picCleanerBean.actionString = context.getString(R.string.main_pic_action);
        picCleanerBean.colorRes = R.drawable.color_main_tools_action;
        picCleanerBean.bgRes = R.drawable.bg_main_tools_action;
        //上网卡顿
        MainEntryBean networkBean = new MainEntryBean();
        networkBean.iconRes = R.drawable.ic_home_tool_netspeed;
        networkBean.titleRes = R.string.main_network_title;
        // 50 is a fixed figure placed into the description format string, and the result is parsed
        // as HTML so markup in the resource is rendered.
        networkBean.descString = Html.fromHtml(context.getString(R.string.main_network_desc, 50));
        networkBean.actionString = context.getString(R.string.main_network_action);
        networkBean.colorRes = R.drawable.color_main_tools_action;
        networkBean.bgRes = R.drawable.bg_main_tools_action;

        //冗余应用
        MainEntryBean appBean = new MainEntryBean();
        appBean.iconRes = R.drawable.ic_home_tool_apps;
        appBean.titleRes = R.string.main_app_title;
        // 88 is shown until updateAppCount replaces it with a real count.
        appBean.descString = Html.fromHtml(context.getString(R.string.main_app_desc, 88));
        appBean.actionString = context.getString(R.string.main_app_action);
        appBean.colorRes = R.drawable.color_main_tools_action;
        appBean.bgRes = R.drawable.bg_main_tools_action;

        //通知栏
        MainEntryBean notificationBean = new MainEntryBean();
        bindNotificationItem(notificationBean);

        //视频解锁项
        MainEntryBean cctvBean = new MainEntryBean();
        cctvBean.iconRes = R.drawable.ic_home_tool_cctv;
        cctvBean.titleRes = R.string.main_cctv_title;
        cctvBean.descString = Html.fromHtml(BaseApplication.getInstance().getString(R.string.main_cctv_desc));
        cctvBean.actionString = "视频解锁";
        cctvBean.colorRes = R.drawable.color_main_tools_action_red;
        cctvBean.bgRes = R.drawable.bg_main_tools_action_red;


        // The widget row is added only when all three conditions hold: the switch is on, pinning
        // is supported, and no widget has been added yet.
        if (AdConfigManager.isFlowInfoSwitchOn()) {
            if (WidgetManager.getInstance().isPinSupported(context)) {
                if (!WidgetManager.getInstance().isWidgetAdded()) {
                    entryBeans.add(widgetBean);
                }
            }
        }
        entryBeans.add(picCleanerBean);
        if (AdConfigManager.isFlowInfoSwitchOn()) {
            entryBeans.add(notificationBean);
            entryBeans.add(cctvBean);
        }
        entryBeans.add(qqCleanerBean);
        entryBeans.add(networkBean);
        entryBeans.add(appBean);
        // The last row, which here is always the apps row, drops its divider. The update methods
        // later add or remove rows without changing showDivider.
        entryBeans.get(entryBeans.size() - 1).showDivider = false;
        return entryBeans;
    }

    /**
     * The action button is enabled only while no widget has been added. When pinning is
     * unsupported, the button is disabled in any case and labelled "不支持".
     */
    private static MainEntryBean createWidgetItem(Context context) {
        MainEntryBean widgetBean = new MainEntryBean();
        widgetBean.iconRes = R.drawable.ic_home_tool_deskclean;
        widgetBean.titleRes = R.string.main_widget_title;
        widgetBean.descString = context.getString(R.string.main_widget_desc);
        widgetBean.actionString = context.getString(R.string.main_widget_action);
        widgetBean.actionBtnEnabled = !WidgetManager.getInstance().isWidgetAdded();
        if (!WidgetManager.getInstance().isPinSupported(context)) {
            widgetBean.actionBtnEnabled = false;
            widgetBean.actionString = "不支持";
        }
        return widgetBean;
    }

    /**
     * true removes the widget row if one is present. false prepends a freshly built row at index 0
     * without checking for an existing one, so two false calls leave two widget rows.
     */
    public void setWidgetVisible(boolean isVisible) {
        MainEntryBean item = null;
        for (MainEntryBean bean : data) {
            if (bean.titleRes == R.string.main_widget_title) {
                item = bean;
                break;
            }
        }
        if (isVisible) {
            if (item != null) {
                data.remove(item);
                notifyDataSetChanged();
            }
        } else {
            data.add(0,createWidgetItem(context));
            notifyDataSetChanged();
        }
    }

    /**
     * Zero resets the description and removes the row, so later calls find no row and do nothing.
     * Any other size is formatted with FileUtils.formatFileSize into the file-size description. If
     * the row is absent, no change is notified.
     */
    public void updateQqCleanerState(long deleteSize) {
        //QQ管家状态更新
        MainEntryBean item = null;
        for (MainEntryBean bean : data) {
            if (bean.titleRes == R.string.main_qq_cleaner_title) {
                item = bean;
                break;
            }
        }
        if (item != null) {
            if (deleteSize == 0) {
                item.descString = context.getString(R.string.main_qq_cleaner_desc);
                data.remove(item);
            } else {
                item.descString = Html.fromHtml(context.getString(R.string.main_qq_cleaner_desc_file, FileUtils.formatFileSize(deleteSize)));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the placeholder count in the apps row, and does nothing when that row is missing.
     */
    public void updateAppCount(int count) {
        MainEntryBean appItem = null;
        for (MainEntryBean bean : data) {
            if (bean.titleRes == R.string.main_app_title) {
                appItem = bean;
                break;
            }
        }
        if (appItem != null) {
            appItem.descString = Html.fromHtml(context.getString(R.string.main_app_desc, count));
            notifyDataSetChanged();
        }
    }

    /**
     * Re-reads the unlock flag and the notification service state. The row exists only if the
     * flow-info switch was on when the list was built.
     */
    public void refreshNotificationItem() {
        MainEntryBean item = null;
        for (MainEntryBean bean : data) {
            if (bean.titleRes == R.string.main_notification_title) {
                item = bean;
                break;
            }
        }
        if (item != null) {
            bindNotificationItem(item);
            notifyDataSetChanged();
        }
    }

    /**
     * The action button's enabled state follows isDetected.
     */
    public void updateCctvState(boolean isDetected) {
        MainEntryBean item = null;
        for (MainEntryBean bean : data) {
            if (bean.titleRes == R.string.main_cctv_title) {
                item = bean;
                break;
            }
        }
        if (item != null) {
            item.actionBtnEnabled = isDetected;
            item.actionString = isDetected ? "已检测" : "已检测";
            notifyDataSetChanged();
        }
    }

    /**
     * The action label is chosen in this order: if clearing is locked, "视频解锁"; else if the
     * listener permission is missing, "开启权限"; otherwise "可清理". The button is hidden, and icon
     * notify1 used, only when clearing is unlocked, the listener is enabled and clearCount is 0 or
     * less. Example: unlocked, listener on and 3 active gives "可清理", a visible button, desc_2
     * filled with 3, and icon notify0. This method also sets titleRes, which
     * refreshNotificationItem relies on to find the row.
     */
    private static void bindNotificationItem(MainEntryBean item) {
        boolean isClearUnlocked = SpUtils.getInstance("cleaner_cache").getBoolean("sp_key_unlock_notification_clear", false);

        boolean isListenerEnabled = OptNotificationService.isListenerEnabled(BaseApplication.getInstance());
        int clearCount = OptNotificationService.activeCount;
        item.actionString = !isClearUnlocked ? "视频解锁" : (!isListenerEnabled ? "开启权限" : "可清理");
        item.showActionBtn = !isListenerEnabled || clearCount > 0 || !isClearUnlocked;
        item.descString = clearCount > 0 ? Html.fromHtml(BaseApplication.getInstance().getString(R.string.main_notification_desc_2, clearCount)) : BaseApplication.getInstance().getString(R.string.main_notification_desc);
        item.titleRes = R.string.main_notification_title;
        item.iconRes = isClearUnlocked && clearCount <= 0 && isListenerEnabled ? R.drawable.ic_home_tool_notify1 : R.drawable.ic_home_tool_notify0;
        item.colorRes = R.drawable.color_main_tools_action_red;
        item.bgRes = R.drawable.bg_main_tools_action_red;
    }

    @Override
    public void convert(BaseViewHolder helper, MainEntryBean item) {
        helper.setImageRes(R.id.iv_icon, item.iconRes);
        helper.setTextRes(R.id.tv_title, item.titleRes);
        helper.setText(R.id.tv_desc, item.descString);
        helper.findView(R.id.v_divider).setVisibility(item.showDivider ? View.VISIBLE : View.INVISIBLE);
        TextView tvAction = (TextView) helper.findView(R.id.tv_action);
        tvAction.setText(item.actionString);
        tvAction.setEnabled(item.actionBtnEnabled);
        tvAction.setVisibility(item.showActionBtn ? View.VISIBLE : View.INVISIBLE);
        // A value of zero means no override, so the layout's own background and text colour stay
        // in place. colorRes is loaded as a color state list.
        if (item.bgRes != 0) {
            tvAction.setBackgroundResource(item.bgRes);
        }
        if (item.colorRes != 0) {
            tvAction.setTextColor(context.getResources().getColorStateList(item.colorRes));
        }
    }
}
