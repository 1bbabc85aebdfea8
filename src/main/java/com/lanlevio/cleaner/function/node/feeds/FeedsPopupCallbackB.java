/*
 * Popup style B for the feeds node: the same tracking calls as style A but tagged with
 * FEEDS_NODE_POPUP_B, while createView also fills an icon, a title and a subtitle from the
 * NodeItem. The file argument is never read.
 */
package com.lanlevio.cleaner.function.node.feeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lanlevio.cleaner.view.adapter.MainNodesAdapter;
import com.lib.common.base.BaseApplication;

import app.nodes.config.NodeItem;

/**
 * 弹窗样式B
 */
public class FeedsPopupCallbackB implements FeedsPopupCallback {


    @Override
    public void onDownloadSuccess(String packageName) {
        EventTracker.trackDownloadSucceed(AppSaPage.FEEDS_NODE_POPUP_B,packageName);
    }

    /**
     * Failures are not tracked for this style.
     */
    @Override
    public void onDownloadFailed() {

    }

    @Override
    public View createView(NodeItem item,String file) {
        // Inflated against the application context with no parent, so the root's layout params are
        // dropped until the caller adds the view to a container.
        View view = View.inflate(BaseApplication.getInstance(), R.layout.view_feeds_popup_node_b,null);
        //展示数据
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSubtitle = view.findViewById(R.id.tv_subtitle);
        // item must be non-null; its icon resource comes from MainNodesAdapter.getIconRes.
        ivIcon.setImageResource(MainNodesAdapter.getIconRes(item));
        // Title and subtitle are set as given; a null value leaves the TextView empty.
        tvTitle.setText(item.title);
        tvSubtitle.setText(item.subtitle);
        return view;
    }

    @Override
    public void onShow() {
        //曝光
        EventTracker.trackPageExposure(AppSaPage.FEEDS_NODE_POPUP_B);
    }

    @Override
    public void onInstalled(String packageName) {
        //安装成功
        EventTracker.trackInstallSucceed(AppSaPage.FEEDS_NODE_POPUP_B,packageName);
    }

    @Override
    public void onClick() {
        //大按钮上报
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_POPUP_B,"点击放大字体");
    }

    @Override
    public void onClose() {
        //关闭上报
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_POPUP_B,"点击关闭按钮");
    }

    @Override
    public void onMisTouch() {
        //误触
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_POPUP_B,"误点击");
    }

}
