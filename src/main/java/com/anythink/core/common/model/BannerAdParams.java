/*
 * Holds one banner ad's creative and tracking URLs, URLs for the sizes 320x50, 320x90, 300x250 and
 * 728x90, timing values and a JSON parameter string, on top of the shared fields inherited from
 * BaseAdParams. buildTrackingUrls reads the request config's track type and size, together with
 * the inherited impressionUrl, extraUrl, extra, adUnitId and format, to assemble the URLs for that
 * request, or returns null when a required value is empty. replacePlaceholders fills "{key}" slots
 * from paramsJson, so setParamsJson must run first for any substitution to happen. isExpired
 * measures age from the value given to setLoadTime.
 */
package com.anythink.core.common.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class BannerAdParams extends BaseAdParams {
    /**
     * Epoch milliseconds from setLoadTime; isExpired subtracts it from System.currentTimeMillis(),
     * so left at 0 the elapsed time equals the whole clock value and the ad counts as expired for
     * any expire time smaller than that.
     */
    private long loadTime;
    /**
     * Public, so callers can write it directly as well as through the private setter.
     */
    public long requestTime;


    /**
     * JSON object text whose keys and values drive replacePlaceholders; null or malformed text
     * leaves strings unchanged there.
     */
    private String paramsJson;


    /**
     * In track type 2 the URL matching the request size, when non-empty, is used instead of both
     * extra and the impression URL.
     */
    private String url320x50;
    private String url320x90;
    private String url300x250;
    private String url728x90;
    private String nativeUrl;

    private void setRequestTime(long j) {
        requestTime = j;
    }

    public int adType;

    private int getAdType() {
        return adType;
    }

    private void setAdType(int i) {
        adType = i;
    }

    private long getLoadTime() {
        return loadTime;
    }

    private String packageName;

    public final String getPackageName() {
        return packageName;
    }

    private String fallbackUrl;

    private String deeplinkUrl;

    private String headerUrl;

    public final String getFallbackUrl() {
        return fallbackUrl;
    }

    public final String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public final String getHeaderUrl() {
        return headerUrl;
    }


    private String closeUrl;
    private String showUrl;
    private String landingUrl;
    private String downloadUrl;
    private String trackUrl;

    private String paramsJson() {
        return paramsJson;
    }

    private long getRequestTime() {
        return requestTime;
    }

    public final String getLandingUrl() {
        return landingUrl;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getTrackUrl() {
        return trackUrl;
    }

    public final String getCloseUrl() {
        return closeUrl;
    }

    public final String getShowUrl() {
        return showUrl;
    }

    // Collects the URLs required for the request's track type; returns null when a required one is missing.
    @Override
    public final List buildTrackingUrls(AdRequest requestModel) {
        // Any AdRequest other than an AdRequestConfig makes this cast throw ClassCastException.
        AdRequestConfig adRequestConfig = (AdRequestConfig) requestModel;
        List<String> trackingUrls = new ArrayList<>();
        // Starts true and is cleared by each required value found empty; once cleared, the whole
        // result becomes null.
        boolean complete = true;
        // Track type is matched by its text form, and the values differ, so at most one branch
        // runs; type 0 and any unmatched type add nothing and return an empty, non-null list.
        if (TextUtils.equals(adRequestConfig.getTrackType() + "", "0")) {

        }
        // Example for track type 2: size "300x250", url300x250 empty, extra "e", impressionUrl "i"
        // and extraUrl empty give [e, i]; with impressionUrl also empty the result is null.
        if (TextUtils.equals(adRequestConfig.getTrackType() + "", "2")) {
            boolean needsImpression = true;
            // A null size throws NullPointerException here, as switching on a null String does.
            switch (adRequestConfig.getSize()) {
                case "320x90":
                    // Without the size URL, extra takes its place and the impression URL is still
                    // required below.
                    if (TextUtils.isEmpty(url320x90)) {
                        if (TextUtils.isEmpty(extra)) {
                            complete = false;
                        } else {
                            trackingUrls.add(extra);
                        }
                    } else {
                        complete = true;
                        needsImpression = false;
                        //有320x90
                        trackingUrls.add(url320x90);
                    }
                    break;
                case "300x250":
                    if (TextUtils.isEmpty(url300x250)) {
                        if (TextUtils.isEmpty(extra)) {
                            complete = false;
                        } else {
                            trackingUrls.add(extra);
                        }
                    } else {
                        complete = true;
                        needsImpression = false;
                        //有300x250
                        trackingUrls.add(url300x250);
                    }
                    break;
                case "728x90":
                    if (TextUtils.isEmpty(url728x90)) {
                        if (TextUtils.isEmpty(extra)) {
                            complete = false;
                        } else {
                            trackingUrls.add(extra);
                        }
                    } else {
                        complete = true;
                        needsImpression = false;
                        //有728x90
                        trackingUrls.add(url728x90);
                    }
                    break;
                // 320x50 and every unlisted size share this case; unlike the other sizes, an empty
                // url320x50 does not fall back to extra, so the result then depends only on
                // impressionUrl.
                case "320x50":
                default:
                    if (!TextUtils.isEmpty(url320x50)) {
                        complete = true;
                        needsImpression = false;
                        //有320x50
                        trackingUrls.add(url320x50);
                    }

                    break;
            }
            // Still true only when no size URL was added, and then an empty impressionUrl makes
            // the result null.
            if (needsImpression) {
                if (!TextUtils.isEmpty(impressionUrl)) {
                    trackingUrls.add(impressionUrl);
                } else {
                    complete = false;
                }
            }
            // extraUrl is optional in every track type: it is appended when present and never
            // clears the flag.
            if (!TextUtils.isEmpty(extraUrl)) {
                trackingUrls.add(extraUrl);
            }
        }
        // Track type 1 requires impressionUrl, extra and adUnitId; with all four values set the
        // list is [impressionUrl, extraUrl, extra, adUnitId].
        if (TextUtils.equals(adRequestConfig.getTrackType() + "", "1")) {
            if (!TextUtils.isEmpty(impressionUrl)) {
                trackingUrls.add(impressionUrl);
            } else {
                complete = false;
            }
            if (!TextUtils.isEmpty(extraUrl)) {
                trackingUrls.add(extraUrl);
            }
            if (!TextUtils.isEmpty(extra)) {
                trackingUrls.add(extra);
            } else {
                complete = false;
            }
            if (!TextUtils.isEmpty(adUnitId)) {
                trackingUrls.add(adUnitId);
            } else {
                complete = false;
            }
        }
        // Same as track type 1 except that adUnitId is required and added only when format is 1.
        if (TextUtils.equals(adRequestConfig.getTrackType() + "", "3")) {
            if (!TextUtils.isEmpty(impressionUrl)) {
                trackingUrls.add(impressionUrl);
            } else {
                complete = false;
            }
            if (!TextUtils.isEmpty(extraUrl)) {
                trackingUrls.add(extraUrl);
            }
            if (!TextUtils.isEmpty(extra)) {
                trackingUrls.add(extra);
            } else {
                complete = false;
            }
            if (format == 1) {
                if (!TextUtils.isEmpty(adUnitId)) {
                    trackingUrls.add(adUnitId);
                } else {
                    complete = false;
                }
            }
        }
        // Track type 4 leaves out the impression URL; extra is its only required value.
        if (TextUtils.equals(adRequestConfig.getTrackType() + "", "4")) {
            if (!TextUtils.isEmpty(extraUrl)) {
                trackingUrls.add(extraUrl);
            }
            if (!TextUtils.isEmpty(extra)) {
                trackingUrls.add(extra);
            } else {
                complete = false;
            }
        }
        // Null marks an incomplete set, distinct from the empty list produced for track types
        // without requirements.
        return complete ? trackingUrls : null;
    }


    private int displayType;

    public final void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public final void setUrl320x50(String url320x50) {
        this.url320x50 = url320x50;
    }

    public final void setUrl320x90(String url320x90) {
        this.url320x90 = url320x90;
    }

    public final void setUrl300x250(String url300x250) {
        this.url300x250 = url300x250;
    }

    public final void setUrl728x90(String url728x90) {
        this.url728x90 = url728x90;
    }

    public final void setNativeUrl(String nativeUrl) {
        this.nativeUrl = nativeUrl;
    }

    public final String getUrl320x90() {
        return url320x90;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public final void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public final void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public final String getUrl300x250() {
        return url300x250;
    }

    public final String getUrl728x90() {
        return url728x90;
    }

    public final int getDisplayType() {
        return displayType;
    }

    public final String getNativeUrl() {
        return nativeUrl;
    }

    /**
     * Same track-type and size rules as buildTrackingUrls but takes an AdRequestConfig directly,
     * so no cast is involved; for the same config and fields it yields the same list or null.
     */
    private List<String> buildUrlList(AdRequestConfig adRequestConfig) {
        List<String> trackingUrls = new ArrayList<>();
        boolean complete = true;
        if (TextUtils.equals(adRequestConfig.getTrackType() + "", "0")) {

        }
        if (TextUtils.equals(adRequestConfig.getTrackType() + "", "2")) {
            boolean needsImpression = true;
            switch (adRequestConfig.getSize()) {
                case "320x90":
                    if (TextUtils.isEmpty(url320x90)) {
                        if (TextUtils.isEmpty(extra)) {
                            complete = false;
                        } else {
                            trackingUrls.add(extra);
                        }
                    } else {
                        complete = true;
                        needsImpression = false;
                        //有320x90
                        trackingUrls.add(url320x90);
                    }
                    break;
                case "300x250":
                    if (TextUtils.isEmpty(url300x250)) {
                        if (TextUtils.isEmpty(extra)) {
                            complete = false;
                        } else {
                            trackingUrls.add(extra);
                        }
                    } else {
                        complete = true;
                        needsImpression = false;
                        //有300x250
                        trackingUrls.add(url300x250);
                    }
                    break;
                case "728x90":
                    if (TextUtils.isEmpty(url728x90)) {
                        if (TextUtils.isEmpty(extra)) {
                            complete = false;
                        } else {
                            trackingUrls.add(extra);
                        }
                    } else {
                        complete = true;
                        needsImpression = false;
                        //有728x90
                        trackingUrls.add(url728x90);
                    }
                    break;
                case "320x50":
                default:
                    if (!TextUtils.isEmpty(url320x50)) {
                        complete = true;
                        needsImpression = false;
                        //有320x50
                        trackingUrls.add(url320x50);
                    }

                    break;
            }
            if (needsImpression) {
                if (!TextUtils.isEmpty(impressionUrl)) {
                    trackingUrls.add(impressionUrl);
                } else {
                    complete = false;
                }
            }
            if (!TextUtils.isEmpty(extraUrl)) {
                trackingUrls.add(extraUrl);
            }
        }
        if (TextUtils.equals(adRequestConfig.getTrackType() + "", "1")) {
            if (!TextUtils.isEmpty(impressionUrl)) {
                trackingUrls.add(impressionUrl);
            } else {
                complete = false;
            }
            if (!TextUtils.isEmpty(extraUrl)) {
                trackingUrls.add(extraUrl);
            }
            if (!TextUtils.isEmpty(extra)) {
                trackingUrls.add(extra);
            } else {
                complete = false;
            }
            if (!TextUtils.isEmpty(adUnitId)) {
                trackingUrls.add(adUnitId);
            } else {
                complete = false;
            }
        }
        if (TextUtils.equals(adRequestConfig.getTrackType() + "", "3")) {
            if (!TextUtils.isEmpty(impressionUrl)) {
                trackingUrls.add(impressionUrl);
            } else {
                complete = false;
            }
            if (!TextUtils.isEmpty(extraUrl)) {
                trackingUrls.add(extraUrl);
            }
            if (!TextUtils.isEmpty(extra)) {
                trackingUrls.add(extra);
            } else {
                complete = false;
            }
            if (format == 1) {
                if (!TextUtils.isEmpty(adUnitId)) {
                    trackingUrls.add(adUnitId);
                } else {
                    complete = false;
                }
            }
        }
        if (TextUtils.equals(adRequestConfig.getTrackType() + "", "4")) {
            if (!TextUtils.isEmpty(extraUrl)) {
                trackingUrls.add(extraUrl);
            }
            if (!TextUtils.isEmpty(extra)) {
                trackingUrls.add(extra);
            } else {
                complete = false;
            }
        }
        return complete ? trackingUrls : null;
    }

    public final void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public final void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }

    public final void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    // Replaces every "{key}" in the string with the matching value from paramsJson.
    public final String replacePlaceholders(String string) {
        // Any exception, from null or malformed paramsJson or a null input string, is swallowed
        // and the string as replaced so far is returned.
        try {
            JSONObject jsonObject = new JSONObject(paramsJson);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.optString(key);
                // Pattern.quote makes the key match literally and Matcher.quoteReplacement keeps $
                // and backslashes in the value literal; for example paramsJson {"w":"320"} turns
                // "a{w}b{w}" into "a320b320", since every occurrence is replaced.
                string = string.replaceAll("\\{" + Pattern.quote(key) + "\\}", Matcher.quoteReplacement(value));
            }
        } catch (Throwable e) {

        }
        return string;
    }

    public final void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public final String getUrl320x50() {
        return url320x50;
    }

    public final void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    /**
     * A null config counts as expired; otherwise the age must strictly exceed getExpireTime() in
     * milliseconds, so loadTime 1000, now 61000 and expire time 60000 give 60000, which is not
     * greater, and the ad is not yet expired.
     */
    public final boolean isExpired(AdRequestConfig adRequestConfig) {
        if (adRequestConfig == null) {
            return true;
        }
        return System.currentTimeMillis() - loadTime > adRequestConfig.getExpireTime();
    }

    @Override
    public final int getType() {
        // Reports the TYPE_1 constant (1) for this subclass.
        return TYPE_1;
    }
}
