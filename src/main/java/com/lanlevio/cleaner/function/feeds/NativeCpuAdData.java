/*
 * Implements the SDK's CPU feed data interface as a marker item that holds only an ad scene and a
 * public view slot. Every content getter returns null, zero or false, and every action method does
 * nothing. Code that mixes it with SDK items must therefore branch on getType before reading any
 * content.
 */
package com.lanlevio.cleaner.function.feeds;

import android.view.View;

import com.lanlevio.cleaner.constant.AdScene;
import com.baidu.mobads.sdk.api.CpuNativeStatusCB;
import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeCpuAdData implements IBasicCPUData {
    /**
     * Set once in the constructor and has no setter, so the scene is fixed for the item's whole
     * life.
     */
    private AdScene adScene;
    public static final String TYPE_NATIVE_AD = "native_ad";
    /**
     * Public and never assigned in this class, so it stays null until outside code sets it.
     */
    public View adView;

    public NativeCpuAdData(AdScene adScene) {
        this.adScene = adScene;
    }

    public AdScene getAdScene(){
        return adScene;
    }

    @Override
    public int getAttribute() {
        return 0;
    }

    @Override
    public void clickHotItem(View view) {

    }

    /**
     * Always "native_ad". Since "ad".equalsIgnoreCase("native_ad") is false,
     * NewsFeedStats.isAdData does not treat this item as an SDK ad.
     */
    @Override
    public String getType() {
        return TYPE_NATIVE_AD;
    }

    /**
     * Returns null, as do all the String, List and JSON getters below, so renderers must not
     * dereference their results.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public List<String> getSmallImageUrls() {
        return null;
    }

    @Override
    public String getContentClickUrl() {
        return null;
    }

    @Override
    public String getUpdateTime() {
        return null;
    }

    /**
     * Returns zero, like the other numeric getters, so any size, count or time read from this item
     * is empty.
     */
    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public int getPresentationType() {
        return 0;
    }

    @Override
    public int getThumbWidth() {
        return 0;
    }

    @Override
    public int getThumbHeight() {
        return 0;
    }

    @Override
    public int getAdWidth() {
        return 0;
    }

    @Override
    public int getAdHeight() {
        return 0;
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getAdLogoUrl() {
        return null;
    }

    @Override
    public String getAuthor() {
        return null;
    }

    @Override
    public long getHotId() {
        return 0;
    }

    @Override
    public String getHotWord() {
        return null;
    }

    @Override
    public int getCommentCounts() {
        return 0;
    }

    @Override
    public long getCtime() {
        return 0;
    }

    @Override
    public boolean isTop() {
        return false;
    }

    @Override
    public double getScore() {
        return 0;
    }

    @Override
    public String getChannelId() {
        return null;
    }

    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public void markDislike(String[] strings) {

    }

    @Override
    public int getDownloadStatus() {
        return 0;
    }

    @Override
    public boolean isNeedDownloadApp() {
        return false;
    }

    @Override
    public int getActionType() {
        return 0;
    }

    @Override
    public String getAppPackageName() {
        return null;
    }

    @Override
    public String getVUrl() {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getPlayCounts() {
        return 0;
    }

    @Override
    public boolean isAutoplay() {
        return false;
    }

    @Override
    public String getThumbUrl() {
        return null;
    }

    @Override
    public String getAppPermissionUrl() {
        return null;
    }

    @Override
    public String getAppPrivacyUrl() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getAppPublisher() {
        return null;
    }

    /**
     * Clicks, impressions and dislikes on this item are ignored, and nothing is reported to the
     * SDK.
     */
    @Override
    public void handleClick(View view) {

    }

    @Override
    public void onImpression(View view) {

    }

    @Override
    public JSONArray getDislikeReasons() {
        return null;
    }

    @Override
    public void handleDislikeClick(View view, int reasonType) {

    }

    @Override
    public boolean isCanGoLp() {
        return false;
    }

    /**
     * The callback is dropped and never called.
     */
    @Override
    public void setStatusListener(CpuNativeStatusCB cpuNativeStatusCB) {

    }
}
