/*
 * Drives the home-list cross-promotion items: loadItems picks the configured NodeItems, sets their
 * starting state and makes one NodeDownloader per item, then onItemClick installs, opens or
 * downloads the clicked item. Every state change is written into item.state and posted on EventBus
 * as an AdHolder so listeners can refresh. As a package-added receiver it marks an item installed
 * once its package appears, but only items that already have a downloader are checked. register
 * must run before installs can be seen.
 */
package com.lanlevio.cleaner.function.node.main;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import com.lanlevio.cleaner.function.entry.AdHolder;
import com.lanlevio.cleaner.function.node.NodeDownloader;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.LogUtils;
import com.to.base.common.MachineUtils;
import com.to.base.common.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.nodes.config.NodeItem;
import app.nodes.config.NodesConfigHelper;
import app.nodes.config.SceneConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页列表项互导场景
 */
public final class MainItemDownloadScene extends BroadcastReceiver {
    private static final String TAG = "MainItemScene";
    /**
     * Single shared instance, so items, downloaders and sceneConfig are the same for all callers.
     */
    private static final MainItemDownloadScene INSTANCE = new MainItemDownloadScene();

    private List<NodeItem> items = new ArrayList<>();
    /**
     * Keyed by NodeItem, so lookups rely on its equals and hashCode; entries are never removed and
     * outlive later loadItems calls.
     */
    private Map<NodeItem, NodeDownloader> downloaders = new HashMap<>();
    private SceneConfig sceneConfig;

    private MainItemDownloadScene() {
    }

    public static MainItemDownloadScene getInstance() {
        return INSTANCE;
    }

    /***
     * 安装
     */
    private void install(NodeItem item) {
        NodeDownloader.install(item.id);
    }

    private void startDownload(NodeItem item) {
        //未连接网络数据提醒
        if (!MachineUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            LogUtils.d(TAG, "无网络，不触发下载");
            ToastUtil.showToast("当前无网络");
            item.state = NodeItem.STATUS_FAILED;
            EventBus.getDefault().post(new AdHolder(item));
            return;
        }
        // Reuse the downloader made by loadItems, or create one when this item has none yet.
        if (downloaders.get(item) == null) {
            downloaders.put(item, new NodeDownloader(item));
        }
        downloaders.get(item).startDownload(downloadListener);
    }

    private NodeDownloader.DownloadListener downloadListener = new NodeDownloader.DownloadListener() {
        @Override
        public void onDownloadFailed(NodeItem item) {
            item.state = NodeItem.STATUS_FAILED;
            EventBus.getDefault().post(new AdHolder(item));
        }

        @Override
        public void onDownloadSuccess(NodeItem item) {
            item.state = NodeItem.STATUS_DOWNLOADED;
            EventBus.getDefault().post(new AdHolder(item));
            //下载完成，直接安装
            install(item);
        }

        @Override
        public void onDownloadProgress(NodeItem item, int progress) {
            // The raw progress value overwrites state, so while downloading state holds progress
            // instead of a status constant.
            item.state = progress;
            EventBus.getDefault().post(new AdHolder(item));
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        // Package updates are skipped, so only fresh installs mark items installed.
        if (replacing) return;
        String dataString = intent.getDataString();
        // The data string has the form package:<name>; stripping the scheme leaves the bare name,
        // e.g. package:com.example.app becomes com.example.app.
        String packageName = dataString.replace("package:", "");
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            //安装成功
            for (NodeItem item : downloaders.keySet()) {
                NodeDownloader downloader = downloaders.get(item);
                // Only items whose downloader has finished and whose apk package name matches,
                // ignoring case, are marked installed; installs of other apps change nothing.
                if (downloader != null && downloader.hasDownloaded() && packageName.equalsIgnoreCase(NodeDownloader.getApkPkgName(item.id))) {
                    item.state = NodeItem.STATUS_INSTALLED;
                    EventBus.getDefault().post(new AdHolder(item));
                }
            }
        }
    }

    /***
     * 打开app
     */
    private void openApp(NodeItem item) {
        AppUtils.launchApp(BaseApplication.getInstance(), NodeDownloader.getApkPkgName(item.id));
    }

    /***
     * 注册
     */
    public void register(Application application) {
        IntentFilter packageIntent = new IntentFilter();
        packageIntent.addAction(Intent.ACTION_PACKAGE_ADDED);
        // The package scheme is needed because package-added intents carry a package: data URI,
        // and a filter without a scheme would not match them.
        packageIntent.addDataScheme("package");
        application.registerReceiver(this, packageIntent);
    }

    /**
     * 加载场景对应的互导包，并创建下载器
     *
     * @return 场景对应的互导包列表
     */
    @Nullable
    public List<NodeItem> loadItems() {
        // Clearing first means each call rebuilds the list; on any early null return the previous
        // items are gone too.
        items.clear();
        //判断场景是否配置
        sceneConfig = NodesConfigHelper.getMainItemConfig();
        if (sceneConfig == null) {
            LogUtils.d(TAG, "主页导量场景无配置");
            return null;
        }
        //场景开关状态
        if (!sceneConfig.enabled) {
            LogUtils.d(TAG, "主页导量配置为关");
            return null;
        }
        // This local list shadows the field; this.items is the list being built and returned.
        List<NodeItem> items = NodesConfigHelper.getNodeItems();
        if (items == null || items.size() == 0) {
            LogUtils.d(TAG, "互导包列表配置为空");
            return null;
        }
        //场景是否配置了导量包
        if (sceneConfig.nodes == null || sceneConfig.nodes.length == 0) {
            LogUtils.d(TAG, "主页导量配置没有关联导量包配置");
            return null;
        }
        //匹配场景关联的导量包并更新状态
        for (int i = 0; i < sceneConfig.nodes.length; i++) {
            int nodeId = sceneConfig.nodes[i];
            for (NodeItem item : items) {
                if (nodeId == item.id) {
                    // An app installed without this download stays STATUS_NONE, because installed
                    // is only chosen when the apk was also downloaded.
                    if (NodeDownloader.hasDownloaded(item.id) && NodeDownloader.isInstalled(item.id)) {
                        item.state = NodeItem.STATUS_INSTALLED;
                    } else if (NodeDownloader.hasDownloaded(item.id)) {
                        item.state = NodeItem.STATUS_DOWNLOADED;
                    } else {
                        item.state = NodeItem.STATUS_NONE;
                    }
                    this.items.add(item);
                }
            }
        }
        if (this.items.size() == 0) {
            LogUtils.d(TAG, "主页导量配置没有对应的导量包信息");
            return null;
        }
        // Every returned item gets a downloader, so onReceive can match later installs against it.
        for (NodeItem item : this.items) {
            if (downloaders.get(item) == null) {
                downloaders.put(item, new NodeDownloader(item));
            }
        }
        return this.items;
    }

    /***
     * 入口app点击事件
     */
    public void onItemClick(NodeItem item) {
        // Order matters: a downloaded but uninstalled apk is installed first, an installed app is
        // opened even when its apk is gone, and anything else is downloaded.
        if (NodeDownloader.hasDownloaded(item.id) && !NodeDownloader.isInstalled(item.id)) {
            //已下载未安装
            LogUtils.d(TAG, "开始安装");
            // Post only when the state changes, e.g. from a progress value or the failed status.
            if (item.state != NodeItem.STATUS_DOWNLOADED) {
                item.state = NodeItem.STATUS_DOWNLOADED;
                EventBus.getDefault().post(new AdHolder(item));
            }
            install(item);
        } else if (NodeDownloader.isInstalled(item.id)) {
            LogUtils.d(TAG, "打开APP");
            //app已安装，打开app
            openApp(item);
        } else {
            LogUtils.d(TAG, "开始下载");
            //直接触发下载
            item.state = NodeItem.STATUS_NONE;
            startDownload(item);
        }
    }
}
