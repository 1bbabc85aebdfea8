package com.lanlevio.cleaner.function.node.feeds;

import android.view.View;

import app.nodes.config.NodeItem;

/**
 * 隔着场景和视图的回调
 */
public interface FeedsPopupCallback {
    /***
     * 下载成功
     */
    void onDownloadSuccess(String packageName);
    
    /***
     * 下载失败
     */
    void onDownloadFailed();

    /***
     * 绘制视图
     */
    View createView(NodeItem item, String file);

    /***
     * 点击大按钮
     */
    void onClick();

    /***
     * 点击关闭按钮
     */
    void onClose();

    /***
     * 误触
     */
    void onMisTouch();


    /***
     * 展示
     */
    void onShow();

    /***
     * 安装成功
     */
    void onInstalled(String packageName);

}
