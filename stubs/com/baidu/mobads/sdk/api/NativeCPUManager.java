// Stand-in for Baidu's content and ad SDK (com.baidu.mobads.sdk.api), which no registry serves: only
// the members this project calls. No content is fetched: a page of the feed is plain placeholder
// news items, answered on the main thread.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adstub.StandInAds;

public class NativeCPUManager {

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int errorCode);

        void onAdStatusChanged(String status);

        void onDisLikeAdClick(int position, String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final CPUAdListener listener;
    private int pageSize = 10;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setLpFontSize(CpuLpFontSize size) {
    }

    public void setLpDarkMode(boolean dark) {
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** One page of the channel's feed. */
    public void loadAd(int page, int channelId, boolean showAd) {
        StandInAds.later(() -> {
            List<IBasicCPUData> items = new ArrayList<>();
            for (int i = 1; i <= pageSize; i++) {
                items.add(new NewsItem("News " + page + "." + i, channelId));
            }
            listener.onAdLoaded(items);
        });
    }
}
