/*
 * Popup style A for the feeds node: each event callback reports one tracking event tagged with the
 * FEEDS_NODE_POPUP_A page, and createView only inflates a fixed layout without filling it from the
 * item.
 */
package com.lanlevio.cleaner.function.node.feeds;

import android.view.View;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.statistic.AppSaPage;
import com.lanlevio.cleaner.function.statistic.EventTracker;
import com.lib.common.base.BaseApplication;

import app.nodes.config.NodeItem;

/**
 * 弹窗样式A
 */
public class FeedsPopupCallbackA implements FeedsPopupCallback {

    @Override
    public void onDownloadSuccess(String packageName) {
        EventTracker.trackDownloadSucceed(AppSaPage.FEEDS_NODE_POPUP_A,packageName);
    }

    /**
     * Download failure is ignored for this style; nothing is tracked.
     */
    @Override
    public void onDownloadFailed() {

    }

    @Override
    public View createView(NodeItem item,String file) {
        // Inflated with the application context and no parent, so the caller must attach it; item
        // and file are not read.
        View view = View.inflate(BaseApplication.getInstance(), R.layout.view_feeds_popup_node_a,null);
        return view;
    }

    @Override
    public void onShow() {
        //上报曝光
       EventTracker.trackPageExposure(AppSaPage.FEEDS_NODE_POPUP_A);
    }

    @Override
    public void onInstalled(String packageName) {
        EventTracker.trackInstallSucceed(AppSaPage.FEEDS_NODE_POPUP_A,packageName);
    }

    /**
     * The click label differs from style B's, so the two styles also differ by label, not only by
     * page constant.
     */
    @Override
    public void onClick() {
        //大按钮上报
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_POPUP_A,"点击立即前往");
    }

    @Override
    public void onClose() {
        //关闭上报
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_POPUP_A,"点击关闭按钮");
    }

    @Override
    public void onMisTouch() {
        //误触
        EventTracker.trackElementClick(AppSaPage.FEEDS_NODE_POPUP_A,"误点击");
    }

}
