/*
 * Abstract, serializable base that keeps the fields every ad parameter object shares, such as
 * identifiers, creative URLs, tracking strings, format, position and status, and exposes them
 * through final accessors. The type parameter fixes which request type a subclass's
 * buildTrackingUrls receives, and getType lets each subclass report a numeric kind. Fields are
 * protected so subclasses read them directly; BannerAdParams, for example, reads impressionUrl,
 * extraUrl, extra, adUnitId and format while building its tracking list.
 */
package com.anythink.core.common.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Every instance field declared here is a String or an int, so serializing an instance carries all
 * of these values.
 */
public abstract class BaseAdParams<T extends AdRequest> implements Serializable {

    /**
     * Values for getType; BannerAdParams returns TYPE_1.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;

    protected String placementId;

    protected String appId;
    protected String desc;

    protected String adUnitId;

    protected String title;

    protected String iconUrl;
    protected String imageUrl;
    protected String videoUrl;

    protected String clickUrl;
    protected String token;
    /**
     * In BannerAdParams an empty extra or impressionUrl can make the tracking list null in some
     * track types, while extraUrl is only appended when present.
     */
    protected String extra;
    protected String extraUrl;

    protected String adSourceId;

    /**
     * In BannerAdParams a format of 1 makes adUnitId required for track type 3.
     */
    protected int format;
    protected String name;

    protected String impressionUrl;

    protected int index;


    protected int position;

    protected int status;
    protected String requestId;

    protected BaseAdParams() {
    }

    /**
     * BannerAdParams returns null here when a value its track type requires is empty, and an empty
     * list when nothing is required.
     */
    public abstract List<String> buildTrackingUrls(T requestModel);

    public final void setIndex(int i) {
        index = i;
    }

    public final void setName(String s) {
        name = s;
    }

    public final int getIndex() {
        return index;
    }

    public final String getName() {
        return name;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getAdSourceId() {
        return adSourceId;
    }

    public final String getImpressionUrl() {
        return impressionUrl;
    }

    public final String getExtra() {
        return extra;
    }

    public final String getExtraUrl() {
        return extraUrl;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getClickUrl() {
        return clickUrl;
    }


    public final String getPlacementId() {
        return placementId;
    }


    public final int getFormat() {
        return format;
    }


    public final int getPosition() {
        return position;
    }

    public abstract int getType();

    /**
     * False for both null and empty adUnitId, the same emptiness test BannerAdParams applies when
     * it requires the id.
     */
    public final boolean hasAdUnitId() {
        return !TextUtils.isEmpty(adUnitId);
    }

    public final int getStatus() {
        return status;
    }

    private String getVideoUrl() {
        return videoUrl;
    }


    private String getToken() {
        return token;
    }

    public final void setFormat(int format) {
        this.format = format;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public final void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }



    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

}
