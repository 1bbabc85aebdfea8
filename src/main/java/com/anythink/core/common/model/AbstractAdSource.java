/*
 * Holds an ad source's request config, strategy, format, identifiers and URLs, and builds the
 * tracking URL list for a request. buildTrackingUrls casts the request and hands it to
 * collectUrls. collectUrls picks which inherited URL fields to include from the request's network
 * type and, for type 2, also from format2 and the ad size. Set format2 and clickUrl2 before
 * calling buildTrackingUrls, because collectUrls reads both.
 */
package com.anythink.core.common.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdSource extends BaseAdParams {

    AdRequestConfig2 config;

    StrategyConfig strategy;

    /**
     * Read by collectUrls for network types 2 and 4, where values 1, 2, 3 and 4 change which URLs
     * are required or added.
     */
    int format2;

    String adSourceId2;

    long timestamp;

    String trackingUrl;

    /**
     * Only checked for presence, for network type 2 with format 2 or 4; it is never added to the
     * returned list.
     */
    String clickUrl2;

    String placementId2;

    public static final int TYPE_12 = 1;
    public static final int TYPE_22 = 2;
    public static final int TYPE_32 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setFormat2(int format) {
        this.format2 = format;
    }

    public final void setAdSourceId2(String adSourceId2) {
        this.adSourceId2 = adSourceId2;
    }

    public final void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public final void setClickUrl2(String clickUrl2) {
        this.clickUrl2 = clickUrl2;
    }

    public final void setPlacementId2(String placementId2) {
        this.placementId2 = placementId2;
    }

    public final AdRequestConfig2 getConfig() {
        return config;
    }

    public final StrategyConfig getStrategy() {
        return strategy;
    }

    public final int getFormat2() {
        return format2;
    }

    public final void setConfig(AdRequestConfig2 config) {
        this.config = config;
    }

    public final void setStrategy(StrategyConfig strategy) {
        this.strategy = strategy;
    }

    private long getToken() {
        return timestamp;
    }

    /**
     * Returns the adSourceId2 field, since no separate field is kept for this getter.
     */
    private String getVideoUrl() {
        return adSourceId2;
    }

    private String getPlacementId2() {
        return placementId2;
    }

    private String getTrackingUrl() {
        return trackingUrl;
    }

    public final String getClickUrl2() {
        return clickUrl2;
    }

    // Returns null when a URL required for the given source type is missing.
    private List<String> collectUrls(AdRequestConfig2 adRequestConfig2) {
        // The flag starts true and each rule below can only clear it, so one missing required URL
        // makes the whole result null.
        List<String> trackingUrlList = new ArrayList<>();
        boolean hasCollectUrl = true;
        // The network type is turned into a string before comparing, so type 1 matches "1". A
        // value equals only one string, so at most one of the four blocks runs.
        if (TextUtils.equals(String.valueOf(adRequestConfig2.getNetworkType()), "1")) {
            if (!TextUtils.isEmpty(impressionUrl)) {
                trackingUrlList.add(impressionUrl);
            }
            if (!TextUtils.isEmpty(extraUrl)) {
                trackingUrlList.add(extraUrl);
            }
            // For type 1, extra and adUnitId are required while impressionUrl and extraUrl are
            // optional; the list order is impressionUrl, extraUrl, extra, adUnitId.
            if (!TextUtils.isEmpty(extra)) {
                trackingUrlList.add(extra);
            } else {
                hasCollectUrl = false;
            }
            if (!TextUtils.isEmpty(adUnitId)) {
                trackingUrlList.add(adUnitId);
            } else {
                hasCollectUrl = false;
            }
        }

        if (TextUtils.equals("" + adRequestConfig2.getNetworkType(), "3")) {
            if (!TextUtils.isEmpty(impressionUrl)) {
                trackingUrlList.add(impressionUrl);
            }
            if (!TextUtils.isEmpty(extraUrl)) {
                trackingUrlList.add(extraUrl);
            }
            if (!TextUtils.isEmpty(extra)) {
                trackingUrlList.add(extra);
            } else {
                hasCollectUrl = false;
            }
            // Unlike type 1, adUnitId is optional here and is gated by hasAdUnitId rather than an
            // emptiness check.
            if (hasAdUnitId()) {
                trackingUrlList.add(adUnitId);
            }
        }
        if (TextUtils.equals("" + adRequestConfig2.getNetworkType(), "2")) {
            switch (format2) {
                case 1:
                    if (!TextUtils.isEmpty(extra)) {
                        trackingUrlList.add(extra);
                    } else {
                        hasCollectUrl = false;
                    }
                    break;
                case 3:
                    // Example: type 2, format 3, size "320x50" and an empty impressionUrl clears
                    // the flag, so the result is null even if extraUrl is added below.
                    if (TextUtils.equals("320x50", adRequestConfig2.getAdSize())) {
                        if (!TextUtils.isEmpty(impressionUrl)) {
                            trackingUrlList.add(impressionUrl);
                        } else {
                            hasCollectUrl = false;
                        }
                    } else {
                        if (!TextUtils.isEmpty(extra)) {
                            trackingUrlList.add(extra);
                        } else {
                            hasCollectUrl = false;
                        }
                    }
                    break;
                case 4:
                case 2:
                    // Formats 4 and 2 add nothing here and only require clickUrl2, then fall into
                    // default; other formats have no requirement.
                    if (TextUtils.isEmpty(clickUrl2)) {
                        hasCollectUrl = false;
                    }
                default:
                    break;
            }
            // For type 2, extraUrl is appended after any format-specific URL, whatever the format.
            if (!TextUtils.isEmpty(extraUrl)) {
                trackingUrlList.add(extraUrl);
            }
        }

        if (TextUtils.equals(String.valueOf(adRequestConfig2.getNetworkType()), "4")) {
            // Type 4 leaves out impressionUrl when format2 is 1; extra is still required.
            if (1 != format2 && !TextUtils.isEmpty(impressionUrl)) {
                trackingUrlList.add(impressionUrl);
            }
            if (!TextUtils.isEmpty(extraUrl)) {
                trackingUrlList.add(extraUrl);
            }
            if (!TextUtils.isEmpty(extra)) {
                trackingUrlList.add(extra);
            } else {
                hasCollectUrl = false;
            }
        }
        // A network type outside 1 to 4 leaves the flag true, so an empty list is returned rather
        // than null.
        if (hasCollectUrl) {
            return trackingUrlList;
        } else {
            return null;
        }


    }

    @Override
    public final List buildTrackingUrls(AdRequest adRequest) {

        // Throws ClassCastException if adRequest is not an AdRequestConfig2; a null request fails
        // inside collectUrls when getNetworkType is called.
        return collectUrls((AdRequestConfig2) adRequest);
    }
}
