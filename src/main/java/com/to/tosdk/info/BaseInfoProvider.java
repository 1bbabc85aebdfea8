/*
 * Produces the BASE_INFO section of a check report. The constructor sets the inherited title and
 * keeps the app key. getContent then writes multi-line text with the title, app key, server
 * environment, logging state and HumeSDK version.
 */
package com.to.tosdk.info;

import com.bytedance.hume.readapk.HumeSDK;
import com.to.base.common.Logger;
import com.to.base.network2.SdkApi;

import app.tosdk.checker.CheckReport;

public class BaseInfoProvider extends CheckReport {

    private String appKey;

    public BaseInfoProvider(String appKey) {
        title = "BASE_INFO";
        this.appKey = appKey;
    }

    @Override
    public String getContent() {
        StringBuilder sb = new StringBuilder();
        String server;
        // Environment codes 1, 2 and 3 each map to their own label; any other value gives the
        // unknown label.
        switch (SdkApi.envType) {
            case 1:
                server = "测试服";
                break;
            case 2:
                server = "灰度服";
                break;
            case 3:
                server = "正式服";
                break;
            default:
                server = "未知";
        }
        sb.append("【").append(title).append("】").append("\n");
        sb.append("appKey：").append(appKey).append("\n");
        sb.append("server：").append(server).append("\n");
        sb.append("log：").append(Logger.isEnabled() ? "开" : "关").append("\n");
        // The last line has no trailing newline.
        sb.append("HumeSDK：").append(HumeSDK.getVersion());
        return sb.toString();
    }
}
