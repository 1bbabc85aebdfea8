/*
 * Holds a set of string, number and flag values built through a nested Builder. After build() only
 * the token can change. The Builder has two kinds of setters: plainly named ones, and role-named
 * aliases for ad event reports. Each alias writes one of the same private fields, so several
 * setters share a field and the last call wins. build() copies every builder field into a new
 * instance that the getters read. The nested interfaces only hold string constants.
 */
package com.to.tosdk;

public class SdkConfig2 {
    /**
     * All of these are written only by Builder.build(); token can also change later through
     * setToken.
     */
    private String productId;
    private String userId;
    private String encryptKey;
    private String customData;
    private String packageName;
    private String appKey;
    private String serviceUrl;
    private int logType;
    private String serverHost;
    private String channel;
    private String deviceId;
    private String extra;
    private boolean debug;
    private String token;
    private String sdkVersion;
    private long cacheTime;
    private String appId;
    private int logLevel;

    public String getExtra() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getPackageName() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getLogType() {
        return logType;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getUserId() {
        return packageName;
    }

    public String getCustomData() {
        return customData;
    }

    /**
     * Exposes only values from 1 to 60 000: 0 or negative gives null, 60 000 gives "60000", 60 001
     * gives null, 1500 gives "1500".
     */
    public String getCacheTimeText() {
        if (cacheTime <= 0) {
            return null;
        }
        if (cacheTime > 60 * 1000L) {
            return null;
        }
        return String.valueOf(cacheTime);
    }

    public String getProductId() {
        return extra;
    }

    public String getProductIdValue() {
        return productId;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getToken() {
        return token;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    /**
     * The only mutator of a built instance; a later value replaces the token copied in at build
     * time.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Every setter returns this for chaining. Unset fields stay null, 0 or false. build() copies
     * the current values, so one builder can produce several configs, and changing it later does
     * not affect configs already built.
     */
    public static class Builder {
        private String productId;
        private String userId;
        private String encryptKey;
        private String customData;
        private String packageName;
        private String appKey;
        private String serviceUrl;
        private int logType;
        private String serverHost;
        private String channel;
        private String deviceId;
        private String extra;
        private boolean debug;
        private String token;
        private String sdkVersion;
        private long cacheTime;
        private String appId;
        private int logLevel;

        public Builder setToken(String token){
            this.token = token;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
            return this;
        }

        public Builder setServerHost(String serverHost) {
            this.serverHost = serverHost;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setEncryptKey(String encryptKey) {
            this.encryptKey = encryptKey;
            // Besides storing the key, this turns debug on. No setter turns it back off, and the
            // aliases that also write encryptKey leave debug alone.
            debug = true;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * Kept as given; getCacheTimeText later reports only values from 1 to 60 000 ms.
         */
        public Builder setCacheTime(long millis) {
            this.cacheTime = millis;
            return this;
        }

        public Builder setLogType(int logType) {
            this.logType = logType;
            return this;
        }


        // The ad event callers name the fields by their role in the report; each name below sets
        // the field that AdDotReporter reads for that role.

        /** Sets the event id. */
        public Builder appId(String value) {
            // This alias and the three after it all write serviceUrl, the same field as
            // setServiceUrl, so whichever runs last wins; build() copies it and getServiceUrl()
            // returns it.
            this.serviceUrl = value;
            return this;
        }
        public Builder eventId(String value) {
            this.serviceUrl = value;
            return this;
        }
        public Builder setEventId(String value) {
            this.serviceUrl = value;
            return this;
        }
        public Builder setEventCode(String value) {
            this.serviceUrl = value;
            return this;
        }

        /** Sets the ad type. */
        public Builder productId(String value) {
            // These three, like setAppKey, write appKey, which getAppKey() returns;
            // productId(String) leaves the productId field untouched.
            this.appKey = value;
            return this;
        }
        public Builder adType(String value) {
            this.appKey = value;
            return this;
        }
        public Builder setAdType(String value) {
            this.appKey = value;
            return this;
        }

        /** Sets the ad source. */
        public Builder channel(String value) {
            // These four and setSdkVersion share sdkVersion, returned by getSdkVersion();
            // channel(String) leaves the channel field untouched.
            this.sdkVersion = value;
            return this;
        }
        public Builder sendType(String value) {
            this.sdkVersion = value;
            return this;
        }
        public Builder setProvider(String value) {
            this.sdkVersion = value;
            return this;
        }
        public Builder setPlatformId(String value) {
            this.sdkVersion = value;
            return this;
        }

        /** Sets the ad platform. */
        public Builder encryptKey(String value) {
            // Writes deviceId, the same field as setDeviceId, returned by getDeviceId(); the
            // encryptKey field and the debug flag are not changed.
            this.deviceId = value;
            return this;
        }

        /** Sets the ad config id. */
        public Builder token(String value) {
            // These six and setToken all write token; getToken() returns it, and
            // SdkConfig2.setToken can still replace it after build().
            this.token = value;
            return this;
        }
        public Builder actionUrl(String value) {
            this.token = value;
            return this;
        }
        public Builder setActionUrl(String value) {
            this.token = value;
            return this;
        }
        public Builder codeId(String value) {
            this.token = value;
            return this;
        }
        public Builder setCodeId(String value) {
            this.token = value;
            return this;
        }
        public Builder setAdSourceId(String value) {
            this.token = value;
            return this;
        }

        /** Sets the ad source's ad id. */
        public Builder deviceId(String value) {
            // These seven and setEncryptKey share encryptKey, returned by getEncryptKey(); unlike
            // setEncryptKey they leave debug unchanged, and deviceId(String) does not touch the
            // deviceId field.
            this.encryptKey = value;
            return this;
        }
        public Builder preferredUrl(String value) {
            this.encryptKey = value;
            return this;
        }
        public Builder slotId(String value) {
            this.encryptKey = value;
            return this;
        }
        public Builder setSlotId(String value) {
            this.encryptKey = value;
            return this;
        }
        public Builder setAdCodeId(String value) {
            this.encryptKey = value;
            return this;
        }
        public Builder setRequestId(String value) {
            this.encryptKey = value;
            return this;
        }
        public Builder setVideoRequestId(String value) {
            this.encryptKey = value;
            return this;
        }

        /** Sets the platform's ad id. */
        public Builder serviceUrl(String value) {
            // Writes packageName, the same field as setPackageName; after build() getUserId()
            // returns this field. The serviceUrl field is not changed.
            this.packageName = value;
            return this;
        }

        /** Sets the ad scene id. */
        public Builder serverHost(String value) {
            // These six and setUserId all write userId, which getPackageName() returns after
            // build(); serverHost(String) leaves the serverHost field unchanged, so only
            // setServerHost fills that field.
            this.userId = value;
            return this;
        }
        public Builder deepLink(String value) {
            this.userId = value;
            return this;
        }
        public Builder setDeepLink(String value) {
            this.userId = value;
            return this;
        }
        public Builder adSource(String value) {
            this.userId = value;
            return this;
        }
        public Builder setAdSource(String value) {
            this.userId = value;
            return this;
        }
        public Builder setPlatformName(String value) {
            this.userId = value;
            return this;
        }

        /** Sets the ad scene. */
        public Builder customData(String value) {
            // These three and setChannel share the channel field, returned by getChannel(); the
            // customData field is not changed.
            this.channel = value;
            return this;
        }
        public Builder action(String value) {
            this.channel = value;
            return this;
        }
        public Builder setAction(String value) {
            this.channel = value;
            return this;
        }

        /** Sets the extra value (param 14). */
        public Builder userId(String value) {
            // Writes productId, shared with setProductId and returned by getProductIdValue(); the
            // userId field is not changed.
            this.productId = value;
            return this;
        }

        /** Sets the platform's error code. */
        public Builder setErrorCode(String value) {
            // Writes customData, shared with setCustomData and errorCode, and returned by
            // getCustomData().
            this.customData = value;
            return this;
        }

        public Builder errorCode(String value) {
            this.customData = value;
            return this;
        }

        /** Sets the ad source's error code. */
        public Builder setErrorMessage(String value) {
            // Writes extra, shared with setExtra and errorMessage; after build() getProductId()
            // returns this field.
            this.extra = value;
            return this;
        }

        public Builder errorMessage(String value) {
            this.extra = value;
            return this;
        }

        /** Sets the load time in milliseconds. */
        public Builder timeout(long value) {
            // These three and setCacheTime share cacheTime. getCacheTimeText() only shows values
            // from 1 to 60 000, so setLoadTime(1500) reads back as "1500", while 75 000 reads back
            // as null.
            this.cacheTime = value;
            return this;
        }
        public Builder setLoadTime(long value) {
            this.cacheTime = value;
            return this;
        }
        public Builder setLoadDuration(long value) {
            this.cacheTime = value;
            return this;
        }

        /** Sets the eCPM. */
        public Builder logType(int value) {
            // Writes logType, the same field as setLogType, returned by getLogType().
            this.logType = value;
            return this;
        }

        /**
         * Copies all 18 builder fields one to one. appId and logLevel can only come from setAppId
         * and setLogLevel, since no alias writes them.
         */
        public SdkConfig2 build() {
            SdkConfig2 sdkConfig = new SdkConfig2();
            sdkConfig.appId = appId;
            sdkConfig.serviceUrl = serviceUrl;
            sdkConfig.sdkVersion = sdkVersion;
            sdkConfig.encryptKey = encryptKey;
            sdkConfig.debug = debug;
            sdkConfig.appKey = appKey;
            sdkConfig.serverHost = serverHost;
            sdkConfig.channel = channel;
            sdkConfig.deviceId = deviceId;
            sdkConfig.packageName = packageName;
            sdkConfig.userId = userId;
            sdkConfig.token = token;
            sdkConfig.productId = productId;
            sdkConfig.customData = customData;
            sdkConfig.extra = extra;
            sdkConfig.cacheTime = cacheTime;
            sdkConfig.logType = logType;
            sdkConfig.logLevel = logLevel;
            return sdkConfig;
        }
    }

    /**
     * Each value is the number in the constant's name, written as a string.
     */
    public interface EventCodes {

        String code6 = "6";
        String code1 = "1";
        String code2 = "2";
        String code10 = "10";
        String code3 = "3";
        String code4 = "4";
        String code5 = "5";
        String code7 = "7";
        String code8 = "8";
        String code9 = "9";
        String code11 = "11";
        String code12 = "12";
        String code13 = "13";
        String code14 = "14";
        String code15 = "15";
        String code16 = "16";
        String code17 = "17";
        String code19 = "19";
        String code21 = "21";
        String code22 = "22";

        String code36 = "36";
        String code23 = "23";
        String code24 = "24";
        String code25 = "25";
        String code26 = "26";
        String code28 = "28";
        String code29 = "29";
        String code35 = "35";
    }

    /**
     * Each value is "90000000" followed by the two digits in the constant's name.
     */
    public interface ActionIds {
        String action39 = "9000000039";
        String action38 = "9000000038";
        String action46 = "9000000046";
        String action44 = "9000000044";
        String action45 = "9000000045";
        String action43 = "9000000043";
        String action41 = "9000000041";
        String action42 = "9000000042";
        String action40 = "9000000040";

        String action75 = "9000000075";
    }

    /**
     * Same pattern as EventCodes: the value is the name's number as a string.
     */
    public interface ChannelCodes {

        String code2 = "2";
    }

    /**
     * Each value is the number in the constant's name, as a string.
     */
    public interface StageCodes {

        String code10 = "10";

        String code11 = "11";

        String code12 = "12";

        String code13 = "13";

        String code14 = "14";

        String code15 = "15";
    }
}
