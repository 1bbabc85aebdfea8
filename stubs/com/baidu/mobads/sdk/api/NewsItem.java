// Stand-in for Baidu's content and ad SDK (com.baidu.mobads.sdk.api), which no registry serves: only
// the members this project calls. No content is fetched: a page of the feed is plain placeholder
// news items, answered on the main thread.
package com.baidu.mobads.sdk.api;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/** A placeholder news item: a title, opened in the SDK's landing page when clicked. */
class NewsItem implements IBasicCPUData {
    private final String title;
    private final int channel;

    NewsItem(String title, int channel) {
        this.title = title;
        this.channel = channel;
    }

    @Override public int getAttribute() { return 0; }
    @Override public void clickHotItem(View view) { }
    @Override public String getType() { return "news"; }
    @Override public String getTitle() { return title; }
    @Override public String getDesc() { return ""; }
    @Override public String getBrandName() { return ""; }
    @Override public String getIconUrl() { return ""; }
    @Override public String getImage() { return ""; }
    @Override public String getLabel() { return ""; }
    @Override public List<String> getImageUrls() { return Collections.emptyList(); }
    @Override public List<String> getSmallImageUrls() { return Collections.emptyList(); }
    @Override public String getContentClickUrl() { return ""; }
    @Override public String getUpdateTime() { return String.valueOf(System.currentTimeMillis()); }
    @Override public int getStyleType() { return 0; }
    @Override public int getPresentationType() { return 0; }
    @Override public int getThumbWidth() { return 0; }
    @Override public int getThumbHeight() { return 0; }
    @Override public int getAdWidth() { return 0; }
    @Override public int getAdHeight() { return 0; }
    @Override public JSONObject getExtra() { return new JSONObject(); }
    @Override public String getBaiduLogoUrl() { return ""; }
    @Override public String getAdLogoUrl() { return ""; }
    @Override public String getAuthor() { return "Placeholder news"; }
    @Override public long getHotId() { return 0; }
    @Override public String getHotWord() { return ""; }
    @Override public int getCommentCounts() { return 0; }
    @Override public long getCtime() { return System.currentTimeMillis() / 1000; }
    @Override public boolean isTop() { return false; }
    @Override public double getScore() { return 0; }
    @Override public String getChannelId() { return String.valueOf(channel); }
    @Override public String getChannelName() { return ""; }
    @Override public void markDislike(String[] reasons) { }
    @Override public int getDownloadStatus() { return 0; }
    @Override public boolean isNeedDownloadApp() { return false; }
    @Override public int getActionType() { return 0; }
    @Override public String getAppPackageName() { return ""; }
    @Override public String getVUrl() { return ""; }
    @Override public int getDuration() { return 0; }
    @Override public int getPlayCounts() { return 0; }
    @Override public boolean isAutoplay() { return false; }
    @Override public String getThumbUrl() { return ""; }
    @Override public String getAppPermissionUrl() { return ""; }
    @Override public String getAppPrivacyUrl() { return ""; }
    @Override public String getAppVersion() { return ""; }
    @Override public String getAppPublisher() { return ""; }
    @Override public void handleClick(View view) {
        view.getContext().startActivity(new android.content.Intent(view.getContext(), AppActivity.class)
                .putExtra(AppActivity.EXTRA_TITLE, title));
    }
    @Override public void onImpression(View view) { }
    @Override public JSONArray getDislikeReasons() { return new JSONArray(); }
    @Override public void handleDislikeClick(View view, int reasonType) { }
    @Override public boolean isCanGoLp() { return false; }
    @Override public void setStatusListener(CpuNativeStatusCB listener) { }
}
