// Stand-in for Baidu's content and ad SDK (com.baidu.mobads.sdk.api), which no registry serves: only
// the members this project calls. No content is fetched: a page of the feed is plain placeholder
// news items, answered on the main thread.
package com.baidu.mobads.sdk.api;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public interface IBasicCPUData {
    int getAttribute();

    void clickHotItem(View view);

    String getType();

    String getTitle();

    String getDesc();

    String getBrandName();

    String getIconUrl();

    String getImage();

    String getLabel();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getContentClickUrl();

    String getUpdateTime();

    int getStyleType();

    int getPresentationType();

    int getThumbWidth();

    int getThumbHeight();

    int getAdWidth();

    int getAdHeight();

    JSONObject getExtra();

    String getBaiduLogoUrl();

    String getAdLogoUrl();

    String getAuthor();

    long getHotId();

    String getHotWord();

    int getCommentCounts();

    long getCtime();

    boolean isTop();

    double getScore();

    String getChannelId();

    String getChannelName();

    void markDislike(String[] reasons);

    int getDownloadStatus();

    boolean isNeedDownloadApp();

    int getActionType();

    String getAppPackageName();

    String getVUrl();

    int getDuration();

    int getPlayCounts();

    boolean isAutoplay();

    String getThumbUrl();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    String getAppVersion();

    String getAppPublisher();

    void handleClick(View view);

    void onImpression(View view);

    JSONArray getDislikeReasons();

    void handleDislikeClick(View view, int reasonType);

    boolean isCanGoLp();

    void setStatusListener(CpuNativeStatusCB listener);
}
